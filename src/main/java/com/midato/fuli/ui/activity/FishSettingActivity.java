/*
 * Loads the current user's wooden fish settings from the public DAO session, or builds defaults
 * when no row exists, and fills the form and a horizontal list of five media choices. save writes
 * everything back as one row through insertOrReplace. initData writes into the views that initView
 * looks up. mediaList is shared by the adapter's click handler, which keeps one item checked, and
 * by save, which reads the checked item. The specified time is stored as an absolute epoch second
 * but is edited as seconds remaining.
 */
package com.midato.fuli.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.bean.WoodenFish.MediaBean;
import com.midato.fuli.bean.WoodenFish.WoodenFishBean;
import com.midato.fuli.bean.WoodenFish.WoodenFishBeanDao;
import com.midato.fuli.ui.adapter.MediaAdapter;
import com.midato.fuli.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the wooden fish settings of the current user; saving answers RESULT_OK.
 */
public class FishSettingActivity extends BaseActivity {
    /**
     * Holds the five media items in resource order; index i holds resource i + 1.
     */
    private final List<MediaBean> mediaList = new ArrayList<>();
    private WoodenFishBeanDao woodenFishBeanDao;
    private EditText etContent, etKnockTime, etTime, etCount;
    private Switch swVibration;
    private RadioGroup rgKnock, rgSpecified;

    @Override
    protected void initView() {
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        title.setText("木鱼设置");
        etContent = findViewById(R.id.et_fish_content);
        etKnockTime = findViewById(R.id.et_fish_knock_time);
        etTime = findViewById(R.id.et_fish_time);
        etCount = findViewById(R.id.et_fish_count);
        swVibration = findViewById(R.id.sw_fish_vibration);
        rgKnock = findViewById(R.id.rg_fish_knock);
        rgSpecified = findViewById(R.id.rg_fish_specified);
        findViewById(R.id.btn_fish_save).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        woodenFishBeanDao = BaseApplication.getInstance().getPublicDaoSession().getWoodenFishBeanDao();
        WoodenFishBean bean = woodenFishBeanDao.load(SharedPreferenceUtil.getUserId());
        if (bean == null)
            bean = new WoodenFishBean(SharedPreferenceUtil.getUserId(), "功德+1", 1, 1, 0, 0, 0, 0, 1, 0);
        etContent.setText(bean.getFist_content());
        // An item is checked only when its number equals the stored media mode, so a mode outside
        // 1..5 leaves every item unchecked and save then falls back to 1.
        for (int i = 1; i <= 5; i++) {
            MediaBean media = new MediaBean();
            media.setResMedia(i);
            media.setCheck(i == bean.getMedia_mode());
            mediaList.add(media);
        }
        MediaAdapter adapter = new MediaAdapter(this, mediaList);
        adapter.setOnMediaClickListener(position -> {
            // position is the 0-based list index, so this loop leaves exactly the tapped item
            // checked and clears the rest.
            for (int i = 0; i < mediaList.size(); i++)
                mediaList.get(i).setCheck(i == position);
            adapter.notifyDataSetChanged();
        });
        RecyclerView rvMedia = findViewById(R.id.rv_fish_media);
        rvMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMedia.setAdapter(adapter);
        swVibration.setChecked(bean.getVibration_mode() != 0);
        // The stored knock and specified modes are radio-child indexes, the same indexes
        // checkedIndex writes back in save.
        rgKnock.check(rgKnock.getChildAt(bean.getKnock_mode()).getId());
        rgSpecified.check(rgSpecified.getChildAt(bean.getSpecified_mode()).getId());
        etKnockTime.setText(String.valueOf(bean.getKnock_time()));
        // The stored value is epoch seconds, so it is shown as seconds left. For example, a stored
        // time 300 s from now shows 300, and a time already past shows 0.
        etTime.setText(String.valueOf(Math.max(0, bean.getSpecified_time() - System.currentTimeMillis() / 1000)));
        etCount.setText(String.valueOf(bean.getSpecified_count()));
    }

    private void save() {
        // Stays 1 when no item is checked; if several were checked, the last one in the list would
        // win.
        int media = 1;
        for (MediaBean bean : mediaList)
            if (bean.isCheck())
                media = bean.getResMedia();
        // The entered seconds are turned back into an absolute time: with now at 1,000,000 s and
        // "300" typed, 1,000,300 is stored. The (long) casts truncate, so a count of "12.7" saves
        // 12.
        woodenFishBeanDao.insertOrReplace(new WoodenFishBean(SharedPreferenceUtil.getUserId(),
                etContent.getText().toString(), media, swVibration.isChecked() ? 1 : 0,
                checkedIndex(rgKnock), checkedIndex(rgSpecified),
                System.currentTimeMillis() / 1000 + (long) number(etTime), (long) number(etCount),
                (float) number(etKnockTime), 0));
        // Tells the calling screen that the settings changed before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    private static int checkedIndex(RadioGroup group) {
        // Turns the checked button id back into its position among the group's children.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    /**
     * Any text Double.parseDouble accepts is taken, including forms like "1e3", which gives 1000.
     */
    private static double number(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0; // empty, or no number such as a lone "."
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fish_setting;
    }
}
