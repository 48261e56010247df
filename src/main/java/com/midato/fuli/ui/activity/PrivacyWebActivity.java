/*
 * Shows either the user agreement or the privacy policy in a landscape WebView, loaded from
 * StringUtil.waddr plus a fixed path, with a back button that closes the screen.
 */
package com.midato.fuli.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.fuli.R;
import com.midato.fuli.util.StringUtil;

public class PrivacyWebActivity extends AppCompatActivity {
    private String urlprivacy = "/help/lunar/privacy.html";//隐私政策
    private String urlserver = "/help/lunar/server.html";//用户协议
    private WebView web_privacy;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);
        web_privacy = findViewById(R.id.web_privacy);
        back = findViewById(R.id.back);

        web_privacy.getSettings().setJavaScriptEnabled(true);
        web_privacy.setWebViewClient(new WebViewClient() {//重写WebView以拦截url请求
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of passing it to another app.
                view.loadUrl(url);// 在当前的webview中跳转到新的url
                return true;
            }
        });
        // A missing extra defaults to 0, so an absent or 0 type opens the user agreement; any
        // other value, such as 1 from the settings screen, opens the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            //用户协议
            web_privacy.loadUrl(StringUtil.waddr + urlserver);
        } else {
            //隐私政策
            web_privacy.loadUrl(StringUtil.waddr + urlprivacy);
        }
        back.setOnClickListener(v -> finish());
    }

}
