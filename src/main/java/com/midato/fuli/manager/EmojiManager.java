/*
 * Fetches emoji categories, per-category emoji libraries and the user's custom emoji list, and
 * adds, deletes and pins custom emoji. Results are cached through EmojiDBHelper and announced with
 * EmojiEvent. Each request method builds a protobuf with the session token, sends it with its own
 * code, and returns the int from sendPackage. List replies are printed to JSON by JsonFormat, then
 * parsed by fastjson into bean classes before storing. The library, add, delete and top handlers
 * re-parse the request they answer from getSendPayload(sequece) to recover the category, size, url
 * or ids that were sent.
 */
package com.midato.fuli.manager;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.fuli.bean.CipBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoResponseBean;
import com.midato.fuli.bean.emoji.EmojiCategoryResponseBean;
import com.midato.fuli.bean.emoji.EmojiInfoResponseBean;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.dbhelper.EmojiDBHelper;
import com.midato.fuli.event.EmojiEvent;
import com.netlibrary.proto.AddCustomEmojiRequest;
import com.netlibrary.proto.AddCustomEmojiResponse;
import com.netlibrary.proto.CustomEmojiListRequest;
import com.netlibrary.proto.CustomEmojiListResponse;
import com.netlibrary.proto.DelCustomEmojiRequest;
import com.netlibrary.proto.DelCustomEmojiResponse;
import com.netlibrary.proto.GetEmojiCategoryRequest;
import com.netlibrary.proto.GetEmojiCategoryResponse;
import com.netlibrary.proto.GetEmojiLibRequest;
import com.netlibrary.proto.GetEmojiLibResponse;
import com.netlibrary.proto.SetCustomEmojiToTopRequest;
import com.netlibrary.proto.SetCustomEmojiToTopResponse;

import org.greenrobot.eventbus.EventBus;

public class EmojiManager extends BaseManager {

    /**
     * Created lazily by the synchronized getInstance, so there is one shared manager.
     */
    private static EmojiManager instance;
    public static synchronized EmojiManager getInstance()
    {

        if(instance == null) {
            instance = new EmojiManager();
        }
        return instance;

    }

    private EmojiManager()
    {

    }


    /*
     * 获取表情列表分类
     */
    public int getEmojiCategory()
    {
        GetEmojiCategoryRequest subRequest = GetEmojiCategoryRequest
                .newBuilder()
                .setAuth(getToken())
                .build();

        return sendPackage(subRequest, 3073);
    }


    public void responseGetEmojiCategory(byte[] msgBuffer,int sequece)
    {
        try
        {
            // The reply goes protobuf, then JSON text, then bean; fastjson fills the bean's
            // properties by matching the JSON keys JsonFormat produces.
            String jsonText = JsonFormat.printToString(GetEmojiCategoryResponse.parseFrom(msgBuffer));

            EmojiCategoryResponseBean categoryResponseBean = JSON.parseObject(jsonText,EmojiCategoryResponseBean.class);
            // Categories are stored, but no EmojiEvent is posted, unlike the other list handler;
            // the sequece argument is not used here.
            EmojiDBHelper.insertEmojiCategoryInfoBean(categoryResponseBean.getData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取某分类下表情列表
     */
    public int getEmojiLib(long id)
    {
        GetEmojiLibRequest subRequest = GetEmojiLibRequest
                .newBuilder()
                .setAuth(getToken())
                .setEmojiCategory(id)
                .build();

        return sendPackage(subRequest, 3074);
    }

    public void responseGetEmojiLib(byte[] msgBuffer,int sequece)
    {
        try
        {
            // The category id is read from the request sent under this sequence, so the stored
            // emoji are filed under the category that was asked for. This relies on getSendPayload
            // still returning that payload.
            GetEmojiLibRequest request = GetEmojiLibRequest.parseFrom(getSendPayload(sequece).getPayLoadByte());


            String jsonText = JsonFormat.printToString(GetEmojiLibResponse.parseFrom(msgBuffer));

            EmojiInfoResponseBean infoResponseBean = JSON.parseObject(jsonText,EmojiInfoResponseBean.class);
            EmojiDBHelper.insertEmojiInfoBean(infoResponseBean.getData(),request.getEmojiCategory());
            EmojiEvent event = new EmojiEvent();
            // The event carries the handler's sequence number, letting a listener tell which
            // request this reply answers.
            event.setSequece(sequece);
            event.setType(EmojiEvent.TYPE.GET_EMOJI_INFO_SUCCESS);
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /*
     * 获取自定义表情列表
     */
    public int getCustomEmojiList()
    {
        CustomEmojiListRequest subRequest = CustomEmojiListRequest
                .newBuilder()
                .setAuth(getToken())
                .build();

        return sendPackage(subRequest, 3075);
    }
    public void responseCustomEmojiList(byte[] msgBuffer,int sequece)
    {
        try
        {

            String jsonText = JsonFormat.printToString(CustomEmojiListResponse.parseFrom(msgBuffer));

            CustomEmojiInfoResponseBean customEmojiResponseBean = JSON.parseObject(jsonText,CustomEmojiInfoResponseBean.class);
            // A null emoji list skips the insert, but success is still posted, so listeners are
            // notified even when nothing was stored.
            if (customEmojiResponseBean.getEmoji() != null)
                EmojiDBHelper.insertCustomEmojiInfoBean(customEmojiResponseBean.getEmoji());
            EmojiEvent event = new EmojiEvent();
            event.setSequece(sequece);
            event.setType(EmojiEvent.TYPE.GET_CUSTOM_EMOJI_INFO_SUCCESS);
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
    /*
     * 添加自定义表情
     */
    public int addCustomEmoji(String url,long size)
    {
        // The cached CipBean must be non-null here. replaceAll reads its raddr as a regular
        // expression and removes every match, so a url made of raddr followed by a path is sent as
        // the path alone.
        CipBean cipBean =  CipDBHelper.getCipBean();
        AddCustomEmojiRequest subRequest = AddCustomEmojiRequest
                .newBuilder()
                .setAuth(getToken())
                .setSize(size)
                .setUrl(url.replaceAll(cipBean.getRaddr(),""))
                .build();

        return sendPackage(subRequest, 3076);
    }
    public void responseAddCustomEmoji(byte[] msgBuffer,int sequece)
    {
        try
        {
            // The size and url are taken from the sent request, so the stored bean holds the url
            // after raddr was removed, not the one the caller passed.
            AddCustomEmojiRequest request = AddCustomEmojiRequest.parseFrom(getSendPayload(sequece).getPayLoadByte());

            AddCustomEmojiResponse response = AddCustomEmojiResponse.parseFrom(msgBuffer);
            EmojiEvent event = new EmojiEvent();
            event.setSequece(sequece);
            // 403 and 405 each end the handler with their own event type. Any other failure ends it
            // with nothing stored or posted; only 200 stores the emoji and posts success.
            if (response.getResponse().getResult() == 403)
            {
                event.setType(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_ALREADY);
                EventBus.getDefault().post(event);
                return;
            }

            if (response.getResponse().getResult() == 405)
            {
                event.setType(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_MAX);
                EventBus.getDefault().post(event);
                return;
            }

            if (response.getResponse().getResult() != 200)
                return;


            CustomEmojiInfoBean infoBean = new CustomEmojiInfoBean();
            // Only the id comes from the reply; the server assigns it.
            infoBean.setId(response.getId());
            infoBean.setSize(request.getSize());
            infoBean.setUrl(request.getUrl());
            EmojiDBHelper.insertCustomEmojiInfoBean(infoBean);



            event.setType(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_SUCCESS);
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
    /*
     * 删除自定义表情
     */
    public int delCustomEmoji(long id)
    {
        // The id goes into a repeated ids field, even though this method sends only one.
        DelCustomEmojiRequest subRequest = DelCustomEmojiRequest
                .newBuilder()
                .setAuth(getToken())
                .addIds(id)
                .build();

        return sendPackage(subRequest, 3077);
    }
    public void responseDelCustomEmoji(byte[] msgBuffer,int sequece)
    {
        try
        {
            // Deletes locally by the first id of the sent request; delCustomEmoji always sends
            // exactly one. With no ids or a failed reply, nothing is deleted and no event is posted.
            DelCustomEmojiRequest request = DelCustomEmojiRequest.parseFrom(getSendPayload(sequece).getPayLoadByte());
            DelCustomEmojiResponse response = DelCustomEmojiResponse.parseFrom(msgBuffer);
            if (request.getIdsList().size() > 0 && response.getResponse().getResult() == 200)
            {
                EmojiDBHelper.deleteCustomEmojiInfoBean(request.getIdsList().get(0));
                EmojiEvent event = new EmojiEvent();
                // The sequence number is set only on success, because no event exists on the
                // failure path.
                event.setSequece(sequece);
                event.setType(EmojiEvent.TYPE.DEL_CUSTOM_EMOJI_INFO_SUCCESS);
                EventBus.getDefault().post(event);

            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
    /*
     * 顶置自定义表情
     */
    public int setCustomEmojiToTop(long id)
    {
        // One id is packed into the repeated ids field, as in delCustomEmoji.
        SetCustomEmojiToTopRequest subRequest = SetCustomEmojiToTopRequest
                .newBuilder()
                .setAuth(getToken())
                .addIds(id)
                .build();

        return sendPackage(subRequest, 3078);
    }
    public void responseSetCustomEmojiToTop(byte[] msgBuffer,int sequece)
    {
        try
        {
            // Same pattern as deletion: the first id of the stored request is moved to the top,
            // and an empty list or a failed reply posts nothing.
            SetCustomEmojiToTopRequest request = SetCustomEmojiToTopRequest.parseFrom(getSendPayload(sequece).getPayLoadByte());
            SetCustomEmojiToTopResponse response = SetCustomEmojiToTopResponse.parseFrom(msgBuffer);
            if (request.getIdsList().size() > 0 && response.getResponse().getResult() == 200)
            {
                // The local reordering is done by topCustomEmojiInfoBean; the reply is checked
                // only for result 200.
                EmojiDBHelper.topCustomEmojiInfoBean(request.getIdsList().get(0));
                EmojiEvent event = new EmojiEvent();
                event.setSequece(sequece);
                event.setType(EmojiEvent.TYPE.TOP_CUSTOM_EMOJI_INFO_SUCCESS);
                EventBus.getDefault().post(event);

            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
