/*
 * Shows a month calendar and the lunar almanac for the chosen day. Both the startup thread and
 * each day selection ask CalendarManager for almanac data and get back a sequence number, which is
 * kept in almanacSeq. When an AlmanacEvent arrives on the main thread, only the one whose sequence
 * matches fills the four almanac text views. The title shows year and month, or only the year
 * while the year picker is open, and mYear carries the last selected year into that picker.
 */
package com.midato.fuli.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.fuli.R;
import com.midato.fuli.bean.fuli.InfoBean;
import com.midato.fuli.calendarview.Calendar;
import com.midato.fuli.calendarview.CalendarLayout;
import com.midato.fuli.calendarview.CalendarView;
import com.midato.fuli.event.AlmanacEvent;
import com.midato.fuli.manager.CalendarManager;
import com.midato.fuli.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener{
    @BindView(R.id.tv_calendar_ji) TextView tvJi;
    @BindView(R.id.tv_calendar_yi)
    TextView tvYi;
    @BindView(R.id.tv_chinese_info)
    TextView tvChineseInfo;
    @BindView(R.id.tv_chinese_calendar)
    TextView tvChineseCalendar;
    @BindView(R.id.tv_title_time)
    TextView tvTime;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;

    /**
     * Reused name-to-value map of almanac items; it is cleared on each matching event so entries
     * from an earlier day never linger.
     */
    private Map<String,String> almanacMap=new HashMap<>();
    /**
     * Sequence of the newest almanac request; events carrying any other sequence are ignored, so a
     * late reply for a day no longer selected cannot overwrite the display.
     */
    private int almanacSeq;
    /**
     * Year of the last selected day, seeded with the current year; it is the year the picker opens
     * on.
     */
    private int mYear;

    @Override
    protected View setContentView() {
        return getLayoutInflater().inflate(R.layout.fragment_calendar,null);
    }

    @Override
    protected void initView() {
        super.initView();
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mYear = mCalendarView.getCurYear();
        // Month is an int, so it is shown without zero padding, with 年 after the year and 月 after
        // the month.
        tvTime.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        // The first lookup for today runs on a separate thread after a 500 ms pause. If that
        // thread is interrupted, no request is sent and almanacSeq stays at its default of 0.
        // A day selected meanwhile keeps its own sequence.
        new Thread(()->{
            try {
                Thread.sleep(500);
                int seq = CalendarManager.getInstance().requestLunarCalendarInfo(DateUtils.get_time(System.currentTimeMillis()));
                if (almanacSeq == 0)
                    almanacSeq = seq;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }



    @OnClick({R.id.tv_return_today,R.id.tv_title_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return_today:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.tv_title_time:
                // The first tap on a collapsed layout only expands it. A tap on the expanded
                // layout opens the year picker and switches the title to the bare year.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                tvTime.setText(String.valueOf(mYear));
                break;
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onYearChange(int year) {
        // While the year picker is open, paging years updates the title with just the year.
        tvTime.setText(String.valueOf(year));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Every selection sends a fresh request and overwrites almanacSeq, so replies still in
        // flight for earlier selections are dropped in onMessageEvent.
        long time=DateUtils.get_time(calendar.getTimeInMillis());
        almanacSeq= CalendarManager.getInstance().requestLunarCalendarInfo(time);
        tvTime.setText(DateUtils.getYearAndMm(calendar.getTimeInMillis()));
        mYear=calendar.getYear();
    }

    @Override
    protected void lazyLoad() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlmanacEvent event){
        if(almanacSeq==event.getSequece()){
            almanacMap.clear();
            List<InfoBean> almanac=event.getInfo();
            // A null or empty list leaves the views showing their previous text, even though the
            // map was already cleared.
            if(almanac!=null&&almanac.size()>0){
                for(int i=0;i<almanac.size();i++){
                    // If two items share a name, the later value replaces the earlier one.
                    almanacMap.put(almanac.get(i).getName(),almanac.get(i).getValue());
                }
                initAlmanac(almanacMap);
            }
        }
    }


    /**
     * Reads four fixed keys. A key missing from the reply yields null for its view.
     */
    private void initAlmanac(Map<String,String> almanacMap){
        String calendar=almanacMap.get("农历时间");
        String chinese=almanacMap.get("基本信息");
        String yi=almanacMap.get("宜");
        String ji=almanacMap.get("忌");
        tvChineseCalendar.setText(calendar);
        tvChineseInfo.setText(chinese);
        tvYi.setText(yi);
        tvJi.setText(ji);
    }
}
