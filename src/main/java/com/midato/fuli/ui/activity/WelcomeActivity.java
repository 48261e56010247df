/*
 * Splash screen that either moves on to MainActivity after a short pause or first asks for consent
 * to the user agreement and privacy policy. A stored consent flag chooses the path. When consent
 * is already stored, app init runs and message 0 reaches the handler after one second. Otherwise a
 * consent panel with two tappable agreement titles is shown; agreeing stores the flag, runs init
 * and sends message 0 at once. Message 0 calls checkLogin, which forwards the latest "action"
 * extra (onNewIntent keeps it current) and closes the splash.
 */
package com.midato.fuli.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.util.SharedPreferenceUtil;

/**
 * 闪屏
 */

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Extra passed on to MainActivity; stays null when the launching intent has none, and then
     * checkLogin adds no extra.
     */
    private String action = null;
    /**
     * Bound to the looper of the thread that builds the activity; message 0 is the only value
     * acted on.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                checkLogin();
            }
        }
    };
    private RelativeLayout ll_dialog;
    private TextView tv_toacth;
    private Button bt_agree;
    private TextView tv_no_agree;
    /**
     * Taps on the decline text so far: the first swaps in a stricter message, any later one ends
     * the process.
     */
    private int click_count = 0;
    /**
     * Both agreement titles appear in brackets here, user agreement first, which is the order
     * showPrivacyText expects.
     */
    private String content = "感谢您使用示例科技公司产品福历。为保护您的个人信息安全，我们将依据福历的 《用户协议》和《隐私政策》来帮助您了解：我们如何收集个人信息、如何使用和存储个人信息(包括设备标识符， 例如：MAC 地址、IMEI 等)，以及您享有的相关权利。\n\n" +
            " 在您使用福历的服务前，请务必仔细阅读并了解详细内容。如您同意，请点击“同意并继续”并开 始使用我们的服务。";

    /**
     * Reads action when the message arrives, so a value set by onNewIntent during the pause is the
     * one forwarded; finishing keeps Back from returning to the splash.
     */
    private void checkLogin() {
        Intent intent = new Intent(this, MainActivity.class);
        if (action != null)
            intent.putExtra("action", action);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing task brought to front by a relaunch closes this fresh instance at once
        // instead of replaying the splash over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        hideSystemUI();
        setContentView(R.layout.activity_welcome);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_toacth = findViewById(R.id.tv_toacth);
        bt_agree = findViewById(R.id.bt_agree);
        tv_no_agree = findViewById(R.id.tv_no_agree);
        action = getIntent().getStringExtra("action");
        if (SharedPreferenceUtil.getPrivacy_rights()) {
            BaseApplication.getInstance().init();
            // The delay posts a Runnable that only then sends message 0, so both stages are
            // pending work that onDestroy can clear.
            handler.postDelayed(() -> handler.sendEmptyMessage(0), 1000);
        } else {
            ll_dialog.setVisibility(View.VISIBLE);
            // Before consent only the config load runs; full init waits for the agree tap.
            BaseApplication.getInstance().loadConfig();
            showPrivacyText(content);
            bt_agree.setOnClickListener(v -> {
                ll_dialog.setVisibility(View.GONE);
                // The flag is stored before init so the next launch takes the one-second path.
                SharedPreferenceUtil.setPrivacy_rights();
                BaseApplication.getInstance().init();
                handler.sendEmptyMessage(0);
            });
            tv_no_agree.setOnClickListener(v -> {
                if (click_count == 0) {
                    showPrivacyText("根据最新的政策要求，你需要同意我们的《用户协议》和《隐私政策》之后，我们才能为你提供相关服务。");
                    tv_no_agree.setText("不同意并退出应用");
                } else {
                    // Reached on the second and any later decline tap.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                click_count++;

            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        action = intent.getStringExtra("action");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left during its pause opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Hides the status and navigation bars and lays content out behind them; IMMERSIVE keeps them
     * hidden until the user swipes in from an edge.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    /**
     * Each clickable span covers six characters from a bracket, which is exactly a bracketed
     * four-character title such as 《用户协议》. The first span starts at the first 《 and the second at
     * the last, so the text must hold the user agreement title before the privacy title.
     */
    private void showPrivacyText(String strTxt) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(strTxt);
        int index = strTxt.indexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Type 0 opens the user agreement page and type 1 the privacy policy page.
                Intent intent = new Intent(WelcomeActivity.this, PrivacyWebActivity.class).putExtra("type", 0).putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn blue.
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        }, index, index + 6, 0);

        int index2 = strTxt.lastIndexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(WelcomeActivity.this, PrivacyWebActivity.class).putExtra("type", 1).putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        }, index2, index2 + 6, 0);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan
        // handlers.
        tv_toacth.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv_toacth.setText(builder, TextView.BufferType.SPANNABLE);
    }
}
