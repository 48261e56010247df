package com.midato.fuli.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.fuli.R;
import com.midato.fuli.bean.fuli.InfoBean;
import com.midato.fuli.event.AlmanacEvent;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp")
public class AlmanacFragmentTest extends TabFixture {
    private static final int[] IDS = {R.id.tv_almanac_time, R.id.tv_chinese_calendar, R.id.tv_chinese_info,
            R.id.tv_almanac_chongsha, R.id.tv_almanac_xingxiu, R.id.tv_almanac_zhishen, R.id.tv_almanac_jianchu,
            R.id.tv_almanac_wuxing, R.id.tv_almanac_jishen, R.id.tv_almanac_taishen, R.id.tv_almanac_xiongshen,
            R.id.tv_almanac_pengzu, R.id.tv_almanac_yi, R.id.tv_almanac_ji};
    private static final String[] NAMES = {"时间", "农历时间", "基本信息", "冲煞", "二十八星宿", "值神",
            "建除十二神", "五行", "吉神宜趋", "今日胎神", "凶神宜忌", "彭祖百忌", "宜", "忌"};
    private volatile Map<String, String> answer;

    @Subscribe
    public void onAlmanac(AlmanacEvent event) {
        Map<String, String> map = new HashMap<>();
        for (InfoBean info : event.getInfo()) map.put(info.getName(), info.getValue());
        answer = map;
    }

    private void shows(Solar day) throws Exception {
        String date = day.getYear() + "年" + day.getMonth() + "月" + day.getDay() + "日";
        await(() -> text(R.id.tv_almanac_time).startsWith(date) && answer != null
                && answer.get("时间").equals(text(R.id.tv_almanac_time)));
        Lunar l = day.getLunar();
        assertEquals(l.getMonthInChinese() + "月" + l.getDayInChinese(), text(R.id.tv_chinese_calendar));
        assertEquals(String.join(" ", l.getDayYi()), text(R.id.tv_almanac_yi));
        for (int i = 0; i < IDS.length; i++) assertEquals(NAMES[i], answer.get(NAMES[i]), text(IDS[i]));
    }

    @Test
    public void todayDaysAroundAndPickedDate() throws Exception {
        EventBus.getDefault().register(this);
        try {
            host(new AlmanacFragment());
            Solar today = Solar.fromDate(new Date());
            shows(today);
            String now = new SimpleDateFormat("HH:mm").format(new Date());
            List<LunarTime> times = today.getLunar().getTimes();
            RecyclerView list = root.findViewById(R.id.rv_almanac_timeyj);
            assertEquals(times.size(), list.getChildCount());
            for (int i = 0; i < times.size(); i++) {
                LunarTime t = times.get(i);
                TextView item = (TextView) list.getChildAt(i);
                assertEquals(t.getZhi() + t.getTianShenLuck(), item.getText().toString());
                boolean current = t.getMinHm().compareTo(now) <= 0 && now.compareTo(t.getMaxHm()) <= 0;
                int colour = current ? R.color.main_tv_color : R.color.black;
                assertEquals(t.getZhi(), RuntimeEnvironment.getApplication().getColor(colour), item.getCurrentTextColor());
            }

            click(root.findViewById(R.id.img_last_day));
            shows(today.next(-1));
            click(root.findViewById(R.id.img_next_day));
            shows(today);

            click(root.findViewById(R.id.tv_almanac_time));
            View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((DatePicker) find(window, DatePicker.class, null)).updateDate(2031, 1, 28);
            click(find(window, Button.class, "确定"));
            shows(Solar.fromYmd(2031, 2, 28));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }
}
