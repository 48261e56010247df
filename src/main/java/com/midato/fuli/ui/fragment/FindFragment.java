/*
 * Shows the discover page: a banner carousel plus an entry that opens WoodenFishActivity. Each
 * resume asks BannerManager for banners and records the returned sequence. When a BannerEvent with
 * that sequence arrives on the main thread, banners are read from BannerDBHelper. The carousel
 * then gets a new image adapter, or is hidden if the list is empty. Carousel playback follows
 * onStart, onStop and onDestroy.
 */
package com.midato.fuli.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.midato.fuli.R;
import com.midato.fuli.bean.banner.BannerInfoBean;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.event.BannerEvent;
import com.midato.fuli.help.BannerDBHelper;
import com.midato.fuli.manager.BannerManager;
import com.midato.fuli.ui.activity.BannerWebViewActivity;
import com.midato.fuli.ui.activity.WoodenFishActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment {
    /**
     * Database snapshot taken on each matching event; the adapter and the click handler both index
     * into it by position.
     */
    private List<BannerInfoBean> banner_list;
    /**
     * Sequence of the latest banner request; events with other sequences are ignored.
     */
    private int banner_seq;
    @BindView(R.id.banner)
    Banner banner;

    @Override
    protected View setContentView() {
        return getLayoutInflater().inflate(R.layout.fragment_find,null);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick({R.id.rl_wooden_fish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wooden_fish:
                startActivity(new Intent(getActivity(), WoodenFishActivity.class));
                break;
        }
    }

    /**
     * Returns true at the first installed package whose name equals the argument, ignoring case;
     * otherwise false.
     */
    private boolean installation(String packageName) {
        List<PackageInfo> packageInfo = getContext().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            if (packageInfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Every resume issues a new request, so the banners refresh each time the fragment
        // returns. The new sequence also invalidates replies to older requests.
        banner_seq= BannerManager.getInstance().getBnnerList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BannerEvent event){
        if(banner_seq==event.getSequece()){
            banner_list=BannerDBHelper.getAllBanner();
            if(banner_list.size()>0){
                banner.setVisibility(View.VISIBLE);
                // A new adapter is built on every matching event, replacing the previous one.
                useBanner();
            }else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    public void useBanner(){
        banner.setAdapter(new BannerImageAdapter<BannerInfoBean>(banner_list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfoBean data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(CipDBHelper.getCipBean().getRaddr() + data.getPreview_url())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
                // The jump link is read from banner_list at tap time. An empty link still logs the
                // analytics event but opens nothing.
                holder.imageView.setOnClickListener(v->{
                    MobclickAgent.onEvent(getActivity(),"discover.banner");
                    if(!TextUtils.isEmpty(banner_list.get(position).getJump_link())){
                        startActivity(new Intent(getContext(), BannerWebViewActivity.class)
                                .putExtra("url",banner_list.get(position).getJump_link()));
                    }
                });
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setBannerRound(8f)
                .setIndicator(new CircleIndicator(getContext()));
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay starts with the fragment and stops in onStop, so the carousel does not cycle
        // while hidden.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.destroy();
        }
    }
}
