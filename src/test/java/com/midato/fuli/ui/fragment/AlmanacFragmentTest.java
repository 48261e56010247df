/*
 * Hosts the almanac tab and checks today's almanac, the list of hour slots, a step back and
 * forward by one day, and a date chosen in the picker dialog. Every expected value comes from the
 * same lunar calendar library, so the test compares the views against the library's values for
 * each day.
 */
package com.midato.fuli.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.fuli.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp")
public class AlmanacFragmentTest extends TabFixture {
    /**
     * Listed in the same order as the want array in shows, so index i pairs each view with its
     * expected value.
     */
    private static final int[] IDS = {R.id.tv_almanac_time, R.id.tv_chinese_calendar, R.id.tv_chinese_info,
            R.id.tv_almanac_chongsha, R.id.tv_almanac_xingxiu, R.id.tv_almanac_zhishen, R.id.tv_almanac_jianchu,
            R.id.tv_almanac_wuxing, R.id.tv_almanac_jishen, R.id.tv_almanac_taishen, R.id.tv_almanac_xiongshen,
            R.id.tv_almanac_pengzu, R.id.tv_almanac_yi, R.id.tv_almanac_ji};

    /**
     * Waits until the date label starts with the day's date, so the remaining checks do not read
     * the previous day's values. For example, 28 February 2031 gives "2031年2月28日".
     */
    private void shows(Solar day) throws Exception {
        String date = day.getYear() + "年" + day.getMonth() + "月" + day.getDay() + "日";
        until(() -> text(R.id.tv_almanac_time).startsWith(date));
        Lunar l = day.getLunar();
        String[] want = {date, l.getMonthInChinese() + "月" + l.getDayInChinese(), l.getDayInGanZhi(), l.getDayChongDesc(),
                l.getXiu(), l.getDayTianShen(), l.getZhiXing(), l.getDayNaYin(), String.join(" ", l.getDayJiShen()),
                l.getDayPositionTai(), String.join(" ", l.getDayXiongSha()), l.getPengZuGan(),
                String.join(" ", l.getDayYi()), String.join(" ", l.getDayJi())};
        // Uses contains rather than equals, because each label may hold more text around the
        // value.
        for (int i = 0; i < IDS.length; i++) assertTrue(want[i] + " in " + text(IDS[i]), text(IDS[i]).contains(want[i]));
    }

    @Test
    public void todayDaysAroundAndPickedDate() throws Exception {
        host(new AlmanacFragment());
        Solar today = Solar.fromDate(new Date());
        shows(today);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        List<LunarTime> times = today.getLunar().getTimes();
        RecyclerView list = root.findViewById(R.id.rv_almanac_timeyj);
        // One list item is expected for each hour slot the library gives for today.
        assertEquals(times.size(), list.getChildCount());
        for (int i = 0; i < times.size(); i++) {
            LunarTime t = times.get(i);
            TextView item = (TextView) list.getChildAt(i);
            assertEquals(t.getZhi() + t.getTianShenLuck(), item.getText().toString());
            // A slot is current when now falls between its start and end, both inclusive.
            // Comparing the strings works because zero-padded 24-hour HH:mm sorts in time order,
            // so "13:05" lies between "13:00" and "14:59".
            boolean current = t.getMinHm().compareTo(now) <= 0 && now.compareTo(t.getMaxHm()) <= 0;
            int colour = current ? R.color.main_tv_color : R.color.black;
            assertEquals(RuntimeEnvironment.getApplication().getColor(colour), item.getCurrentTextColor());
        }

        // One day back and then one day forward must return to today.
        click(root.findViewById(R.id.img_last_day));
        shows(today.next(-1));
        click(root.findViewById(R.id.img_next_day));
        shows(today);

        click(root.findViewById(R.id.tv_almanac_time));
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // the stand-in's dialog: the buttons' row above the date picker
        ((DatePicker) ((ViewGroup) ok.get(0).getParent().getParent()).getChildAt(1)).updateDate(2031, 1, 28);
        click(ok.get(0));
        // DatePicker months count from zero, so month 1 in updateDate is February, the 2 expected
        // here.
        shows(Solar.fromYmd(2031, 2, 28));
    }
}
