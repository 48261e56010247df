/*
 * Sends trimmed, non-empty feedback through FeedbackManager, closes on a 200 reply, and stays open
 * with a toast otherwise.
 */
package com.midato.fuli.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midato.fuli.R;
import com.midato.fuli.event.FeedBackEvent;
import com.midato.fuli.manager.FeedbackManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的-意见反馈
public class FeedBackActivity extends BaseActivity {

    private EditText etFeedback;

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        title.setText("意见反馈");
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String feedback = etFeedback.getText().toString().trim();
            // Whitespace-only input is caught too, since trim runs first.
            if (TextUtils.isEmpty(feedback)) {
                toast("请输入反馈内容");
            } else {
                FeedbackManager.getInstance().request_feedback(feedback);
            }
        });
    }

    /**
     * FeedBackEvent carries no sequence, so any feedback result posted while this screen is open
     * is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedBackEvent event) {
        if (event.getCode() == 200) {
            toast("感谢您的反馈");
            finish();
        } else {
            toast("反馈失败，请稍后再试");
        }
    }
}
