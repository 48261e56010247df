/*
 * Sends the account-deletion apply and cancel requests, each with the session token, and turns the
 * server's protobuf replies into EventBus events. An apply reply with result 401 posts a
 * forced-logout LoginEvent. Any other apply result posts a CancellationEvent of kind 1, after
 * storing the reply's delete time when the result is 200. A parsed cancel reply always posts a
 * CancellationEvent of kind 2 carrying its result. Replies that fail to parse only print a stack
 * trace and post nothing.
 */
package com.midato.fuli.manager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.event.CancellationEvent;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.netlibrary.proto.BaseResponse;
import com.netlibrary.proto.CancelDeleteAccountApplyRequest;
import com.netlibrary.proto.CancelDeleteAccountApplyResponse;
import com.netlibrary.proto.DeleteAccountApplyRequest;
import com.netlibrary.proto.DeleteAccountApplyResponse;

import org.greenrobot.eventbus.EventBus;

public class DeleteAccountApplyManager extends BaseManager {


    /**
     * Created lazily by getInstance, whose synchronized lock keeps two threads from each building
     * their own instance.
     */
    private static DeleteAccountApplyManager instance;

    public static synchronized DeleteAccountApplyManager getInstance() {
        if (instance == null) {
            instance = new DeleteAccountApplyManager();
        }
        return instance;

    }


    private DeleteAccountApplyManager() {

    }

    public void DeleteAccountApplyRequest(String code,long phoneNumber) {

        // The country code is fixed at 86; only the verification code and phone number come from
        // the caller.
        DeleteAccountApplyRequest subRequest = DeleteAccountApplyRequest
                .newBuilder()
                .setAuth(getToken())
                .setCode(code)
                .setPhoneNumber(phoneNumber)
                .setCountryCode(86)
                .build();

        sendPackage(subRequest,
                778);
    }


    public void DeleteAccountApplyResponse(byte[] responseBuffer) {

        try {
            DeleteAccountApplyResponse response = DeleteAccountApplyResponse.parseFrom(responseBuffer);

            BaseResponse responseData = response.getResponse();

            if (responseData.getResult() == 401) {
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.FORCE_LOGOUT);
                EventBus.getDefault().post(event);
            }else {
                if (responseData.getResult() == 200) {
                    // The delete time is written to shared preferences only on 200, so a failed
                    // apply leaves any earlier stored value in place.
                    SharedPreferenceUtil.setDeleteTime(BaseApplication.getInstance(), response.getDeleteTime());
                }
                // Every non-401 result reaches listeners through this event, with 1 as its first
                // argument marking it as an apply reply.
                CancellationEvent event = new CancellationEvent(1, responseData.getResult());
                EventBus.getDefault().post(event);

            }


        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }




    public void CancelDeleteAccountApplyRequest() {

        CancelDeleteAccountApplyRequest subRequest = CancelDeleteAccountApplyRequest
                .newBuilder()
                .setAuth(getToken())
                .build();

        sendPackage(subRequest,
                779);
    }


    public void CancelDeleteAccountApplyResponse(byte[] responseBuffer) {

        try {
            CancelDeleteAccountApplyResponse response = CancelDeleteAccountApplyResponse.parseFrom(responseBuffer);

            BaseResponse responseData = response.getResponse();

            // The cancel reply has no 401 branch, so a 401 here arrives as an ordinary
            // CancellationEvent of kind 2 rather than a forced logout.
            CancellationEvent event = new CancellationEvent(2, responseData.getResult());
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


}
