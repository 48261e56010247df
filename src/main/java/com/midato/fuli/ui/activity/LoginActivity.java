/*
 * Login screen with three routes: verification code, password, and one-click login with the
 * device's own number. Each request made through LoginManager or AppSecretManager returns a
 * sequence number, which is kept in codeSeq, loginSeq or secretSeq. The main-thread event handlers
 * act only on events whose sequence matches, so replies to other requests are dropped. One-click
 * login runs as a chain: permission, then the secret request, then AppSecretEvent, then a
 * NumberAuth token, then the one-click request, then LoginEvent. A 60 s countdown disables the
 * code button until it finishes or the send fails.
 */
package com.midato.fuli.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.fuli.R;
import com.midato.fuli.event.AppSecretEvent;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.manager.AppSecretManager;
import com.midato.fuli.manager.LoginManager;
import com.midato.fuli.util.NXStatusBar;
import com.midato.fuli.util.PermissionUtil;
import com.numberauth.NumberAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

//登录页：验证码登录、密码登录、本机号码一键登录
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView imgBack;
    @BindView(R.id.bt_login)
    TextView bt_login;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_userinfo)
    TextView tvUserinfo;
    @BindView(R.id.privacy_rights)
    TextView privacyRights;
    @BindView(R.id.tv_login_status)
    TextView tv_login_status;
    @BindView(R.id.ll_phone_pwd)
    LinearLayout ll_phone_pwd;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.ed_phone_pwd)
    EditText ed_phone_pwd;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_one_key_log)
    TextView tv_one_key_log;
    @BindView(R.id.ll_yinsi)
    LinearLayout ll_yinsi;

    /**
     * False at start, which means code mode; it decides which field supplies the credential and
     * which layout is visible.
     */
    private boolean isPwdLogin;
    private int codeSeq;
    /**
     * Shared by password, code and one-click logins; only the most recent request's reply is acted
     * on.
     */
    private int loginSeq;
    private int secretSeq;
    /**
     * Created in the same tap that sets codeSeq, and cancelled in onDestroy so no tick runs after
     * the screen is gone.
     */
    private CountDownTimer timer;

    @Override
    protected boolean useSelfLayout() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
    }

    @OnClick({R.id.iv_title_left, R.id.bt_login, R.id.tv_code, R.id.checkbox, R.id.tv_userinfo,
            R.id.privacy_rights, R.id.tv_login_status, R.id.tv_one_key_log})
    public void onViewClicked(View view) {
        // Read once for every case, but checked only by the code and login branches.
        String phone = ed_phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_code:
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号");
                    return;
                }
                // The request goes out before the countdown starts; the button is disabled right
                // away so another code can't be requested until onFinish enables it again.
                codeSeq = LoginManager.getInstance().sendVerifyCode(phone);
                tv_code.setEnabled(false);
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division shows whole seconds: 59400 ms left shows "59s".
                        tv_code.setText(millisUntilFinished / 1000 + "s后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        tv_code.setEnabled(true);
                        tv_code.setText("获取验证码");
                    }
                }.start();
                break;
            case R.id.bt_login:
                // Both login routes require the agreement checkbox; sending a code does not.
                if (!checkbox.isChecked()) {
                    toast("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // Takes the password field in password mode and the code field otherwise.
                String credential = (isPwdLogin ? ed_phone_pwd : ed_code).getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号");
                } else if (TextUtils.isEmpty(credential)) {
                    toast(isPwdLogin ? "请输入密码" : "请输入验证码");
                } else if (isPwdLogin) {
                    loginSeq = LoginManager.getInstance().loginByPassword(phone, credential);
                } else {
                    loginSeq = LoginManager.getInstance().loginByCode(phone, credential);
                }
                break;
            case R.id.tv_login_status:
                // Each tap flips the mode, swaps which input block is visible, and swaps the title
                // with the toggle label.
                isPwdLogin = !isPwdLogin;
                ll_code.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
                ll_phone_pwd.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
                tv_title.setText(isPwdLogin ? "密码登录" : "验证码登录");
                tv_login_status.setText(isPwdLogin ? "验证码登录" : "密码登录");
                break;
            case R.id.tv_one_key_log:
                if (!checkbox.isChecked()) {
                    toast("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // the number-verification service reads the device's own number
                mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        // The app secret is requested only once the permission is granted, and
                        // secretSeq ties the reply to this tap.
                        secretSeq = AppSecretManager.getInstance().get_appSecretRequest();
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> list) {
                        toast("请检查权限是否开启");
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {
                        toast("读取本机号码权限未开启，请手动开启权限");
                    }
                }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE);
                break;
            case R.id.tv_userinfo:
                // PrivacyWebActivity loads the user agreement for type 0 and the privacy policy
                // for any other value.
                startActivity(new Intent(this, PrivacyWebActivity.class).putExtra("type", 0).putExtra("title", "用户协议"));
                break;
            case R.id.privacy_rights:
                startActivity(new Intent(this, PrivacyWebActivity.class).putExtra("type", 1).putExtra("title", "隐私政策"));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppSecretEvent event) {
        // Drops secrets that answer some other request.
        if (event.getSequece() != secretSeq) {
            return;
        }
        // 200 is the only code treated as success; any other code is shown to the user.
        if (event.getCode() != 200) {
            toast("一键登录失败：" + event.getCode());
            return;
        }
        NumberAuth.getVerifyToken(this, event.getSecret(), new NumberAuth.Callback() {
            @Override
            public void onToken(String verifyToken, String verifyId) {
                // The one-click request stores its sequence in loginSeq, so its LoginEvent reaches
                // the same branch as the other login routes.
                loginSeq = AppSecretManager.getInstance().set_OneClickLoginRequest(verifyToken, verifyId);
            }

            @Override
            public void onError(String msg) {
                toast("一键登录失败：" + msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(LoginEvent event) {
        // A send-code reply must match both type and codeSeq; any other event is tested against
        // loginSeq, and a type the switch does not list is ignored.
        if (event.getType() == LoginEvent.TYPE.SEND_CODE && event.getSequece() == codeSeq) {
            if (event.getCode() == 200) {
                toast("验证码已发送");
            } else {
                // cancel does not call onFinish, so it is called directly to re-enable the button
                // and restore its label at once.
                timer.cancel();
                timer.onFinish();
                toast("验证码发送失败：" + event.getCode());
            }
        } else if (event.getSequece() == loginSeq) {
            switch (event.getType()) {
                case LOGIN_SUCCESS:
                case ONE_CLICK_LOG_SUCCESS:
                    toast("登录成功");
                    // The screen closes only on a successful login; a failure keeps it open for
                    // another try.
                    finish();
                    break;
                case ONE_CLICK_LOG_FAIL:
                    toast("账号正在注销中");
                    break;
                case LOGIN_FAIL:
                    toast("登录失败：" + event.getCode());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // timer is still null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
