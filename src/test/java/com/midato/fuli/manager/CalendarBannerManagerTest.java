/*
 * Checks that CalendarManager and BannerManager replies on the EventBus can be matched to their
 * requests by sequence, and that banners are mirrored into the local database. setUp registers
 * handlers that add each BannerEvent and AlmanacEvent to the fixture's events, and next(...) reads
 * them back by type.
 */
package com.midato.fuli.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midato.fuli.ServerFixture;
import com.midato.fuli.bean.banner.BannerInfoBean;
import com.midato.fuli.event.AlmanacEvent;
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
public class CalendarBannerManagerTest extends ServerFixture {

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onBanner(BannerEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onAlmanac(AlmanacEvent event) {
        events.add(event);
    }

    @Test
    public void overlappingAlmanacRequestsKeepTheirDates() throws Exception {
        // Both requests go out before any reply is read, and the replies are expected in request
        // order. Each reply must carry its own sequence and date, so a manager that kept only the
        // latest requested date would fail on the first reply.
        int first = CalendarManager.getInstance().requestLunarCalendarInfo(20260101);
        int second = CalendarManager.getInstance().requestLunarCalendarInfo(20260102);
        AlmanacEvent reply = next(AlmanacEvent.class);
        assertEquals(first, reply.getSequece());
        assertEquals(20260101, reply.getTime());
        reply = next(AlmanacEvent.class);
        assertEquals(second, reply.getSequece());
        assertEquals(20260102, reply.getTime());
    }

    @Test
    public void bannersFollowTheServer() throws Exception {
        int seq = BannerManager.getInstance().getBnnerList();
        assertEquals(seq, next(BannerEvent.class).getSequece());
        // Once the reply arrives, BannerDBHelper must hold the server's two banners in order.
        List<BannerInfoBean> banners = BannerDBHelper.getAllBanner();
        assertEquals(2, banners.size());
        assertEquals("/banner/1.png", banners.get(0).getPreview_url());
        assertEquals("https://www.example.com/", banners.get(1).getJump_link());

        // With banners.json deleted the server returns no banners, and the stored list must then
        // be emptied rather than left as it was.
        assertTrue(new File(server.data, "banners.json").delete());
        seq = BannerManager.getInstance().getBnnerList();
        assertEquals(seq, next(BannerEvent.class).getSequece());
        assertEquals(0, BannerDBHelper.getAllBanner().size());
    }
}
