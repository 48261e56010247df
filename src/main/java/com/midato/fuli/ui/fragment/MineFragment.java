/*
 * Shows the signed-in user's profile card each time the fragment resumes, and routes taps on the
 * profile, rating, share, settings, feedback and environment-switch views to their screens or
 * actions. onResume reads the login flag from shared preferences. When it is set, onResume loads
 * the user row by the stored id to fill the avatar, name and ID text; otherwise it shows the
 * not-logged-in label. initData creates the share listener and web payload that the share-dialog
 * callbacks later pass to every ShareAction. Switching environment flips the stored server flag
 * and base URL, then logs out, stops the IM service and closes all activities.
 */
package com.midato.fuli.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.bean.UserInfoBean;
import com.midato.fuli.bean.UserInfoBeanDao;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.manager.LoginManager;
import com.midato.fuli.net.socket.SocketManager;
import com.midato.fuli.service.IMService;
import com.midato.fuli.ui.activity.BaseActivity;
import com.midato.fuli.ui.activity.FeedBackActivity;
import com.midato.fuli.ui.activity.LoginActivity;
import com.midato.fuli.ui.activity.MySelfInfoActivity;
import com.midato.fuli.ui.activity.PersonalPortrait;
import com.midato.fuli.ui.activity.SettingActivity;
import com.midato.fuli.ui.view.AlertDialog;
import com.midato.fuli.ui.view.RoundImageView;
import com.midato.fuli.util.BottomShareDialog;
import com.midato.fuli.util.ClickTimeutility;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.midato.fuli.util.StringUtil;
import com.midato.fuli.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

/**
 * Serves as the click listener for the bound views and as the share dialog's item listener, so
 * each share option lands in one of the on...Click methods further down.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, BottomShareDialog.OnItemClickListener {

    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_myself_info)
    LinearLayout rl_myself_info;
    @BindView(R.id.iv_myself)
    RoundImageView iv_myself;
    @BindView(R.id.rl_score)
    RelativeLayout rl_score;
    @BindView(R.id.tv_not_login)
    TextView tvNotLogin;
    @BindView(R.id.cv_change_url)
    CardView cvChangeUrl;


    /*-----分享相关-----*/
    private UMShareListener mShareListener;
    /**
     * Built once in initData and reused by all four platform share methods; it stays null until
     * initData has run.
     */
    private UMWeb umWeb;

    /**
     * Assigned only in the logged-in branch of onResume; when the user is logged out, these keep
     * their last loaded values.
     */
    UserInfoBeanDao userInfoBeanDao;
    long user_id;

    UserInfoBean userInfoBean;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_pp_id)
    TextView tvPpId;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View setContentView() {
        // Inflated without a parent view, so the layout_ attributes on the layout's root element
        // are not applied at this point.
        return getLayoutInflater().inflate(R.layout.fragment_mine, null);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (SharedPreferenceUtil.isLogin()) {

            UserInfoBean bean = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId());
            // The environment-switch card is hidden only for a stored user whose role is 0; a
            // missing row or any other role leaves it visible.
            if (bean != null && bean.getRole() == 0) {
                cvChangeUrl.setVisibility(View.GONE);
            } else {
                cvChangeUrl.setVisibility(View.VISIBLE);
            }

            tvNotLogin.setVisibility(View.GONE);
            rl_myself_info.setVisibility(View.VISIBLE);

            user_id = SharedPreferenceUtil.getUserId();
            userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
            userInfoBean = userInfoBeanDao.load(user_id);
            // With no row for the stored id, the avatar, name and ID views keep whatever they
            // showed before.
            if (userInfoBean != null) {
                // The avatar URL is the read-address prefix from the stored cip bean followed by
                // the user's avatar path. The empty-head image shows while loading and on failure,
                // and both memory and disk caching stay enabled.
                Glide.with(getContext())
                        .load(CipDBHelper.getCipBean().getRaddr() + userInfoBeanDao.load(user_id).getAvatar())
                        .error(R.mipmap.empty_head)
                        .placeholder(R.mipmap.empty_head)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_myself);


                tvUsername.setText(userInfoBeanDao.load(user_id).getUsername());
                tvPpId.setText("ID号：" + userInfoBeanDao.load(user_id).getPp());
            }

        } else {
            tvNotLogin.setVisibility(View.VISIBLE);
            rl_myself_info.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

        mShareListener = new CustomShareListener();

        /*分享相关*/
        umWeb = new UMWeb("https://a.app.qq.com/o/simple.jsp?pkgname=com.midato.fuli");
        umWeb.setTitle("福历");//标题
        umWeb.setDescription("福历分享");//描述
    }

    @Override
    @OnClick({R.id.iv_myself, R.id.rl_score, R.id.rl_share, R.id.rl_setting, R.id.rl_myself_info, R.id.cv_change_url, R.id.rl_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            // The stored flag marks the current environment: true is treated as
            // production, false as test.
            case R.id.cv_change_url:
                //切换地址
                String msg = "当前为测试服务，是否切换为正式服务";
                // The message defaults to the test-to-production wording and flips to the other
                // wording when the stored flag says production.
                if (SharedPreferenceUtil.isProductionServer(getActivity())){
                    msg = "当前为正式服务，是否切换为测试服务";
                }

                new AlertDialog(getActivity()).setGone().builder()
                        .setTitle("切换环境")
                        .setMsg(msg)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton("确定", v -> {
                            // The flag and the base URL are changed together so they always name
                            // the same environment.
                            if (SharedPreferenceUtil.isProductionServer(getActivity())) {
                                SharedPreferenceUtil.setProductionServer(getActivity(), false);
                                SharedPreferenceUtil.set_url("https://devapi.service-host.example/");
                            } else {
                                SharedPreferenceUtil.setProductionServer(getActivity(), true);
                                SharedPreferenceUtil.set_url("https://api.service-host.example/");
                            }
                            // The session, socket and IM service all belong to the old server, so
                            // they are cleared, disconnected and stopped, and every activity is
                            // closed. The socket host and the cached address strings are then
                            // blanked so nothing keeps pointing at the old server.
                            LoginManager.getInstance().logout();
                            SharedPreferenceUtil.clearLogin(getActivity());
                            SocketManager.getInstance().disConnect();
                            //停止服务。
                            getActivity().stopService(new Intent(getActivity(), IMService.class));
                            BaseActivity.CLEAR_ALL_ACTIVITY();
                            SocketManager.getInstance().setHost("");
                            StringUtil.saddr_url = "";
                            StringUtil.raddr = "";
                            StringUtil.waddr = "";
                        })
                        .show();


                break;
            case R.id.rl_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.rl_score:

                // Opens this app's page through the market scheme. If no installed app handles it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + ContextUtil.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    toast("尚未安装应用市场，无法评分");
                }

                break;
            case R.id.iv_myself:
                if (SharedPreferenceUtil.isLogin()) {
                    // When the double-click check reports a fast repeat, the tap is ignored so
                    // only one screen opens.
                    if (ClickTimeutility.isFastDoubleClick()) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), PersonalPortrait.class)
                            .putExtra("group_id", 0)
                            .putExtra("avatar", ""));
                } else {
                    // A logged-out user tapping the avatar is sent to the login screen instead.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.rl_setting:
                if (ClickTimeutility.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.rl_myself_info:
                // Taps while logged out do nothing; onResume also hides this card in that state.
                if (SharedPreferenceUtil.isLogin()) {
                    if (ClickTimeutility.isFastDoubleClick()) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), MySelfInfoActivity.class));
                }
                break;

            case R.id.rl_share:
                // A new dialog is built on each tap, and its choices call back into onWxClick and
                // the sibling share methods below.
                BottomShareDialog bottomShareDialog = new BottomShareDialog(getActivity());
                bottomShareDialog.setOnItemClickListener(this);
                bottomShareDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * Declared static, so it holds no reference to the fragment and reports share outcomes only
     * through toasts.
     */
    public static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The four named platforms are matched by enum name and each gets its own message. Any
            // other platform gets a generic success toast, except those in the excluded list,
            // which get no toast at all.
            if (platform.name().equals("WEIXIN_CIRCLE")) {
                ToastUtils.showToastShort(platform + " 微信分享成功");
            } else if (platform.name().equals("WEIXIN")) {
                ToastUtils.showToastShort(platform + " 分享好友成功");
            } else if (platform.name().equals("QQ")) {
                ToastUtils.showToastShort(platform + " QQ分享成功");
            } else if (platform.name().equals("QZONE")) {
                ToastUtils.showToastShort(platform + " QQ分享成功");
            } else if (!(platform == SHARE_MEDIA.MORE || platform == SHARE_MEDIA.SMS ||
                    platform == SHARE_MEDIA.EMAIL || platform == SHARE_MEDIA.FLICKR ||
                    platform == SHARE_MEDIA.FOURSQUARE || platform == SHARE_MEDIA.TUMBLR ||
                    platform == SHARE_MEDIA.POCKET || platform == SHARE_MEDIA.PINTEREST ||
                    platform == SHARE_MEDIA.INSTAGRAM || platform == SHARE_MEDIA.GOOGLEPLUS || platform == SHARE_MEDIA.YNOTE || platform == SHARE_MEDIA.EVERNOTE)) {
                ToastUtils.showToastShort(platform + " 分享成功啦");
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The error text is searched for the not-installed phrase; a null message falls
            // through to the generic failure toast.
            if (t.getMessage() != null && t.getMessage().indexOf("未安装应用") != -1) {
                ToastUtils.showToastShort(platform + " 分享失败,未检测到应用");
            } else {
                ToastUtils.showToastShort(platform + " 分享失败啦");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {


            ToastUtils.showToastShort(platform + " 分享取消了");
        }
    }

    /**
     * Each share method logs a "share" analytics event, then sends umWeb to a single platform with
     * mShareListener reporting the outcome.
     */
    @Override
    public void onWxClick() {
        MobclickAgent.onEvent(getActivity(), "share");
        new ShareAction(getActivity()).withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(mShareListener)
                .share();
    }

    @Override
    public void onWxFriendClick() {
        MobclickAgent.onEvent(getActivity(), "share");
        new ShareAction(getActivity()).withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(mShareListener)
                .share();
    }

    @Override
    public void onQqClick() {
        MobclickAgent.onEvent(getActivity(), "share");
        new ShareAction(getActivity()).withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mShareListener)
                .share();
    }

    @Override
    public void onQzoneClick() {
        MobclickAgent.onEvent(getActivity(), "share");
        new ShareAction(getActivity()).withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(mShareListener)
                .share();
    }

    @Override
    public void onCopyLinkClick() {
        // Copies the same link that umWeb carries, and logs no analytics event.
        StringUtil.copyText(getContext(), "https://a.app.qq.com/o/simple.jsp?pkgname=com.midato.fuli");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK so it can deliver callbacks for shares that return
        // through an activity result.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
