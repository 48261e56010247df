package com.midato.fuli.ui.activity;

import com.midato.fuli.R;

public class PersonalPortrait extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_portrait;
    }
}
