package com.midato.fuli.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.midato.fuli.ServerFixture;
import com.midato.fuli.bean.banner.BannerInfoBean;
import com.midato.fuli.bean.fuli.InfoBean;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.event.AlmanacEvent;
import com.midato.fuli.event.BannerEvent;
import com.midato.fuli.help.BannerDBHelper;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class CalendarBannerManagerTest extends ServerFixture {

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onAlmanac(AlmanacEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onBanner(BannerEvent event) {
        events.add(event);
    }

    @Test
    public void almanacOfTheAskedDay() throws Exception {
        int seq = CalendarManager.getInstance().requestLunarCalendarInfo(20261217L);
        AlmanacEvent event = next(AlmanacEvent.class);
        assertEquals(seq, event.getSequece());
        assertEquals(20261217L, event.getTime());
        Map<String, String> got = new HashMap<>();
        for (InfoBean info : event.getInfo()) got.put(info.getName(), info.getValue());

        Lunar l = Solar.fromYmd(2026, 12, 17).getLunar();
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < 13; i++) times.append(i > 0 ? " " : "").append(l.getTimes().get(i).getZhi()).append(l.getTimes().get(i).getTianShenLuck());
        Map<String, String[]> expected = new HashMap<>();
        expected.put("时间", new String[]{"2026", "12", "17", l.getSolar().getWeekInChinese()});
        expected.put("农历时间", new String[]{l.getMonthInChinese(), l.getDayInChinese()});
        expected.put("基本信息", new String[]{l.getYearInGanZhi(), l.getMonthInGanZhi(), l.getDayInGanZhi(), l.getYearShengXiao()});
        expected.put("冲煞", new String[]{l.getDayChongDesc(), l.getDaySha()});
        expected.put("二十八星宿", new String[]{l.getXiu() + l.getZheng() + l.getAnimal(), l.getXiuLuck()});
        expected.put("值神", new String[]{l.getDayTianShen()});
        expected.put("建除十二神", new String[]{l.getZhiXing()});
        expected.put("五行", new String[]{l.getDayNaYin()});
        expected.put("吉凶", new String[]{times.toString()});
        expected.put("吉神宜趋", new String[]{String.join(" ", l.getDayJiShen())});
        expected.put("今日胎神", new String[]{l.getDayPositionTai()});
        expected.put("凶神宜忌", new String[]{String.join(" ", l.getDayXiongSha())});
        expected.put("彭祖百忌", new String[]{l.getPengZuGan(), l.getPengZuZhi()});
        expected.put("宜", new String[]{String.join(" ", l.getDayYi())});
        expected.put("忌", new String[]{String.join(" ", l.getDayJi())});
        for (Map.Entry<String, String[]> e : expected.entrySet()) {
            String value = got.get(e.getKey());
            assertNotNull(e.getKey(), value);
            for (String part : e.getValue()) assertTrue(e.getKey() + ": " + value, value.contains(part));
        }
        assertEquals(13, got.get("吉凶").split(" ").length);
    }

    @Test
    public void bannersFollowTheServer() throws Exception {
        int seq = BannerManager.getInstance().getBnnerList();
        assertEquals(seq, next(BannerEvent.class).getSequece());
        List<BannerInfoBean> banners = BannerDBHelper.getAllBanner();
        assertEquals(2, banners.size());
        assertEquals("/banner/1.png", banners.get(0).getPreview_url());
        assertEquals("https://www.example.com/", banners.get(1).getJump_link());
        // the image as FindFragment loads it
        Request image = new Request.Builder().url(CipDBHelper.getCipBean().getRaddr() + banners.get(1).getPreview_url()).build();
        try (Response response = new OkHttpClient().newCall(image).execute()) {
            assertEquals("image/png", response.header("Content-Type"));
        }

        assertTrue(new File(server.data, "banners.json").delete());
        seq = BannerManager.getInstance().getBnnerList();
        assertEquals(seq, next(BannerEvent.class).getSequece());
        assertEquals(0, BannerDBHelper.getAllBanner().size());
    }
}
