/*
 * Checks that each user id gets its own database kept apart from the public one, and that starting
 * the app with a stored token and user id opens that user's database again.
 */
package com.midato.fuli.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.UserInfoBean;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void eachUserHasOwnDatabaseApartFromThePublicOne() {
        app.initDatabase("1");
        app.getDaoSession().getUserInfoBeanDao().insert(new UserInfoBean(1, "甲", "a.png", "1001", 0, 1, 0));
        // The public session must not see rows written to a user's database.
        assertNull(app.getPublicDaoSession().getUserInfoBeanDao().load(1L));
        app.initDatabase("2");
        // After switching to user 2 the row must be gone, showing the two users do not share
        // tables.
        assertNull(app.getDaoSession().getUserInfoBeanDao().load(1L));

        SharedPreferenceUtil.setToken("t");
        SharedPreferenceUtil.setUserId(1);
        // With a token and user id 1 stored, onCreate must reopen user 1's database, where the row
        // written earlier still is.
        app.onCreate();
        assertEquals("甲", app.getDaoSession().getUserInfoBeanDao().load(1L).getUsername());
    }
}
