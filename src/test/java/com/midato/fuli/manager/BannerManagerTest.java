package com.midato.fuli.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midato.fuli.ServerFixture;
import com.midato.fuli.bean.banner.BannerInfoBean;
import com.midato.fuli.event.BannerEvent;
import com.midato.fuli.help.BannerDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest extends ServerFixture {

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onBanner(BannerEvent event) {
        events.add(event);
    }

    @Test
    public void bannersFollowTheServer() throws Exception {
        int seq = BannerManager.getInstance().getBnnerList();
        assertEquals(seq, next(BannerEvent.class).getSequece());
        List<BannerInfoBean> banners = BannerDBHelper.getAllBanner();
        assertEquals(2, banners.size());
        assertEquals("/banner/1.png", banners.get(0).getPreview_url());
        assertEquals("https://www.example.com/", banners.get(1).getJump_link());

        assertTrue(new File(server.data, "banners.json").delete());
        seq = BannerManager.getInstance().getBnnerList();
        assertEquals(seq, next(BannerEvent.class).getSequece());
        assertEquals(0, BannerDBHelper.getAllBanner().size());
    }
}
