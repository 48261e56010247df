/*
 * Asks the server for almanac data for one date and posts the result as an AlmanacEvent. The
 * handler parses the sent request again from the payload stored under the reply's sequence to
 * recover the date, converts the reply to JSON and maps it to AlmanacBean with fastjson.
 */
package com.midato.fuli.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.fuli.bean.fuli.AlmanacBean;
import com.midato.fuli.event.AlmanacEvent;
import com.netlibrary.proto.GetLunarCalendarInfoRequest;
import com.netlibrary.proto.GetLunarCalendarInfoResponse;

import org.greenrobot.eventbus.EventBus;

public class CalendarManager extends BaseManager {

    private static CalendarManager instance;

    public synchronized static CalendarManager getInstance() {
        if (instance == null) {
            instance = new CalendarManager();
        }
        return instance;
    }

    private CalendarManager() {
    }

    public int requestLunarCalendarInfo(long date) {
        GetLunarCalendarInfoRequest request = GetLunarCalendarInfoRequest.newBuilder()
                .setDate(date).build();
        return sendPackage(request, 3108);
    }

    public void responseLunarCalendarInfo(byte[] packet, int sequece) {
        try {
            // The reply lacks the date, so each event takes it from the request sent under its
            // sequence; overlapping requests keep their own dates.
            GetLunarCalendarInfoRequest request = GetLunarCalendarInfoRequest.parseFrom(getSendPayload(sequece).getPayLoadByte());
            GetLunarCalendarInfoResponse response = GetLunarCalendarInfoResponse.parseFrom(packet);
            String json = JsonFormat.printToString(response);
            Log.i("aaa","黄历==="+json);
            // fastjson maps the JsonFormat field names onto AlmanacBean; only its info part
            // reaches the event.
            AlmanacBean almanacBean = JSON.parseObject(json,AlmanacBean.class);
            AlmanacEvent event = new AlmanacEvent();
            event.setInfo(almanacBean.getInfo());
            event.setTime(request.getDate());
            event.setSequece(sequece);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
