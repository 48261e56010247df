package com.midato.fuli.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.midato.fuli.R;
import com.midato.fuli.StartApp;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.stubserver.StubServer;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.nlf.calendar.Lunar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void agreeOpensTodaysAlmanacAndOffersTheUpdateTabsSwitchAndForcedLogoutStartsAfresh() throws Exception {
        StubServer server = StartApp.serve();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.bt_agree).performClick();
        MainActivity main = (MainActivity) StartApp.run(welcome, 50);
        TextView lunar = main.findViewById(R.id.tv_chinese_calendar);
        for (int i = 0; i < 100 && (lunar.getText().length() == 0 || ShadowDialog.getLatestDialog() == null); i++) {
            StartApp.run(main, 50);
        }
        TextView update = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertEquals("发现新版本 1.0.1", update.getText().toString());
        Lunar today = Lunar.fromDate(new Date());
        assertTrue(lunar.getText() + "", lunar.getText().toString().contains(today.getMonthInChinese() + "月"));
        assertTrue(lunar.getText() + "", lunar.getText().toString().contains(today.getDayInChinese()));

        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        int[] tabs = {R.id.almanac_btn, R.id.calendar_btn, R.id.find_btn, R.id.mine_btn};
        int red = main.getColor(R.color.main_bottom_red);
        for (int swipe = 0; swipe < 2; swipe++) {
            for (int tab : new int[]{1, 2, 3, 0}) {
                if (swipe == 0) main.findViewById(tabs[tab]).performClick();
                else pager.setCurrentItem(tab);
                shadowOf(getMainLooper()).idle();
                assertEquals(tab, pager.getCurrentItem());
                for (int i = 0; i < 4; i++) {
                    TextView label = (TextView) ((ViewGroup) main.findViewById(tabs[i])).getChildAt(1);
                    assertEquals(tab + "/" + i, i == tab, label.getCurrentTextColor() == red);
                }
            }
        }

        SharedPreferenceUtil.setToken("token");
        LoginEvent logout = new LoginEvent();
        logout.setType(LoginEvent.TYPE.FORCE_LOGOUT);
        EventBus.getDefault().post(logout);
        shadowOf(getMainLooper()).idle();
        assertFalse(SharedPreferenceUtil.isLogin());
        assertTrue(main.isFinishing());
        MainActivity fresh = (MainActivity) StartApp.run(main, 50);
        assertNotSame(main, fresh);
        assertEquals(0, ((ViewPager) fresh.findViewById(R.id.view_pager)).getCurrentItem());
        // off the EventBus, so the next tests' events meet no stale screens
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(fresh);
        server.stop();
    }
}
