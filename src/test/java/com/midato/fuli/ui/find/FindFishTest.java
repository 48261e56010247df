package com.midato.fuli.ui.find;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.net.socket.SocketManager;
import com.midato.fuli.stubserver.StubServer;
import com.midato.fuli.ui.activity.BannerWebViewActivity;
import com.midato.fuli.ui.activity.FishSettingActivity;
import com.midato.fuli.ui.activity.WoodenFishActivity;
import com.midato.fuli.ui.fragment.FindFragment;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FindFishTest {

    @Test
    public void findTabShowsServedBannersThatOpenTheirLinks() throws Exception {
        StubServer server = new StubServer(0, new File("stubs/server/data")).start();
        try {
            SocketManager.getInstance().setHost("");
            SharedPreferenceUtil.set_url("http://127.0.0.1:" + server.getPort() + "/");
            BaseApplication.getInstance().init();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
            Banner banner = activity.findViewById(R.id.banner);
            for (int i = 0; i < 200 && banner.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(2, banner.getRealCount());
            ShadowActivity shadow = shadowOf(activity);
            tapBanner(banner, 1);
            assertNull(shadow.getNextStartedActivity());
            tapBanner(banner, 2);
            Intent web = shadow.getNextStartedActivity();
            assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://www.example.com/", web.getStringExtra("url"));

            activity.findViewById(R.id.rl_wooden_fish).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(WoodenFishActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    private static void tapBanner(Banner banner, int item) {
        banner.setCurrentItem(item, false);
        shadowOf(getMainLooper()).idle();
        ViewPager2 pager = banner.getViewPager2();
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
    }

    @Test
    public void fishCountsTodayAndKnocksBySavedSettings() throws Exception {
        WoodenFishActivity fish = Robolectric.buildActivity(WoodenFishActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            fish.findViewById(R.id.img_wooden_fish).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("2", text(fish, R.id.tv_fish_total));
        assertEquals("今日已敲2次", text(fish, R.id.tv_total_count));
        fish.finish();
        fish = Robolectric.buildActivity(WoodenFishActivity.class).setup().get();
        assertEquals("今日已敲2次", text(fish, R.id.tv_total_count));

        fish.findViewById(R.id.tv_fish_setting).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(fish).getNextStartedActivityForResult();
        assertEquals(FishSettingActivity.class.getName(), asked.intent.getComponent().getClassName());
        ActivityController<FishSettingActivity> controller = Robolectric.buildActivity(FishSettingActivity.class, asked.intent).setup();
        FishSettingActivity setting = controller.get();
        ((EditText) setting.findViewById(R.id.et_fish_content)).setText("平安");
        ((RecyclerView) setting.findViewById(R.id.rv_fish_media)).getChildAt(2).performClick();
        ((Switch) setting.findViewById(R.id.sw_fish_vibration)).setChecked(false);
        ((RadioButton) setting.findViewById(R.id.rb_fish_timed)).setChecked(true);
        ((EditText) setting.findViewById(R.id.et_fish_knock_time)).setText("0.5");
        ((RadioButton) setting.findViewById(R.id.rb_fish_count)).setChecked(true);
        ((EditText) setting.findViewById(R.id.et_fish_count)).setText("3");
        setting.findViewById(R.id.btn_fish_save).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        ShadowVibrator.reset();
        shadowOf(fish).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("0/3", text(fish, R.id.tv_fish_total));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3/3", text(fish, R.id.tv_fish_total));
        assertEquals("今日已敲5次", text(fish, R.id.tv_total_count));
        assertEquals("平安", text(fish, R.id.tv_content));
        assertEquals(0, shadowOf(fish.getSystemService(android.os.Vibrator.class)).getMilliseconds());
        Field pool = WoodenFishActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertEquals(3, shadowOf((SoundPool) pool.get(fish)).getResourcePlaybacks(R.raw.wooden_fish3).size());
        assertFalse(shadowOf((SoundPool) pool.get(fish)).wasResourcePlayed(R.raw.wooden_fish1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
