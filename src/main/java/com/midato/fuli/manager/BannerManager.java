/*
 * Requests the banner list, mirrors the reply into the local banner table, then posts a
 * BannerEvent carrying the request's sequence. The reply goes from protobuf to JSON text to
 * BannerBean, so the stored beans come from the fastjson mapping of the JsonFormat output.
 */
package com.midato.fuli.manager;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.fuli.bean.banner.BannerBean;
import com.midato.fuli.event.BannerEvent;
import com.midato.fuli.help.BannerDBHelper;
import com.midato.fuli.util.LogUtil;
import com.netlibrary.proto.GetBannerListRequest;
import com.netlibrary.proto.GetBannerListResponse;

import org.greenrobot.eventbus.EventBus;

public class BannerManager extends BaseManager {
    private static BannerManager instance;

    public synchronized static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    private BannerManager() {
    }

    public int getBnnerList() {
        GetBannerListRequest request = GetBannerListRequest.newBuilder().setAppid(getAppId()).build();
        return sendPackage(request, 3090);
    }

    public void responseBnnerList(byte[] packet, int sequece) {
        try {
            GetBannerListResponse response = GetBannerListResponse.parseFrom(packet);
            String json = JsonFormat.printToString(response);
            LogUtil.e(json);
            BannerBean bannerBean = JSON.parseObject(json, BannerBean.class);
            // A null list empties the table, and the delete is skipped when the table already
            // holds nothing; a non-null list is passed to insertAllBnner as it is.
            if (bannerBean.getBanners() != null) {
                BannerDBHelper.insertAllBnner(bannerBean.getBanners());
            } else {
                if (BannerDBHelper.getAllBanner().size() > 0) {
                    BannerDBHelper.deleteAllBnner();
                }
            }
            // The event carries only the sequence; the banner data itself goes through
            // BannerDBHelper.
            BannerEvent bannerEvent = new BannerEvent();
            bannerEvent.setSequece(sequece);
            EventBus.getDefault().post(bannerEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

}
