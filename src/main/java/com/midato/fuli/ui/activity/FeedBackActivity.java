package com.midato.fuli.ui.activity;

import com.midato.fuli.R;

public class FeedBackActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back;
    }
}
