/*
 * Settings screen with entries for log-out, version check, user agreement, privacy policy and
 * account cancellation. The log-out row is shown only if SharedPreferenceUtil reports a login when
 * the view is set up. Clicks arrive in onViewClicked. A version check stores the sequence returned
 * by LoginManager.checkVersion, and onMessageEvent acts only on the UPDATE event that carries it.
 * Log-out, version check and cancellation each need a network connection first.
 */
package com.midato.fuli.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.manager.LoginManager;
import com.midato.fuli.manager.UpdateManager;
import com.midato.fuli.net.bean.Update;
import com.midato.fuli.ui.view.AlertDialog;
import com.midato.fuli.util.NXStatusBar;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//设置页
public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_exit_login)
    TextView tvEditLogin;

    /**
     * Sequence of the latest checkVersion call, compared in onMessageEvent.
     */
    private int updateSeq;

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.gray);
        if (SharedPreferenceUtil.isLogin()) {
            tvEditLogin.setVisibility(View.VISIBLE);
        } else {
            tvEditLogin.setVisibility(View.GONE);
        }
        back.setImageResource(R.mipmap.black_back);
        title.setText("设置");

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.tv_exit_login,R.id.rl_upload,
            R.id.rl_user_agreement, R.id.rl_privacy_policy,R.id.tv_right})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_exit_login:

                // Nothing happens until the positive button is pressed; the negative button only
                // closes the dialog.
                new AlertDialog(this).builder().setGone()
                        .setTitle("退出登录")
                        .setMsg("退出后不会删除任何历史数据，下次登录依然可以使用本账号")
                        .setNegativeButton("取消", v -> {
                        })
                        .setPositiveButton("确定", v -> {
                            // Offline, the login is kept and only a toast is shown. Online, logout
                            // is requested, the stored login is cleared, CLEAR_ALL_ACTIVITY runs
                            // and MainActivity is started, in that order.
                            if (BaseApplication.getInstance().isNetworkConnected()) {
                                LoginManager.getInstance().logout();
                                SharedPreferenceUtil.clearLogin(this);
                                CLEAR_ALL_ACTIVITY();
                                startActivity(new Intent(this,MainActivity.class));
                            } else {
                                toast("无网络状态 退出失败！");
                            }
                        }).show();
                break;
            case R.id.rl_upload:
                if (BaseApplication.getInstance().isNetworkConnected()) {
                    updateSeq = LoginManager.getInstance().checkVersion(true);
                } else {
                    toast("无网络状态");
                }
                break;
            case R.id.rl_user_agreement:// 用户协议
                // Type 0 opens the user agreement and type 1 the privacy policy in
                // PrivacyWebActivity.
                intent = new Intent(this, PrivacyWebActivity.class).putExtra("type", 0).putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.rl_privacy_policy://隐私政策
                intent = new Intent(this, PrivacyWebActivity.class).putExtra("type", 1).putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.tv_right://注销账号
                if (BaseApplication.getInstance().isNetworkConnected()) {
                    intent = new Intent(this, CancellationActivity.class);
                    // Any stored delete time other than -1 adds isLogOff true; with -1 the extra
                    // is left out.
                    if (SharedPreferenceUtil.getDeleteTime(this) != -1) {
                        intent.putExtra("isLogOff", true);
                    }
                    startActivity(intent);
                } else {
                    toast("无网络状态");
                }
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(LoginEvent event) {
        if (event.getSequece() == updateSeq && event.getType() == LoginEvent.TYPE.UPDATE) {
            Update update = event.getUpdate();
            // Status 0 only shows the up-to-date toast; any other status hands the update to
            // UpdateManager with an empty callback and the shared permission helper.
            if (update.getStatus() == 0) {
                toast("已是最新版本无需更新");
            } else {
                UpdateManager updateManager = new UpdateManager(this, update, () -> { }, mPermissionUtil);
                updateManager.start();
            }
        }
    }
}
