/*
 * Hosts the app's four-tab main screen: a ViewPager of almanac, calendar, find and mine fragments,
 * with an AnimButton for each tab along the bottom. initView styles the buttons, and initData
 * builds the pager and starts a version check, keeping the check's sequence number. Page
 * selections and button clicks keep the checked button, the status-bar mode and the root
 * background in step with the current page. LoginEvent messages handled on the main thread either
 * start an UpdateManager for this screen's version check or, on forced logout, clear the stored
 * login and restart this screen.
 */
package com.midato.fuli.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.fuli.R;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.manager.LoginManager;
import com.midato.fuli.manager.UpdateManager;
import com.midato.fuli.net.bean.Update;
import com.midato.fuli.ui.adapter.CustomFragmentPagerAdapter;
import com.midato.fuli.ui.fragment.AlmanacFragment;
import com.midato.fuli.ui.fragment.CalendarFragment;
import com.midato.fuli.ui.fragment.FindFragment;
import com.midato.fuli.ui.fragment.MineFragment;
import com.midato.fuli.ui.view.AlertDialog;
import com.midato.fuli.ui.view.AnimButton;
import com.midato.fuli.util.NXStatusBar;
import com.midato.fuli.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.almanac_btn)
    AnimButton abAlmanac;
    @BindView(R.id.calendar_btn)
    AnimButton abCalendar;
    @BindView(R.id.find_btn)
    AnimButton abFind;
    @BindView(R.id.mine_btn)
    AnimButton abMine;

    /**
     * The order here fixes pager positions 0 to 3, which onPageSelected and onViewClicked switch
     * on; the four fragments are created once, together with the activity.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final AlmanacFragment almanacFragment = new AlmanacFragment();
    private final CalendarFragment calendarFragment = new CalendarFragment();
    private final FindFragment findFragment = new FindFragment();
    private final MineFragment mineFragment = new MineFragment();
    /**
     * Sequence number returned by checkVersion in initData; an UPDATE event carrying any other
     * sequence is ignored.
     */
    private int update_seq;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarDarkMode(MainActivity.this);
        topBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.main_tab_color);
        initBottom(abAlmanac, "黄历", R.mipmap.almanac, R.mipmap.almanac_in);
        // The pager starts on position 0 and its page listener is only added later in
        // initFragment, so the almanac button is checked by hand here.
        abAlmanac.setCheck(true);
        initBottom(abCalendar, "万年历", R.mipmap.calendar, R.mipmap.calendar_in);
        initBottom(abFind, "发现", R.mipmap.find, R.mipmap.find_in);
        initBottom(abMine, "设置", R.mipmap.mine, R.mipmap.mine_in);
    }

    private void initBottom(AnimButton animButton, String str, int normal, int press) {
        // Both arrays are ordered normal first and pressed second: the icons as normal then press,
        // and the text colors as gray then red.
        animButton.setImageRes(new int[]{normal, press});
        animButton.setText(str);
        animButton.setTextSize(11);
        animButton.setTextColorRes(new int[]{getResources().getColor(R.color.main_bottom_gray, null),
                getResources().getColor(R.color.main_bottom_red, null)});

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Both conditions are needed so that only the UPDATE answer to this activity's own version
        // request is handled. A nonzero status means a newer version exists; the UpdateManager
        // gets an empty callback and the inherited mPermissionUtil.
        if (event.getType() == LoginEvent.TYPE.UPDATE && update_seq == event.getSequece()) {
            Update update = event.getUpdate();
            if(update.getStatus() != 0) {
                //有新版本
                Log.i("aaa", "有新版本");
                UpdateManager updateManager = new UpdateManager(this, update, () -> {
                }, mPermissionUtil);
                updateManager.start();
            } else {
                //已是最新版本
                Log.i("aaa", "已是最新版本");
            }
        } else if(event.getType() == LoginEvent.TYPE.FORCE_LOGOUT) {
            // An empty message logs out at once. Otherwise a dialog with setCancelable(false)
            // waits for its button, and then the same steps run: clear the saved login, close
            // every activity and start a fresh MainActivity.
            force_logout_msg = event.getMsg();
            if(TextUtils.isEmpty(force_logout_msg)) {
                SharedPreferenceUtil.clearLogin(MainActivity.this);
                CLEAR_ALL_ACTIVITY();
                startActivity(new Intent(MainActivity.this, MainActivity.class));
            } else {
                new AlertDialog(this).builder().setMsg(force_logout_msg).setCancelable(false).setPositiveButton("知道了", view -> {
                    //confirm click
                    SharedPreferenceUtil.clearLogin(MainActivity.this);
                    CLEAR_ALL_ACTIVITY();
                    startActivity(new Intent(MainActivity.this, MainActivity.class));
                })
                        .show();
            }

        }
    }

    @Override
    protected void initData() {
        super.initData();
        initFragment();
        // The version result arrives later as a LoginEvent, so the sequence is stored here for
        // onMessageEvent to match.
        update_seq = LoginManager.getInstance().checkVersion(false);
    }


    private void initFragment() {
        fragmentList.clear();
        fragmentList.add(almanacFragment);
        fragmentList.add(calendarFragment);
        fragmentList.add(findFragment);
        fragmentList.add(mineFragment);


        CustomFragmentPagerAdapter fragmentPagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count keeps all four fragments attached while paging, so none
        // is recreated when switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing all four buttons first leaves exactly one checked. Positions 0 and 1
                // use setStatusBarDarkMode with the tab color; positions 2 and 3 use
                // setStatusBarLightMode with gray.
                resetCheck();
                switch (position){
                    case 0:
                        abAlmanac.setCheck(true);
                        NXStatusBar.setStatusBarDarkMode(MainActivity.this);
                        rootLayout.setBackgroundResource(R.color.main_tab_color);
                        break;
                    case 1:
                        abCalendar.setCheck(true);
                        NXStatusBar.setStatusBarDarkMode(MainActivity.this);
                        rootLayout.setBackgroundResource(R.color.main_tab_color);
                        break;
                    case 2:
                        abFind.setCheck(true);
                        NXStatusBar.setStatusBarLightMode(MainActivity.this);
                        rootLayout.setBackgroundResource(R.color.gray);
                        break;
                    case 3:
                        abMine.setCheck(true);
                        NXStatusBar.setStatusBarLightMode(MainActivity.this);
                        rootLayout.setBackgroundResource(R.color.gray);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void resetCheck(){
        abAlmanac.setCheck(false);
        abCalendar.setCheck(false);
        abFind.setCheck(false);
        abMine.setCheck(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.almanac_btn, R.id.calendar_btn, R.id.find_btn, R.id.mine_btn})
    public void onViewClicked(View view) {
        // The clicked button is checked and the pager jumps without animation; onPageSelected then
        // unchecks the other buttons and sets the status bar and background. Clicking the tab that
        // is already current fires no page selection, so only that button's check is set again.
        switch (view.getId()) {
            case R.id.almanac_btn:
                abAlmanac.setCheck(true);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.calendar_btn:
                abCalendar.setCheck(true);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.find_btn:
                abFind.setCheck(true);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.mine_btn:
                abMine.setCheck(true);
                viewPager.setCurrentItem(3, false);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
