/*
 * Base for screens: onCreate sets up the shared layout, ButterKnife, EventBus, a PermissionUtil
 * and a LoadingDialog before the subclass's initView and initData run, and onDestroy undoes the
 * bindings. A static list of live activities lets CLEAR_ALL_ACTIVITY finish all of them, as
 * CancellationActivity does after a deletion request.
 */
package com.midato.fuli.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.fuli.R;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.ui.dialog.LoadingDialog;
import com.midato.fuli.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts initLayout() under a top bar (back, title, more, ok) unless useSelfLayout() is
 * true, binds views, registers with EventBus, then calls initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each activity is added in onCreate and removed in onDestroy; both run on the main thread,
     * which is the only thread that touches this unsynchronized list.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    protected ViewGroup rootLayout;
    protected View topBar;
    protected ImageView back;
    protected TextView title;
    protected ImageView more;
    protected TextView ok;
    protected PermissionUtil mPermissionUtil;//动态申请权限
    protected LoadingDialog loadingDialog;
    protected String force_logout_msg;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityList.add(this);
        if (useSelfLayout()) {
            // With a self layout the top bar fields stay null, so subclasses that return true must
            // not use back, title, more or ok.
            setContentView(initLayout());
        } else {
            setContentView(R.layout.base_activity);
            rootLayout = findViewById(R.id.rootLayout);
            topBar = findViewById(R.id.topBar);
            back = findViewById(R.id.back);
            title = findViewById(R.id.title);
            more = findViewById(R.id.more);
            ok = findViewById(R.id.ok);
            // The subclass layout is attached inside base_content, beneath the top bar.
            getLayoutInflater().inflate(initLayout(), findViewById(R.id.base_content), true);
            back.setOnClickListener(v -> finish());
        }
        // Bound after setContentView so ButterKnife finds the inflated views.
        unbinder = ButterKnife.bind(this);
        // EventBus throws if a class has no @Subscribe method; the empty onMessageEvent below
        // gives every subclass one.
        EventBus.getDefault().register(this);
        mPermissionUtil = new PermissionUtil(this);
        loadingDialog = LoadingDialog.createDialog(this);
        // initView runs before initData, and both run after the views and helpers above exist.
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean useSelfLayout() {
        return false;
    }

    /**
     * Finishes every open activity of the app.
     */
    public static void CLEAR_ALL_ACTIVITY() {
        // Loops over a copy so the loop stays valid if activityList changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    /**
     * May be called from any thread.
     */
    protected void toast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Empty by default; subclasses override it to react to LoginEvents on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionUtil can complete the request it started.
        mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before unbinding stops events from reaching views that are being released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        activityList.remove(this);
        super.onDestroy();
    }
}
