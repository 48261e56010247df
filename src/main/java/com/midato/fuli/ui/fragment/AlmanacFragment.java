/*
 * Displays one day's almanac. A date sent through CalendarManager comes back as an AlmanacEvent on
 * the main thread, whose name/value list is gathered into a map and copied into the text views and
 * the TimeYjAdapter strip. currentShowTime is the shared state: initData sets it on a worker
 * thread, each event overwrites it with the event's time, and the day arrows and date picker build
 * new requests from it. The fragment itself only sends requests; the views change only when an
 * event arrives.
 */
package com.midato.fuli.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.midato.fuli.R;
import com.midato.fuli.bean.fuli.InfoBean;
import com.midato.fuli.event.AlmanacEvent;
import com.midato.fuli.manager.CalendarManager;
import com.midato.fuli.ui.adapter.TimeYjAdapter;
import com.midato.fuli.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlmanacFragment extends BaseFragment {

    @BindView(R.id.rv_almanac_timeyj)
    RecyclerView rvTimeYj;
    @BindView(R.id.tv_almanac_time)
    TextView tvTime;
    @BindView(R.id.tv_chinese_calendar)
    TextView tvChineseCalendar;
    @BindView(R.id.tv_chinese_info)
    TextView tvChineseInfo;
    @BindView(R.id.tv_almanac_chongsha)
    TextView tvChongSha;
    @BindView(R.id.tv_almanac_xingxiu)
    TextView tvXingXiu;
    @BindView(R.id.tv_almanac_zhishen)
    TextView tvZhiShen;
    @BindView(R.id.tv_almanac_jianchu)
    TextView tvJianChu;
    @BindView(R.id.tv_almanac_wuxing)
    TextView tvWuXing;
    @BindView(R.id.tv_almanac_jishen)
    TextView tvJiShen;
    @BindView(R.id.tv_almanac_taishen)
    TextView tvTaiShen;
    @BindView(R.id.tv_almanac_xiongshen)
    TextView tvXiongShen;
    @BindView(R.id.tv_almanac_pengzu)
    TextView tvPengZu;
    @BindView(R.id.tv_almanac_yi)
    TextView tvYi;
    @BindView(R.id.tv_almanac_ji)
    TextView tvJi;

    /**
     * Holds the day in request form: DateUtils.get_time's result at start, the event's time after
     * each reply, and an eight-digit yyyyMMdd number after a picker choice.
     */
    private long currentShowTime;
    /**
     * Reused for every event and cleared first, so fields from an earlier day never carry over.
     */
    private Map<String, String> almanacMap = new HashMap<>();

    @Override
    protected View setContentView() {
        return getLayoutInflater().inflate(R.layout.fragment_almanac, null);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the TimeYjAdapter entries out as one row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTimeYj.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first request is sent from a new thread after a 500 ms pause; the reply arrives
        // through onMessageEvent, which EventBus calls on the main thread.
        new Thread(() -> {
            try {
                Thread.sleep(500);
                currentShowTime = DateUtils.get_time(System.currentTimeMillis());
                CalendarManager.getInstance().requestLunarCalendarInfo(currentShowTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Each value is looked up by its Chinese field name as carried in InfoBean names; a missing
     * key yields null, which setText shows as empty text.
     */
    private void initAlmanac(Map<String, String> map) {
        String time = map.get("时间");
        String nongTime = map.get("农历时间");
        String basicInfo = map.get("基本信息");
        String chongSha = map.get("冲煞");
        String xingXiu = map.get("二十八星宿");
        String zhiShen = map.get("值神");
        String jianChu = map.get("建除十二神");
        String wuXing = map.get("五行");
        String jiXiong = map.get("吉凶");
        // The value is split on single spaces, one adapter entry per piece, so "a b c" gives three
        // entries and a double space gives an empty one; when the value is empty or missing, the
        // previous adapter stays.
        if (!TextUtils.isEmpty(jiXiong)) {
            String[] array = jiXiong.split(" ");
            // Arrays.asList gives a fixed-size view of the array, which is enough because the
            // adapter only reads it.
            List<String> stringList = Arrays.asList(array);
            TimeYjAdapter timeYjAdapter = new TimeYjAdapter(getContext(), stringList);
            rvTimeYj.setAdapter(timeYjAdapter);
        }
        String jiShen = map.get("吉神宜趋");
        String taiShen = map.get("今日胎神");
        String xiongShen = map.get("凶神宜忌");
        String pengZu = map.get("彭祖百忌");
        String yi = map.get("宜");
        String ji = map.get("忌");

        tvTime.setText(time);
        tvChineseCalendar.setText(nongTime);
        tvChineseInfo.setText(basicInfo);
        tvChongSha.setText(chongSha);
        tvXingXiu.setText(xingXiu);
        tvZhiShen.setText(zhiShen);
        tvJianChu.setText(jianChu);
        tvWuXing.setText(wuXing);
        tvJiShen.setText(jiShen);
        tvTaiShen.setText(taiShen);
        tvXiongShen.setText(xiongShen);
        tvPengZu.setText(pengZu);
        tvYi.setText(yi);
        tvJi.setText(ji);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlmanacEvent event) {
        // The event's time is kept even when its info list is empty, so the arrows then step from
        // the requested day while the views still show the old one.
        currentShowTime = event.getTime();
        almanacMap.clear();
        List<InfoBean> infoBeanList = event.getInfo();
        if (infoBeanList != null) {
            if (infoBeanList.size() > 0) {
                for (int i = 0; i < infoBeanList.size(); i++) {
                    // A repeated name keeps only its last value.
                    almanacMap.put(infoBeanList.get(i).getName(), infoBeanList.get(i).getValue());
                }
                initAlmanac(almanacMap);
            }
        }
    }


    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.img_last_day, R.id.img_next_day,R.id.tv_almanac_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_last_day:
                // The arrows do not change currentShowTime themselves; it moves only when the
                // reply's event arrives, so several taps before a reply all step from the same
                // day.
                long day = DateUtils.addDays(currentShowTime, -1);
                CalendarManager.getInstance().requestLunarCalendarInfo(day);
                break;
            case R.id.img_next_day:
                day = DateUtils.addDays(currentShowTime, 1);
                CalendarManager.getInstance().requestLunarCalendarInfo(day);
                break;
            case R.id.tv_almanac_time:
                selectTime();
                break;
        }
    }

    private void selectTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The picker allows dates from 1970 to 2099, each on today's month and day, and it opens
        // on today rather than on the day shown.
        startDate.set(1970, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(2099, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String timeStr = df.format(date);
            // The chosen date is turned into a number with a four-digit year, two-digit month and
            // two-digit day, giving an eight-digit long.
            currentShowTime = Long.valueOf(timeStr);
            CalendarManager.getInstance().requestLunarCalendarInfo(currentShowTime);


        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The container is made full width at the bottom, matching the window gravity set
            // below, so the picker sits along the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置阴影
            }
        }
        pvTime.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, started here and closed in onPause.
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
}
