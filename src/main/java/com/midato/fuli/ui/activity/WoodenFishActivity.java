/*
 * Tap-counter screen: each knock plays a sound, vibrates, animates the image, raises a session
 * count and saves a per-day total in preferences. initView gets the DAO and initData builds the
 * SoundPool, then initFormat reads the current user's record. From that record it picks the sound,
 * the quote and the knock mode. In automatic mode a CountDownTimer calls knockFish once per
 * interval. Refresh and a RESULT_OK from the settings screen cancel the timer and rerun
 * initFormat. onDestroy releases the pool and the timer.
 */
package com.midato.fuli.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.bean.WoodenFish.WoodenFishBean;
import com.midato.fuli.bean.WoodenFish.WoodenFishBeanDao;
import com.midato.fuli.util.DateUtils;
import com.midato.fuli.util.NXStatusBar;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.midato.fuli.util.VibrateUtils;

public class WoodenFishActivity extends BaseActivity {
    @BindView(R.id.tv_fish_total)
    TextView tvProgress;
    @BindView(R.id.tv_fish_prompt)
    TextView tvPrompt;
    @BindView(R.id.img_wooden_fish)
    ImageView imgWoodenFish;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    private WoodenFishBean woodenFishBean;
    private WoodenFishBeanDao woodenFishBeanDao;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Knocks since the last initFormat, which resets it to 0.
     */
    private int currentCount = 0;//记录当前敲击次数
    /**
     * Only started in automatic mode; both reload paths cancel it before initFormat so an old
     * timer does not keep ticking beside a new one.
     */
    private CountDownTimer timer;
    /**
     * Stream of the most recent play, stopped in onDestroy.
     */
    private int mStreamId;

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarDarkMode(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Jsppclock.otf");
        tvProgress.setTypeface(typeface);
        woodenFishBeanDao = BaseApplication.getInstance().getPublicDaoSession().getWoodenFishBeanDao();

    }

    @Override
    protected void initData() {
        super.initData();
        // One stream at most, so a new knock's sound takes over from one still playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);

        initFormat();
    }

    private void initFormat() {
        currentCount = 0;
        // The previous reload's sample is let go before the next one loads.
        soundPool.unload(soundId);
        //今日已敲
        tvTotalCount.setText(String.format("今日已敲%s次", SharedPreferenceUtil.getTotalCount(DateUtils.getYearMmDd(System.currentTimeMillis()))));
        // The first sound is loaded before the record check, so knocks still have a sample when no
        // record exists.
        soundId = soundPool.load(this, R.raw.wooden_fish1, 1);
        woodenFishBean = woodenFishBeanDao.load(SharedPreferenceUtil.getUserId());
        // With no record the method returns before any mode setup, so no timer starts and the
        // image keeps its current clickability.
        if (woodenFishBean == null)
            return;
        //固定语录
        tvContent.setText(woodenFishBean.getFist_content());
        //多媒体选择
        soundPool.unload(soundId);
        // Media modes 1 to 5 pick bundled sounds; any other value is passed straight to load as a
        // resource id.
        switch (woodenFishBean.getMedia_mode()) {
            case 1:
                soundId = soundPool.load(this, R.raw.wooden_fish1, 1);
                break;
            case 2:
                soundId = soundPool.load(this, R.raw.wooden_fish2, 1);
                break;
            case 3:
                soundId = soundPool.load(this, R.raw.wooden_fish3, 1);
                break;
            case 4:
                soundId = soundPool.load(this, R.raw.wooden_fish4, 1);
                break;
            case 5:
                soundId = soundPool.load(this, R.raw.wooden_fish5, 1);
                break;
            default:
                soundId = soundPool.load(this, woodenFishBean.getMedia_mode(), 1);
        }
        //敲击模式
        if (woodenFishBean.getKnock_mode() == 0) {
            imgWoodenFish.setClickable(true);
            //进度
            tvProgress.setText("0");
            //提示
            tvPrompt.setText("手动敲击");
        } else {
            // Automatic mode: taps on the image are disabled so only the timer adds knocks.
            // knock_time is in seconds, e.g. 0.5 gives a 500 ms interval.
            imgWoodenFish.setClickable(false);
            long millisInFuture = 0;
            //敲击频率
            long interval = (long) (woodenFishBean.getKnock_time() * 1000);
            //具体规则判断
            switch (woodenFishBean.getSpecified_mode()) {
                case 0:
                    tvPrompt.setText("永不停止");
                    tvProgress.setText("0");
                    // "Never stop" uses a huge duration, e.g. 1000 ms × 999999999 ≈ 10^12 ms.
                    millisInFuture = interval * 999999999;
                    break;
                // specified_time is in epoch seconds; the countdown runs until that moment, and a
                // time already past gives no positive duration, so the timer finishes without
                // ticking.
                case 1:
                    //设置进度
                    tvProgress.setText("0");
                    //设置提示
                    tvPrompt.setText(DateUtils.specifiedTime(woodenFishBean.getSpecified_time() * 1000L));
                    //确定倒计时的总时长
                    millisInFuture = woodenFishBean.getSpecified_time() * 1000L - System.currentTimeMillis();
                    break;
                case 2:
                    //设置进度
                    Log.i("aaa", "count===" + woodenFishBean.getSpecified_count());
                    tvProgress.setText(String.format("%s/%s", currentCount, woodenFishBean.getSpecified_count()));
                    //设置提示
                    tvPrompt.setText("达到指定次数停止");
                    //确定倒计时的总时长
                    millisInFuture = interval * woodenFishBean.getSpecified_count();
                    break;
            }
            // A specified_mode outside 0 to 2 leaves the duration at 0, so the timer starts but
            // produces no knocks.
            startKnock(millisInFuture, interval);
        }

    }


    /**
     * onFinish does nothing, so knocking simply stops when the time runs out; runOnUiThread keeps
     * each knockFish call on the main thread.
     */
    private void startKnock(final long millisInFuture, final long interval) {
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(() -> knockFish());
            }


            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    @OnClick({R.id.tv_fish_back, R.id.tv_fish_share, R.id.tv_fish_refresh, R.id.tv_fish_setting, R.id.img_wooden_fish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fish_back:
                finish();
                break;
            case R.id.tv_fish_share:
                break;
            case R.id.tv_fish_refresh:
                if (timer != null)
                    timer.cancel();
                initFormat();//重新加载一次数据
                break;
            case R.id.tv_fish_setting:
                // The request code 1001 is what onActivityResult checks for.
                startActivityForResult(new Intent(this, FishSettingActivity.class), 1001);
                break;
            case R.id.img_wooden_fish:
                knockFish();
                break;
        }
    }

    //敲鱼
    private void knockFish() {
        // Counted before display, so the first knock shows 1.
        currentCount++;
        if (woodenFishBean != null) {
            if (woodenFishBean.getKnock_mode() == 1) {
                //设置进度
                switch (woodenFishBean.getSpecified_mode()) {
                    case 0:
                    case 1:
                        tvProgress.setText(String.valueOf(currentCount));
                        break;
                    case 2:
                        tvProgress.setText(String.format("%s/%s", currentCount, woodenFishBean.getSpecified_count()));
                        break;
                }
            } else {
                //如果当前敲击是非频率敲击
                tvProgress.setText(String.valueOf(currentCount));
            }
            //震动
            if (woodenFishBean.getVibration_mode() != 0)
                VibrateUtils.VIBRATOR(this, 100);
        } else {
            tvProgress.setText(String.valueOf(currentCount));
            //默认震动
            VibrateUtils.VIBRATOR(this, 100);
        }
        //每天敲到
        int totalCount = SharedPreferenceUtil.getTotalCount(DateUtils.getYearMmDd(System.currentTimeMillis())) + 1;
        tvTotalCount.setText(String.format("今日已敲%s次", totalCount));
        SharedPreferenceUtil.setTotalCount(DateUtils.getYearMmDd(System.currentTimeMillis()), totalCount);

        // Full volume on both channels, priority 9, no loop, normal rate; if the sample has not
        // finished loading, play returns 0 and no sound plays.
        mStreamId = soundPool.play(soundId, 1, 1, 9, 0, 1);

        //敲击后缩放动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_big_small);
        animation.setDuration(150);
        imgWoodenFish.startAnimation(animation);

        tvContent.setVisibility(View.VISIBLE);
        // The quote rises 160 px while alpha1 holds it opaque, then alpha2 fades it out.
        // setDuration(200) below applies to each child animation, so the whole effect takes about
        // 400 ms.
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(tvContent, "translationY", 0f, -160f);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(tvContent, "alpha", 1f, 1f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(tvContent, "alpha", 1f, 0f);

        animatorSet.play(translationY).with(alpha1); //两个动画同时开始
        animatorSet.play(alpha2).after(translationY); //两个动画依次播放

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Guards against the field having been cleared by unbind before the animation
                // ends.
                if (tvContent != null)
                    tvContent.setVisibility(View.GONE);
            }
        });
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the last sound, releases the pool and cancels the timer so no ticks run after the
        // screen is gone.
        if (soundPool != null) {
            soundPool.stop(mStreamId);
            soundPool.release();
        }
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from settings restarts the knocking with the new record.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (timer != null)
                    timer.cancel();
                initFormat();
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_wooden_fish;
    }

    @Override
    protected boolean useSelfLayout() {
        return true;
    }
}
