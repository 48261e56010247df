package com.midato.fuli.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.UserInfoBean;
import com.midato.fuli.bean.WoodenFish.WoodenFishBean;
import com.midato.fuli.bean.WoodenFish.WoodenFishBeanDao;
import com.midato.fuli.bean.banner.BannerInfoBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.fuli.help.BannerDBHelper;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void woodenFishAndBannersAreStoredInThePublicDatabase() {
        WoodenFishBeanDao fishDao = app.getPublicDaoSession().getWoodenFishBeanDao();
        fishDao.insertOrReplace(new WoodenFishBean(7, "南无", 2, 1, 1, 2, 1700000000L, 99, 0.5f, 3));
        fishDao.detachAll();
        WoodenFishBean fish = fishDao.load(7L);
        assertEquals("南无", fish.getFist_content());
        assertEquals(1700000000L, fish.getSpecified_time());
        assertEquals(99, fish.getSpecified_count());
        assertEquals(0.5f, fish.getKnock_time(), 0);
        assertEquals(3, fish.getKnock_random());

        BannerDBHelper.insertAllBnner(Arrays.asList(new BannerInfoBean(1, "a.png", "", 0, 2),
                new BannerInfoBean(2, "b.png", "https://x/", 0, 1)));
        assertEquals("b.png", BannerDBHelper.getAllBanner().get(0).getPreview_url());
        BannerDBHelper.insertAllBnner(Arrays.asList(new BannerInfoBean(3, "c.png", null, 9, 0)));
        app.getPublicDaoSession().getBannerInfoBeanDao().detachAll();
        List<BannerInfoBean> banners = BannerDBHelper.getAllBanner();
        assertEquals(1, banners.size());
        assertEquals(3, banners.get(0).getId());
        assertNull(banners.get(0).getJump_link());
        BannerDBHelper.deleteAllBnner();
        assertTrue(BannerDBHelper.getAllBanner().isEmpty());
    }

    @Test
    public void eachUserHasOwnDatabaseApartFromThePublicOne() {
        app.initDatabase("1");
        app.getDaoSession().getUserInfoBeanDao().insert(new UserInfoBean(1, "甲", "a.png", "1001", 0, 1, 0));
        assertNull(app.getPublicDaoSession().getUserInfoBeanDao().load(1L));
        app.initDatabase("2");
        assertNull(app.getDaoSession().getUserInfoBeanDao().load(1L));

        SharedPreferenceUtil.setToken("t");
        SharedPreferenceUtil.setUserId(1);
        app.onCreate();
        assertEquals("甲", app.getDaoSession().getUserInfoBeanDao().load(1L).getUsername());
    }

    @Test
    public void customEmojiKeepOrderNewAndToppedFirst() {
        app.initDatabase("5");
        EmojiDBHelper.insertCustomEmojiInfoBean(Arrays.asList(emoji(1), emoji(2), emoji(3)));
        EmojiDBHelper.topCustomEmojiInfoBean(3);
        EmojiDBHelper.deleteCustomEmojiInfoBean(1);
        EmojiDBHelper.insertCustomEmojiInfoBean(emoji(4));
        List<Long> ids = new ArrayList<>();
        for (CustomEmojiInfoBean bean : app.getDaoSession().getCustomEmojiInfoBeanDao().queryBuilder()
                .orderAsc(CustomEmojiInfoBeanDao.Properties.Sort).list()) {
            ids.add(bean.getId());
        }
        assertEquals(Arrays.asList(4L, 3L, 2L), ids);
    }

    @Test
    public void loginLastsUntilCleared() {
        assertFalse(SharedPreferenceUtil.isLogin());
        assertEquals(-1, SharedPreferenceUtil.getDeleteTime(app));
        SharedPreferenceUtil.setToken("t");
        SharedPreferenceUtil.setUserId(9);
        SharedPreferenceUtil.setDeleteTime(app, 123);
        assertTrue(SharedPreferenceUtil.isLogin());
        SharedPreferenceUtil.clearLogin(app);
        assertFalse(SharedPreferenceUtil.isLogin());
        assertEquals(0, SharedPreferenceUtil.getUserId());
        assertEquals(-1, SharedPreferenceUtil.getDeleteTime(app));
    }

    private static CustomEmojiInfoBean emoji(long id) {
        return new CustomEmojiInfoBean(id, "e" + id + ".png", 10, 0);
    }
}
