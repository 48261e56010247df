/*
 * Lets the user write a message, optionally attach one photo, and turn it into a share link while
 * a daily quota lasts. Quota and link requests go through SecretMessageSharedManager, which
 * returns a sequence number that is stored here. onMessageEvent receives SecretMsgSharedEvent on
 * the main thread and acts only on events whose sequence matches a stored number. With a photo,
 * Glide decodes it to read its size, the file is uploaded, and the returned location goes into the
 * link request with the text. A generated link is handed to the system share chooser, and the
 * quota is then queried again.
 */
package com.midato.fuli.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.midato.fuli.R;
import com.midato.fuli.bean.UpLoadResponseBean;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.event.SecretMsgSharedEvent;
import com.midato.fuli.manager.SecretMessageSharedManager;
import com.midato.fuli.util.BottomShareDialog;
import com.midato.fuli.util.HeaderUtil;
import com.midato.fuli.util.NXStatusBar;
import com.midato.fuli.util.PermissionUtil;
import com.netlibrary.http.OkHttpService;
import com.netlibrary.utils.SHA1Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//福利-口令红包分享页
public class SecretMessageSharedActivity extends BaseActivity implements BottomShareDialog.OnItemClickListener {

    /**
     * These view fields are filled in by SecretMessageSharedActivity_ViewBinding and looked up by
     * the ids given here.
     */
    @BindView(R.id.secret_back)
    ImageView secretBack;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.input_edit_text)
    AppCompatEditText inputEditText;
    @BindView(R.id.img_iv)
    ImageView imgIv;
    @BindView(R.id.add_img_cv)
    CardView addImgCv;
    @BindView(R.id.shared_cv)
    CardView sharedCv;
    @BindView(R.id.count_tv)
    TextView countTv;

    /**
     * Path of the chosen photo. It stays null until onActivityResult gets a pick, and while it is
     * empty a share sends text only.
     */
    private String filePath;
    /**
     * Passed to the image picker and checked again in onActivityResult to recognise its result.
     */
    public static final int PHOTO_REQUEST_CODE = 1990;

    /**
     * Latest quota-query sequence; an event with any other sequence is ignored by the quota branch
     * of onMessageEvent.
     */
    int querySecretShareConfigSeq;//查询福利分享信息
    //分享
    int total;
    /**
     * count and total start at 0 until the quota reply arrives, so the count >= total check in
     * onClick (0 >= 0) blocks sharing until then.
     */
    int count;//当前时间内福利分享链接生成次数
    private UMShareListener mShareListener;
    /**
     * Set only when a link is generated; the share-dialog callbacks pass it as the media to share.
     */
    private UMWeb umWeb;
    /**
     * Latest link-generation sequence; both the success and the failure branch of onMessageEvent
     * require it.
     */
    int generateSecretShareLinkSeq;//生成福利分享链接

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
        topBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.mipmap.secret_message_shared_bg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SecretMsgSharedEvent event) {
        if (event.getSequece() == querySecretShareConfigSeq && event.getType() == SecretMsgSharedEvent.TYPE.QUERY_SECRET_SHARE_CONFIG_SUCCESS) {
            count = event.getCount();
            total = event.getTotal();
            // Remaining sends are total minus count; for example total 5 and count 2 display
            // 今日可发送3/5次.
            countTv.setText("今日可发送" + (total - count) + "/" + total + "次");
        } else if (event.getSequece() == generateSecretShareLinkSeq && event.getType() == SecretMsgSharedEvent.TYPE.GENERATE_SECRET_SHARE_LINK_SUCCESS) {
            // The loading dialog opened in onClick is closed on both success and failure of link
            // generation.
            loadingDialog.dismissDialog();
            umWeb = new UMWeb(event.getLink());//连接地址
            umWeb.setTitle(event.getTitle());//标题
            umWeb.setDescription(event.getDesc());//描述
            //自定义回显图片
            umWeb.setThumb(new UMImage(SecretMessageSharedActivity.this, event.getIcon()));
            //采用原生url分享
            Intent intent = new Intent();
            // The link itself goes out as plain text through the system chooser, while umWeb is
            // kept for the share-dialog callbacks.
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "福历");
            intent.putExtra(Intent.EXTRA_TEXT, event.getLink());
            startActivity(Intent.createChooser(intent, "福历分享"));
            // Re-querying refreshes count and total, so the counter and the quota check use the
            // server's latest numbers after a share.
            querySecretShareConfigSeq = SecretMessageSharedManager.getInstance().querySecretShareConfig();//查询福利分享信息
        } else if (event.getSequece() == generateSecretShareLinkSeq && event.getType() == SecretMsgSharedEvent.TYPE.GENERATE_SECRET_SHARE_LINK_FAIL) {
            loadingDialog.dismissDialog();
            toast("分享链接生成失败");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The share listener has empty callbacks, so share results, errors and cancels are not
        // acted on.
        super.onCreate(savedInstanceState);
        //分享
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
    }

    @Override
    protected void initData() {
        // Asks for the quota at startup; the reply sets count and total in onMessageEvent.
        querySecretShareConfigSeq = SecretMessageSharedManager.getInstance().querySecretShareConfig();//查询福利分享信息
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_secret_message_shared;
    }

    @OnClick({R.id.add_img_cv,  R.id.secret_back, R.id.shared_cv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_img_cv:
                // Only the camera permission is requested before the picker opens, which allows a
                // single image and offers the camera.
                mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        ImageSelector.builder()
                                .useCamera(true)
                                .setSingle(true)
                                .start(SecretMessageSharedActivity.this, PHOTO_REQUEST_CODE);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> list) {
                        toast("请检查权限是否开启");
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {
                        toast("相机权限未开启，请手动开启权限");
                    }
                }, Manifest.permission.CAMERA);

                break;
            case R.id.secret_back:
                finish();
                break;
            case R.id.shared_cv:
                // Checked before any upload or link request; with count 3 and total 3 nothing is
                // sent.
                if (count >= total) {
                    toast("当天分享次数已用完");
                } else {
                    // Without a photo, text is required, and link generation gets an empty string
                    // as the image location.
                    if (TextUtils.isEmpty(filePath)) {
                        if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                            toast("请输入内容");
                        } else {
                            loadingDialog.showDialog();
                            generateSecretShareLinkSeq = SecretMessageSharedManager.getInstance().generateSecretShareLink(inputEditText.getText().toString(), "");//生成福利分享链接
                        }
                    } else {
                        loadingDialog.showDialog();
                        // The photo is decoded only to read its pixel size, which goes into the
                        // upload URL.
                        Glide.with(this).asBitmap().load(filePath).into(new CustomTarget<Bitmap>() {
                            // Upload URL is the server address from CipDBHelper, then
                            // /upload/image/, the file's SHA-1, a dash and the size; for example,
                            // a 1080 by 720 photo ends in -1080x720.
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                //先上传图片
                                OkHttpService.getInstance().uploadFile(CipDBHelper.getCipBean().getSaddr() + "/upload/image/" + SHA1Util.sha1ForFile(new File(filePath)) + "-" + resource.getWidth() + "x" + resource.getHeight(), HeaderUtil.getHeaderMap(), new File(filePath), new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // OkHttp calls this off the main thread, so the dialog is
                                        // dismissed through runOnUiThread.
                                        SecretMessageSharedActivity.this.toast("图片上传失败");
                                        runOnUiThread(() -> loadingDialog.dismissDialog());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Only a 2xx response goes on to link generation. The
                                        // returned location becomes the link's image, and the link
                                        // reply comes back through onMessageEvent. Any other status
                                        // fails as a network error does.
                                        if (response.isSuccessful()) {
                                            // string() reads the whole body and closes it, so the
                                            // body can be read only once here.
                                            String json = response.body().string();
                                            UpLoadResponseBean upLoadResponseBean = JSON.parseObject(json, UpLoadResponseBean.class);
                                            generateSecretShareLinkSeq = SecretMessageSharedManager.getInstance().generateSecretShareLink(inputEditText.getText().toString(), upLoadResponseBean.getLocation());//生成福利分享链接
                                        } else {
                                            // The body is closed here because the failure path
                                            // never reads it.
                                            response.close();
                                            onFailure(call, new IOException("HTTP " + response.code()));
                                        }
                                    }
                                });


                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // If the photo cannot be decoded, nothing is uploaded and the
                                // dialog is closed.
                                toast("图片加载失败");
                                loadingDialog.dismissDialog();
                            }
                        });

                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_CODE) {
            // A cancelled pick gives null data and keeps any earlier photo.
            if (data != null) {
                // The picker returns paths in the select_result extra; only the first is kept and
                // shown, and it replaces any earlier choice.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                if (images.size() > 0) {
                    filePath = images.get(0);
                    // The empty_head image shows while loading and if the photo cannot be shown.
                    Glide.with(this).load(filePath).error(R.mipmap.empty_head)
                            .placeholder(R.mipmap.empty_head).into(imgIv);
                }
            }
        }
    }

    /**
     * Each share-dialog callback logs a share analytics event, then sends umWeb to one platform
     * with the listener whose callbacks are empty.
     */
    @Override
    public void onWxClick() {
        MobclickAgent.onEvent(this, "share");
        new ShareAction(this).withMedia(umWeb).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
    }

    @Override
    public void onWxFriendClick() {
        MobclickAgent.onEvent(this, "share");
        new ShareAction(this).withMedia(umWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mShareListener).share();
    }

    @Override
    public void onQqClick() {
        MobclickAgent.onEvent(this, "share");
        new ShareAction(this).withMedia(umWeb).setPlatform(SHARE_MEDIA.QQ).setCallback(mShareListener).share();

    }

    @Override
    public void onQzoneClick() {
        MobclickAgent.onEvent(this, "share");
        new ShareAction(this).withMedia(umWeb).setPlatform(SHARE_MEDIA.QZONE).setCallback(mShareListener).share();

    }
    /**
     * Copying the link does nothing.
     */
    @Override
    public void onCopyLinkClick() {

    }
}
