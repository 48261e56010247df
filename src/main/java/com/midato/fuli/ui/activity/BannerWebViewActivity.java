/*
 * Hides the top bar's more and ok views and loads the "url" extra into a WebView with JavaScript
 * enabled.
 */
package com.midato.fuli.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midato.fuli.R;

/**
 * Shows the page of a banner's link (extra "url").
 */
public class BannerWebViewActivity extends BaseActivity {

    @Override
    protected void initView() {
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        WebView webView = findViewById(R.id.web_banner);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_banner_web;
    }
}
