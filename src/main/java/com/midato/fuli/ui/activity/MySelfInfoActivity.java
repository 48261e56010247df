package com.midato.fuli.ui.activity;

import com.midato.fuli.R;

public class MySelfInfoActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_my_self_info;
    }
}
