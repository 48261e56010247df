/*
 * UI tests for the Mine tab of MainActivity and for LoginActivity, SettingActivity and
 * CancellationActivity, run against the stub server. setUp pins the served version to 1.0.0 before
 * each test, and version() rewrites it to steer update checks. Tests click real views, wait for
 * toasts with toast() and for asynchronous state with until. They read Robolectric shadows for
 * started intents, dialogs, the clipboard and the package manager.
 */
package com.midato.fuli.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.ServerFixture;
import com.midato.fuli.bean.UserInfoBean;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.ui.activity.CancellationActivity;
import com.midato.fuli.ui.activity.LoginActivity;
import com.midato.fuli.ui.activity.MainActivity;
import com.midato.fuli.ui.activity.SettingActivity;
import com.midato.fuli.util.BottomShareDialog;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerFixture {

    /**
     * The WeChat share text must end with this link, and the copy-link action must put exactly
     * this link on the clipboard.
     */
    private static final String LINK = "https://a.app.qq.com/o/simple.jsp?pkgname=com.midato.fuli";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        version("1.0.0");
    }

    private static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    private static void toast(String text) throws InterruptedException {
        // The toast may appear only after the click returns, so this polls for it instead of
        // asserting once.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void version(String version) throws Exception {
        // The file name points under update/, and the note is a one-letter placeholder.
        String json = "{\"version\": \"" + version + "\", \"note\": \"n\", \"file\": \"update/f.apk\"}";
        Files.write(new File(server.data, "version.json").toPath(), json.getBytes("UTF-8"));
    }

    private View mine(MainActivity main) {
        // Switches to the Mine tab and returns the root view holding its widgets, found through
        // rl_share.
        click(main.findViewById(R.id.mine_btn));
        return main.findViewById(R.id.rl_share).getRootView();
    }

    @Test
    public void loginWithTheServersCodeShowsTheUserOnMine() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = main.get();
        View mine = mine(host);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_not_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_myself_info).getVisibility());

        click(mine.findViewById(R.id.iv_myself));
        Intent intent = shadowOf(host).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The checks run in order. An empty phone is refused first, then the agreement checkbox,
        // then a wrong code, which the server answers with 400.
        click(login.findViewById(R.id.tv_code));
        toast("请输入手机号");
        type(login.findViewById(R.id.ed_phone), PHONE);
        click(login.findViewById(R.id.tv_code));
        String code = codeSent();
        toast("验证码已发送");
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        // The wrong code is chosen so it can never equal the real one: 111111 if the server sent
        // 000000, otherwise 000000.
        type(login.findViewById(R.id.ed_code), code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.bt_login));
        toast("请先阅读并同意用户协议和隐私政策");
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.bt_login));
        toast("登录失败：400");
        type(login.findViewById(R.id.ed_code), code);
        click(login.findViewById(R.id.bt_login));
        until(login::isFinishing);

        // Pausing and resuming makes the main screen reload, so it shows the user who just logged
        // in.
        main.pause().resume();
        assertEquals(View.GONE, mine.findViewById(R.id.tv_not_login).getVisibility());
        assertEquals("用户0001", text(mine.findViewById(R.id.tv_username)));
        UserInfoBean user = user();
        assertEquals("ID号：" + user.getPp(), text(mine.findViewById(R.id.tv_pp_id)));
        // The server-switch card stays hidden for this user; the next test sets role 1 to make it
        // visible.
        assertEquals(View.GONE, mine.findViewById(R.id.cv_change_url).getVisibility());
    }

    @Test
    public void mineRatesSharesAndSwitchesTheServer() throws Exception {
        signIn();
        UserInfoBean user = user();
        // The role is changed only in the local database, and that is enough for cv_change_url to
        // appear below.
        user.setRole(1);
        BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().update(user);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(host);

        // With checkActivities on, starting an intent no activity resolves fails. The first rating
        // tap therefore toasts that no market is installed. Once a ResolveInfo is registered for
        // the market URI, the second tap starts it.
        shadowOf(app).checkActivities(true);
        click(mine.findViewById(R.id.rl_score));
        toast("尚未安装应用市场，无法评分");
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.midato.fuli"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        click(mine.findViewById(R.id.rl_score));
        assertEquals(market.getData(), shadowOf(host).getNextStartedActivity().getData());
        shadowOf(app).checkActivities(false);

        // Installing a package with this name lets the WeChat share go ahead instead of being
        // refused.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        click(mine.findViewById(R.id.rl_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BottomShareDialog && share.isShowing());
        click(share.findViewById(R.id.share_wx));
        toast("WEIXIN 分享好友成功");
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));
        click(mine.findViewById(R.id.rl_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_link));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(View.VISIBLE, mine.findViewById(R.id.cv_change_url).getVisibility());
        click(mine.findViewById(R.id.cv_change_url));
        // Confirming the switch must log out, save the test-service URL and finish the host
        // activity.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前为正式服务，是否切换为测试服务", text(ask.findViewById(R.id.txt_msg)));
        click(ask.findViewById(R.id.btn_pos));
        assertFalse(SharedPreferenceUtil.isLogin());
        assertEquals("https://devapi.service-host.example/", SharedPreferenceUtil.get_url());
        assertTrue(host.isFinishing());
    }

    @Test
    public void settingsCheckTheVersionAndLogOut() throws Exception {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_upload));
        // With 1.0.0 served, the check reports up to date. After the served version is raised to
        // 1.0.1, a dialog titled with the new version must appear.
        toast("已是最新版本无需更新");
        version("1.0.1");
        click(settings.findViewById(R.id.rl_upload));
        until(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).startsWith("发现新版本 1.0.1"));

        click(settings.findViewById(R.id.tv_exit_login));
        // Confirming exit must clear the login and close settings.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertFalse(SharedPreferenceUtil.isLogin());
        assertTrue(settings.isFinishing());
    }

    @Subscribe
    public void on(LoginEvent event) {
        events.add(event.getType());
    }

    @Test
    public void accountDeletionIsAppliedThenCancelled() throws Exception {
        EventBus.getDefault().register(this);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Opened while logged out, the cancellation screen gets no isLogOff extra. Submitting
        // there must send the user to LoginActivity.
        click(settings.findViewById(R.id.tv_right));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertFalse(intent.hasExtra("isLogOff"));
        CancellationActivity apply = Robolectric.buildActivity(CancellationActivity.class, intent).setup().get();
        type(apply.findViewById(R.id.ed_phone), PHONE);
        type(apply.findViewById(R.id.ed_code), "000000");
        click(apply.findViewById(R.id.bt_submit));
        assertEquals(LoginActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // No FORCE_LOGOUT may have been posted, which shows the logged-out submit sent no request
        // to the server.
        assertFalse("a request went out logged out", events.contains(LoginEvent.TYPE.FORCE_LOGOUT));
        // The token is kept to confirm later that the server dropped it.
        String token = SharedPreferenceUtil.getToken();
        click(apply.findViewById(R.id.tv_code));
        type(apply.findViewById(R.id.ed_code), codeSent());
        click(apply.findViewById(R.id.bt_submit));
        until(apply::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferenceUtil.isLogin());
        // A pending deletion stores a time in the future. The server drops the token
        // asynchronously, hence the wait.
        assertTrue(SharedPreferenceUtil.getDeleteTime(app) > System.currentTimeMillis());
        until(() -> server.account.userKey(token) == null);

        // With the deletion pending, the screen opened from tv_right now cancels it. A logged-out
        // submit again goes to login, and after signIn the submit resets the delete time to -1.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_right));
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        click(cancel.findViewById(R.id.bt_submit));
        assertEquals(LoginActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        signIn();
        click(cancel.findViewById(R.id.bt_submit));
        until(cancel::isFinishing);
        assertEquals(-1, SharedPreferenceUtil.getDeleteTime(app));
    }

    @Test
    public void oneClickLoginWithTheDevicesNumber() throws Exception {
        // The permission and the shadowed line number let one-click login read the device's number
        // and log that user in.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613800000009");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.tv_one_key_log));
        until(login::isFinishing);
        assertEquals("用户0009", user().getUsername());
    }
}
