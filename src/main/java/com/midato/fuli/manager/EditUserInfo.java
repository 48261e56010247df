/*
 * Builds user-profile edit requests and reports their outcome. Each request_ method wraps a
 * partial UserInfo (avatar, region, name, gender, birthday, or the full business card) in an
 * EditUserInfoRequest with the session token, and sends it with the same code 785. Before sending,
 * each of these methods writes the caller's EditUserInfoEvent.TYPE into the shared type field.
 * respone later parses the reply and tags its EditUserInfoEvent with whatever type is stored at
 * that moment, which is the type from the most recent request sent. A 401 result posts a
 * forced-logout LoginEvent instead.
 */
package com.midato.fuli.manager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.UserInfoBeanDao;
import com.midato.fuli.event.EditUserInfoEvent;
import com.midato.fuli.event.LoginEvent;
import com.netlibrary.proto.BaseResponse;
import com.netlibrary.proto.BusinessCardInfo;
import com.netlibrary.proto.EditUserInfoRequest;
import com.netlibrary.proto.EditUserInfoResponse;
import com.netlibrary.proto.UserInfo;
import com.netlibrary.proto.UserRegion;

import org.greenrobot.eventbus.EventBus;

public class EditUserInfo extends BaseManager {

    private static EditUserInfo instance;
    private UserInfoBeanDao userInfoBeanDao;
    /**
     * A single slot that every request_ method writes and respone reads; it holds one value, not
     * one per outstanding request.
     */
    EditUserInfoEvent.TYPE type;

    public static synchronized EditUserInfo getInstance() {
        if (instance == null) {
            instance = new EditUserInfo();
        }
        return instance;
    }

    private EditUserInfo() {
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
    }



    /**
     * Only the id and avatar are set; every other UserInfo field stays at its protobuf default.
     */
    public void request_Avatar(long userId, String avatar,EditUserInfoEvent.TYPE currentType){
        type = currentType;
        UserInfo userInfo = UserInfo.newBuilder()
                .setUserId(userId)
                .setAvatar(avatar)
                .build();
        EditUserInfoRequest request = EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(userInfo)
                .build();
        sendPackage(request, 785);
    }


    public void request_region(long userId, int province, int city,int district,EditUserInfoEvent.TYPE currentType){
        type = currentType;
        // The three region values are numeric codes, nested as a UserRegion inside the UserInfo.
        UserRegion region = UserRegion.newBuilder()
                .setProvinceCode(province)
                .setCityCode(city)
                .setDistrictCode(district)
                .build();

        UserInfo userInfo = UserInfo.newBuilder()
                .setUserId(userId)
                .setRegion(region)
                .build();
        EditUserInfoRequest request = EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(userInfo)
                .build();
        sendPackage(request, 785);
    }

    public void request_user_name(long userId, String username, EditUserInfoEvent.TYPE currentType){
        type = currentType;
        // The name is sent twice, once on UserInfo itself and once on the nested business card.
        BusinessCardInfo businessCardInfo = BusinessCardInfo.newBuilder()
                .setUsername(username)
                .build();
        UserInfo userInfo = UserInfo.newBuilder()
                .setUserId(userId)
                .setUsername(username)
                .setCard(businessCardInfo)
                .build();
        EditUserInfoRequest request = EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(userInfo)
                .build();
        sendPackage(request, 785);
    }

    public void request_sex(long userId, int gender ,EditUserInfoEvent.TYPE currentType){
        type = currentType;
        // The gender int is passed through unchanged, with no range check.
        UserInfo userInfo = UserInfo.newBuilder()
                .setUserId(userId)
                .setGender(gender)
                .build();
        EditUserInfoRequest request = EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(userInfo)
                .build();
        sendPackage(request, 785);
    }

    public void request_brithday(long userId, long birthday ,EditUserInfoEvent.TYPE currentType){
        type = currentType;
        // The birthday lives only on the business card; UserInfo carries just the id and that
        // card.
        BusinessCardInfo businessCardInfo = BusinessCardInfo.newBuilder()
                .setBirthday(birthday)
                .build();
        UserInfo userInfo = UserInfo.newBuilder()
                .setUserId(userId)
                .setCard(businessCardInfo)
                .build();
        EditUserInfoRequest request = EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(userInfo)
                .build();
        sendPackage(request, 785);
    }

    public void request_userinfo(
                                  long userId,
                                  String username,
                                  long birthday,
                                  int gender,
                                  int industry,
                                  String position,
                                  String company,
                                  String telephone,
                                  String fax,
                                  String email,
                                  String website,
                                  String address,
                                  String bio,
                                  EditUserInfoEvent.TYPE currentType){
        // Sends the whole profile. The username goes to both UserInfo and the card, gender goes
        // only to UserInfo, and every other value goes only to the card.
        type = currentType;
        // Each of these eight optional text fields is replaced by a single space when empty, and
        // username is not. For example, an empty fax is sent as " ", while "123" is sent
        // unchanged. Calling isEmpty requires all eight strings to be non-null.
        if (bio.isEmpty()){
            bio = " ";
        }
        if (company.isEmpty()){
            company = " ";
        }
        if (telephone.isEmpty()){
            telephone = " ";
        }
        if (fax.isEmpty()){
            fax = " ";
        }
        if (email.isEmpty()){
            email = " ";
        }
        if (website.isEmpty()){
            website = " ";
        }
        if (address.isEmpty()){
            address = " ";
        }
        if (position.isEmpty()){
            position = " ";
        }
        // Birthday and industry are copied as given; no substitution is done for numeric fields.
        BusinessCardInfo card = BusinessCardInfo.newBuilder()
                .setUsername(username)
                .setBirthday(birthday)
                .setIndustry(industry)
                .setPosition(position)
                .setCompany(company)
                .setTelephone(telephone)
                .setFax(fax)
                .setEmail(email)
                .setWebsite(website)
                .setAddress(address)
                .setBio(bio)
                .build();
        UserInfo userInfo = UserInfo.newBuilder()
                .setUserId(userId)
                .setUsername(username)
                .setGender(gender)
                .setCard(card)
                .build();
        EditUserInfoRequest request = EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(userInfo)
                .build();
        sendPackage(request, 785);
    }

    /**
     * Parses an EditUserInfoResponse; bytes that fail to parse print a stack trace and post no
     * event.
     */
    public void respone(byte[] responseBuffer) {
        try {
            EditUserInfoResponse response = EditUserInfoResponse.parseFrom(responseBuffer);
            BaseResponse responseData = response.getResponse();
            if (responseData.getResult() == 401) {
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.FORCE_LOGOUT);
                EventBus.getDefault().post(event);
            }else {
                // Every non-401 result, success or failure, reaches listeners through this one
                // event together with the stored type.
                EditUserInfoEvent event = new EditUserInfoEvent(responseData.getResult(),type);
                EventBus.getDefault().post(event);

            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }



}
