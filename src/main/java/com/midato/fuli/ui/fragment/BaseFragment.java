/*
 * Base for fragments. onCreateView inflates through setContentView, binds ButterKnife, registers
 * with EventBus, creates a PermissionUtil, and then runs initView and initData, so subclasses can
 * use bound views in both. onDestroyView unbinds and unregisters. Visibility hints call onVisible
 * or onInvisible, and onVisible runs lazyLoad.
 */
package com.midato.fuli.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.fuli.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * True from onCreateView until onDestroyView, false otherwise.
     */
    protected boolean isViewCreate = false;//view是否被加载
    protected boolean isVisible;
    protected View view;
    public Unbinder unbinder;
    protected PermissionUtil mPermissionUtil;//动态申请权限

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewCreate = true;
        view = setContentView();
        // 绑定到butterknife
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mPermissionUtil = new PermissionUtil(getActivity());
        initView();
        initData();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's bindings and the event subscription both end with the view, so events posted
        // while no view exists are not delivered.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        isViewCreate = false;
    }

    protected abstract View setContentView();


    protected void initView() {
    }

    protected void initData() {
    }

    protected void showToast(String msg) {

        // Null or empty messages are skipped, unlike toast, which shows whatever it is given.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so lazyLoad may run while isViewCreate is still
        // false and views are unbound.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    // 当用户可见的时候执行的操作
    protected void onVisible() {
        lazyLoad();
    }


    // 当用户不见的时候执行的操作
    protected void onInvisible() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) { }

    protected abstract void lazyLoad();


    @Override
    public void onStop() {
        super.onStop();
    }


    protected void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    public void onNetDisConnected() {
    }

    public void onNetConnected() {
    }

    public void onSocketConnected() {
    }

    public void onSocketDisConnected() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // mPermissionUtil is created in onCreateView, so it exists here only once the view has
        // been created.
        mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
