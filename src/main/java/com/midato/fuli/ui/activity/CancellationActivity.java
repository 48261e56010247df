/*
 * Collects a phone number and verification code and submits an account-deletion request, or, when
 * the isLogOff extra is true, withdraws a pending one. The code is requested through LoginManager
 * and its reply matched by sequence; deletion results arrive as CancellationEvents whose kind 1
 * marks a request, any other kind a withdrawal. After a successful request the session ends and
 * the app restarts at MainActivity; after a withdrawal the stored delete time is set to -1.
 */
package com.midato.fuli.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midato.fuli.R;
import com.midato.fuli.event.CancellationEvent;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.manager.DeleteAccountApplyManager;
import com.midato.fuli.manager.LoginManager;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//注销账号：无 isLogOff 时验证手机号申请注销，有 isLogOff 时撤销注销申请；未登录时先去登录
public class CancellationActivity extends BaseActivity implements View.OnClickListener {

    private EditText edPhone;
    private EditText edCode;
    private TextView tvCode;
    private boolean isLogOff;
    /**
     * Sequence of the last code request, so SEND_CODE events from other code requests are ignored.
     */
    private int codeSeq;

    @Override
    protected int initLayout() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initView() {
        isLogOff = getIntent().getBooleanExtra("isLogOff", false);
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        title.setText(isLogOff ? "撤销注销" : "注销账号");
        edPhone = findViewById(R.id.ed_phone);
        edCode = findViewById(R.id.ed_code);
        tvCode = findViewById(R.id.tv_code);
        tvCode.setOnClickListener(this);
        // The phone and code inputs are shown only when applying; withdrawal needs no
        // verification.
        findViewById(R.id.ll_apply).setVisibility(isLogOff ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_tip)).setText(isLogOff ? "账号注销申请中，撤销后可继续使用本账号"
                : "注销后账号的全部数据将被删除，请验证本账号的手机号");
        TextView submit = findViewById(R.id.bt_submit);
        submit.setText(isLogOff ? "撤销注销" : "申请注销");
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        if (v.getId() == R.id.tv_code) {
            if (TextUtils.isEmpty(phone)) {
                toast("请输入手机号");
                return;
            }
            // Disabled until the reply arrives so only one code request is pending; onMessageEvent
            // re-enables it only on failure.
            tvCode.setEnabled(false);
            // The phone must be digits; any other entry makes Long.parseLong throw
            // NumberFormatException.
            codeSeq = LoginManager.getInstance().sendVerifyCode(phone);
        } else if (!SharedPreferenceUtil.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (isLogOff) {
            DeleteAccountApplyManager.getInstance().CancelDeleteAccountApplyRequest();
        } else if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            toast("请输入手机号和验证码");
        } else {
            // Same digits-only rule for the phone as the code request.
            DeleteAccountApplyManager.getInstance().DeleteAccountApplyRequest(code, Long.parseLong(phone));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(LoginEvent event) {
        if (event.getType() == LoginEvent.TYPE.SEND_CODE && event.getSequece() == codeSeq) {
            // On 200 the button stays disabled for the rest of this screen; any other code
            // re-enables it for a retry.
            tvCode.setEnabled(event.getCode() != 200);
            toast(event.getCode() == 200 ? "验证码已发送" : "验证码发送失败：" + event.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancellationEvent event) {
        if (event.getResult() != 200) {
            toast((event.getKind() == 1 ? "注销申请失败：" : "撤销失败：") + event.getResult());
            return;
        }
        if (event.getKind() == 1) {
            // the session ends as Settings' 退出登录 ends it, the delete time kept
            long deleteTime = SharedPreferenceUtil.getDeleteTime(this);
            // logout must run before clearLogin, while the token it sends is still stored.
            LoginManager.getInstance().logout();
            SharedPreferenceUtil.clearLogin(this);
            SharedPreferenceUtil.setDeleteTime(this, deleteTime);
            toast("注销申请已提交");
            // Finishes every screen, this one included, before starting MainActivity fresh.
            CLEAR_ALL_ACTIVITY();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // loginResponse writes only delete times above zero, so -1 stays until a later login
            // reports one.
            SharedPreferenceUtil.setDeleteTime(this, -1);
            toast("已撤销注销");
            finish();
        }
    }
}
