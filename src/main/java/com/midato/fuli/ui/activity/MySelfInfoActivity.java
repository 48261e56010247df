/*
 * Profile screen that shows the avatar, nickname, ID, gender and birthday from the local
 * UserInfoBean. A nickname, gender or birthday edit sends a request through EditUserInfo and keeps
 * the new value in a field. When the matching EditUserInfoEvent reports 200, that value is written
 * to the bean, saved with the DAO and shown. Avatar changes are made in PersonalPortrait; this
 * screen ignores AVATAR events and picks up the new avatar because onResume reads the row again.
 * The screen closes when the user's row is missing.
 */
package com.midato.fuli.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.bean.UserInfoBean;
import com.midato.fuli.bean.UserInfoBeanDao;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.event.EditUserInfoEvent;
import com.midato.fuli.manager.EditUserInfo;
import com.midato.fuli.util.DateUtils;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;

//我的-个人信息
public class MySelfInfoActivity extends BaseActivity {

    /**
     * Index 0 means not set; the stored gender is used directly as the index when it is 1 or 2.
     */
    private static final String[] GENDERS = {"未设置", "男", "女"};
    private ImageView ivAvatar;
    private TextView tvName, tvPp, tvGender, tvBirthday;
    private UserInfoBeanDao userInfoBeanDao;
    private UserInfoBean userInfoBean;
    private long userId;
    //发出请求后等待结果的新值
    private String name;
    private int gender;
    private long birthday;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_self_info;
    }

    @Override
    protected void initView() {
        title.setText("个人信息");
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvPp = findViewById(R.id.tv_pp);
        tvGender = findViewById(R.id.tv_gender);
        tvBirthday = findViewById(R.id.tv_birthday);
        ivAvatar.setOnClickListener(v -> startActivity(new Intent(this, PersonalPortrait.class)));
        tvName.setOnClickListener(v -> {
            EditText editText = new EditText(this);
            // Starts the dialog with the current nickname so the user edits it rather than
            // retyping it.
            editText.setText(userInfoBean.getUsername());
            new AlertDialog.Builder(this).setTitle("修改昵称").setView(editText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, w) -> {
                        // An empty name after trimming is refused here and never sent.
                        name = editText.getText().toString().trim();
                        if (name.isEmpty()) {
                            toast("昵称不能为空");
                        } else {
                            EditUserInfo.getInstance().request_user_name(userId, name, EditUserInfoEvent.TYPE.USERNAME);
                        }
                    }).show();
        });
        tvGender.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("性别")
                .setItems(new String[]{GENDERS[1], GENDERS[2]}, (d, which) -> {
                    // Only two choices are offered, so which 0 or 1 becomes gender 1 or 2; "not
                    // set" can't be picked.
                    gender = which + 1;
                    EditUserInfo.getInstance().request_sex(userId, gender, EditUserInfoEvent.TYPE.GENDER);
                }).show());
        tvBirthday.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the stored birthday, or on today when none is set.
            if (userInfoBean.getBirthday() > 0) {
                calendar.setTimeInMillis(userInfoBean.getBirthday());
            }
            new DatePickerDialog(this, (picker, year, month, day) -> {
                Calendar picked = Calendar.getInstance();
                // clear zeroes the time fields, so the birthday is local midnight of the picked
                // day. DatePicker months are 0-based like Calendar's, so month passes through
                // unchanged.
                picked.clear();
                picked.set(year, month, day);
                birthday = picked.getTimeInMillis();
                EditUserInfo.getInstance().request_brithday(userId, birthday, EditUserInfoEvent.TYPE.BIRTHDAY);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    /**
     * Read again on every resume, so a new avatar from PersonalPortrait shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        show();
    }

    private void show() {
        userId = SharedPreferenceUtil.getUserId();
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        userInfoBean = userInfoBeanDao.load(userId);
        if (userInfoBean == null) {
            finish();
            return;
        }
        // The stored avatar is a path that is appended to raddr; the empty_head image is shown
        // while loading and on error.
        Glide.with(this).load(CipDBHelper.getCipBean().getRaddr() + userInfoBean.getAvatar())
                .error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).into(ivAvatar);
        tvName.setText("昵称：" + userInfoBean.getUsername());
        tvPp.setText("ID号：" + userInfoBean.getPp());
        // Any gender other than 1 or 2 shows as not set.
        tvGender.setText("性别：" + GENDERS[userInfoBean.getGender() == 1 || userInfoBean.getGender() == 2 ? userInfoBean.getGender() : 0]);
        // A birthday of 0 or less means not set.
        tvBirthday.setText("生日：" + (userInfoBean.getBirthday() > 0 ? DateUtils.getYearMmDd(userInfoBean.getBirthday()) : "未设置"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserInfoEvent event) {
        // userInfoBean is null when show found no row and finished the screen.
        if (event.getType() == EditUserInfoEvent.TYPE.AVATAR || userInfoBean == null) {
            return;
        }
        if (event.getResult() != 200) {
            toast("修改失败");
            return;
        }
        // The event carries no value, so the pending field is applied; a second edit of the same
        // kind before the first reply replaces that field.
        if (event.getType() == EditUserInfoEvent.TYPE.USERNAME) {
            userInfoBean.setUsername(name);
        } else if (event.getType() == EditUserInfoEvent.TYPE.GENDER) {
            userInfoBean.setGender(gender);
        } else if (event.getType() == EditUserInfoEvent.TYPE.BIRTHDAY) {
            userInfoBean.setBirthday(birthday);
        }
        // The row is saved first; show then reloads it from the DAO and redraws.
        userInfoBeanDao.update(userInfoBean);
        show();
    }
}
