package com.midato.fuli.manager;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.UserInfoBean;
import com.netlibrary.proto.UserInfo;

public class UserManager {

    /**
     * Stores the logged-in user in the current user's database; only the UserInfo is kept.
     */
    public static void sava_dao_userinfo(UserInfo userInfo, String s1, String s2, long l, int i1, int i2, boolean b) {
        UserInfoBean bean = new UserInfoBean(userInfo.getUserId(), userInfo.getUsername(), userInfo.getAvatar(),
                userInfo.getPp(), userInfo.getRole(), userInfo.getGender(), userInfo.getCard().getBirthday());
        BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(bean);
    }
}
