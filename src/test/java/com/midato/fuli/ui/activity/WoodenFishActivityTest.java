/*
 * Taps the wooden fish, checks that the day's count survives a new activity, then saves settings
 * and checks that the fish knocks on its own with them. The settings screen is built from the
 * intent the fish screen started for a result, and the result is handed back by hand so that the
 * fish picks up the new settings. Sound and vibration are checked through Robolectric shadows, and
 * the private sound pool is reached by reflection. The class does not extend ServerFixture and
 * uses only its static click and text helpers.
 */
package com.midato.fuli.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.fuli.R;
import com.midato.fuli.ServerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WoodenFishActivityTest {

    @Test
    public void tapsCountTodayAndSavedSettingsKnockByThemselves() throws Exception {
        WoodenFishActivity fish = Robolectric.buildActivity(WoodenFishActivity.class).setup().get();
        for (int i = 0; i < 2; i++)
            click(fish, R.id.img_wooden_fish);
        // Two taps give a total of 2 and a day count of 2.
        assertEquals("2", text(fish, R.id.tv_fish_total));
        assertEquals("今日已敲2次", text(fish, R.id.tv_total_count));
        fish.finish();
        fish = Robolectric.buildActivity(WoodenFishActivity.class).setup().get();
        // A new activity still shows 2 for today, so the day count is kept outside the activity.
        assertEquals("今日已敲2次", text(fish, R.id.tv_total_count));

        click(fish, R.id.tv_fish_setting);
        ShadowActivity.IntentForResult asked = shadowOf(fish).getNextStartedActivityForResult();
        // Built from the captured intent, so that the result set on save belongs to this request.
        FishSettingActivity setting = Robolectric.buildActivity(FishSettingActivity.class, asked.intent).setup().get();
        ((EditText) setting.findViewById(R.id.et_fish_content)).setText("平安");
        ((RecyclerView) setting.findViewById(R.id.rv_fish_media)).getChildAt(2).performClick();
        ((Switch) setting.findViewById(R.id.sw_fish_vibration)).setChecked(false);
        ((RadioButton) setting.findViewById(R.id.rb_fish_timed)).setChecked(true);
        ((EditText) setting.findViewById(R.id.et_fish_knock_time)).setText("0.5");
        ((RadioButton) setting.findViewById(R.id.rb_fish_count)).setChecked(true);
        ((EditText) setting.findViewById(R.id.et_fish_count)).setText("3");
        // Timed mode with 0.5 seconds and then count mode with 3 are both set; the "0/3" check
        // below shows that count mode with 3 knocks is in effect.
        setting.findViewById(R.id.btn_fish_save).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // Clears any vibration recorded so far, so the zero check below covers only the automatic
        // knocks.
        ShadowVibrator.reset();
        shadowOf(fish).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Count mode shows done/target and starts at 0 of 3 once the result is received.
        assertEquals("0/3", text(fish, R.id.tv_fish_total));
        // Three seconds at a 0.5 second interval would allow six knocks, yet the total stops at
        // 3/3. The day count becomes 2 + 3 = 5.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3/3", text(fish, R.id.tv_fish_total));
        assertEquals("今日已敲5次", text(fish, R.id.tv_total_count));
        assertEquals("平安", text(fish, R.id.tv_content));
        // With vibration switched off, no vibration time is recorded.
        assertEquals(0, shadowOf(fish.getSystemService(Vibrator.class)).getMilliseconds());
        Field field = WoodenFishActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(fish));
        // All three automatic knocks used the third media entry's sound, and the first sound never
        // played.
        assertEquals(3, pool.getResourcePlaybacks(R.raw.wooden_fish3).size());
        assertFalse(pool.wasResourcePlayed(R.raw.wooden_fish1));

        // Built without the fish's intent, only to save a knock time of a bare ".".
        setting = Robolectric.buildActivity(FishSettingActivity.class).setup().get();
        ((EditText) setting.findViewById(R.id.et_fish_knock_time)).setText(".");
        setting.findViewById(R.id.btn_fish_save).performClick();
        setting = Robolectric.buildActivity(FishSettingActivity.class).setup().get();
        // Reopening shows the unparsable "." saved as 0.0.
        assertEquals("0.0", text(setting, R.id.et_fish_knock_time));
    }

    private static void click(Activity activity, int id) {
        ServerFixture.click(activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ServerFixture.text(activity.findViewById(id));
    }
}
