/*
 * Avatar screen. It shows the current avatar, either from the "avatar" extra or from raddr plus
 * the stored path. The user picks one image with ImageSelector, which is handed to IMGEditActivity
 * and then uploaded to saddr. The returned location is sent to EditUserInfo as the new avatar, and
 * the loading dialog stays up until that request's AVATAR event arrives or the upload fails. Two
 * fields carry state between steps: picked keeps the original for when the editor returns no path,
 * and location marks an avatar change that awaits its event.
 */
package com.midato.fuli.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.bean.UpLoadResponseBean;
import com.midato.fuli.bean.UserInfoBean;
import com.midato.fuli.bean.UserInfoBeanDao;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.event.EditUserInfoEvent;
import com.midato.fuli.manager.EditUserInfo;
import com.midato.fuli.util.HeaderUtil;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.netlibrary.http.OkHttpService;
import com.netlibrary.utils.SHA1Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//我的-个人头像
public class PersonalPortrait extends BaseActivity {

    /**
     * The two request codes tell the picker result from the editor result in onActivityResult.
     */
    public static final int PHOTO_REQUEST_CODE = 1990;
    public static final int EDIT_REQUEST_CODE = 1991;
    private ImageView ivPortrait;
    private String picked;//选中的原图
    private String location;//上传后等待保存的头像地址

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_portrait;
    }

    @Override
    protected void initView() {
        title.setText("个人头像");
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        ivPortrait = findViewById(R.id.iv_portrait);
        String avatar = getIntent().getStringExtra("avatar");
        // The extra is used only when non-empty; with no stored row, raddr alone is loaded.
        if (TextUtils.isEmpty(avatar)) {
            UserInfoBean bean = userDao().load(SharedPreferenceUtil.getUserId());
            avatar = CipDBHelper.getCipBean().getRaddr() + (bean == null ? "" : bean.getAvatar());
        }
        show(avatar);
        // Gallery only, one image.
        findViewById(R.id.btn_change).setOnClickListener(v -> ImageSelector.builder()
                .useCamera(false)
                .setSingle(true)
                .start(this, PHOTO_REQUEST_CODE));
    }

    private UserInfoBeanDao userDao() {
        return BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
    }

    private void show(String url) {
        Glide.with(this).load(url).error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).into(ivPortrait);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means nothing came back, so there is nothing to handle.
        if (data == null) {
            return;
        }
        if (requestCode == PHOTO_REQUEST_CODE) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // With single selection the first path is the chosen image.
            if (images != null && images.size() > 0) {
                picked = images.get(0);
                // The edited copy goes to the app's own pictures folder under a time-based name,
                // so each edit writes a new file.
                startActivityForResult(new Intent(this, IMGEditActivity.class)
                        .putExtra(IMGEditActivity.EXTRA_IMAGE_URI, Uri.fromFile(new File(picked)))
                        .putExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH, new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar_" + System.currentTimeMillis() + ".jpg").getPath()), EDIT_REQUEST_CODE);
            }
        } else if (requestCode == EDIT_REQUEST_CODE && resultCode == 1918) {
            // An empty path means the picture was not changed in the editor.
            String path = data.getStringExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH);
            // Falls back to the picked original when the editor gave no path.
            upload(TextUtils.isEmpty(path) ? picked : path);
        }
    }

    /**
     * Same path form as SecretMessageSharedActivity: saddr + "/upload/image/" + SHA-1 + "-" + width + "x" + height.
     */
    private void upload(String filePath) {
        File file = new File(filePath);
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight without
        // loading pixels; those sizes go into the upload URL.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        loadingDialog.showDialog();
        // The URL ends with the file's SHA-1 and its size, for example "<sha1>-1080x1920". OkHttp
        // runs these callbacks off the main thread.
        OkHttpService.getInstance().uploadFile(CipDBHelper.getCipBean().getSaddr() + "/upload/image/" + SHA1Util.sha1ForFile(file) + "-" + options.outWidth + "x" + options.outHeight, HeaderUtil.getHeaderMap(), file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Storing location before the request marks that an AVATAR event is awaited.
                    location = JSON.parseObject(response.body().string(), UpLoadResponseBean.class).getLocation();
                    EditUserInfo.getInstance().request_Avatar(SharedPreferenceUtil.getUserId(), location, EditUserInfoEvent.TYPE.AVATAR);
                } else {
                    failed();
                }
            }
        });
    }

    private void failed() {
        // The dialog is dismissed on the main thread, because this runs from an OkHttp callback.
        runOnUiThread(() -> loadingDialog.dismissDialog());
        toast("头像上传失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserInfoEvent event) {
        // With no pending location, AVATAR events from other requests are ignored.
        if (event.getType() != EditUserInfoEvent.TYPE.AVATAR || location == null) {
            return;
        }
        loadingDialog.dismissDialog();
        if (event.getResult() == 200) {
            // The row is reloaded so the new avatar path is written over the latest stored values.
            UserInfoBean bean = userDao().load(SharedPreferenceUtil.getUserId());
            bean.setAvatar(location);
            userDao().update(bean);
            show(CipDBHelper.getCipBean().getRaddr() + location);
        } else {
            toast("头像修改失败");
        }
        // Cleared in both outcomes, so later AVATAR events are ignored until the next upload.
        location = null;
    }
}
