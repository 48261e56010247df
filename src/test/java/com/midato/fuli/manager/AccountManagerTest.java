/*
 * Drives the account managers against the fixture's stub server and checks the events they post on
 * the EventBus. setUp registers this test, so the @Subscribe handlers copy each LoginEvent,
 * AppSecretEvent, ChangePwdEvent, EditUserInfoEvent and FeedBackEvent into the inherited events
 * collection. The fixture's next(...) then takes replies from that collection by type. code() and
 * login() chain together: request a code, match its SEND_CODE reply by sequence, read the code the
 * server stored, then log in with it. The tests cover a token the server never issued, profile
 * edits across logout, password setup and change, the update download, and one-click login with a
 * tampered id.
 */
package com.midato.fuli.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.R;
import com.midato.fuli.ServerFixture;
import com.midato.fuli.event.AppSecretEvent;
import com.midato.fuli.event.ChangePwdEvent;
import com.midato.fuli.event.EditUserInfoEvent;
import com.midato.fuli.event.FeedBackEvent;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.net.bean.Update;
import com.midato.fuli.util.PermissionUtil;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.numberauth.NumberAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest extends ServerFixture {

    /**
     * code() sends the request to PHONE but reads the stored code under NUMBER, so both must
     * denote the same phone for the lookup to find anything.
     */
    private static final long NUMBER = 13800000001L;

    @Before
    public void setUp() {
        // Registration runs before any request is made, so replies posted during the test reach
        // the handlers below.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void on(LoginEvent e) { events.add(e); }

    @Subscribe
    public void on(AppSecretEvent e) { events.add(e); }

    @Subscribe
    public void on(ChangePwdEvent e) { events.add(e); }

    @Subscribe
    public void on(EditUserInfoEvent e) { events.add(e); }

    @Subscribe
    public void on(FeedBackEvent e) { events.add(e); }

    /**
     * Only the type matters to callers, so the rest of the LoginEvent is dropped.
     */
    private LoginEvent.TYPE nextLogin() throws InterruptedException {
        return next(LoginEvent.class).getType();
    }

    private String code() throws InterruptedException {
        // The returned sequence must equal the one in the reply, which ties the SEND_CODE event to
        // this request rather than an earlier one. The code itself is read from the server's
        // account store, because the app never receives it.
        int seq = LoginManager.getInstance().sendVerifyCode(PHONE);
        LoginEvent sent = next(LoginEvent.class);
        assertEquals(LoginEvent.TYPE.SEND_CODE, sent.getType());
        assertEquals(seq, sent.getSequece());
        return server.account.code(NUMBER);
    }

    private void login() throws InterruptedException {
        LoginManager.getInstance().loginByCode(PHONE, code());
        assertEquals(LoginEvent.TYPE.LOGIN_SUCCESS, nextLogin());
    }

    @Test
    public void tokenNotIssuedForcesLogout() throws Exception {
        // initDatabase("1") gives the app a user database without a real login, and the token is
        // one the server never issued. Each of the three managers below must therefore answer with
        // FORCE_LOGOUT rather than its own event type.
        BaseApplication.getInstance().initDatabase("1");
        SharedPreferenceUtil.setToken("not-issued");
        EditUserInfo.getInstance().request_user_name(1, "名字", EditUserInfoEvent.TYPE.USERNAME);
        assertEquals(LoginEvent.TYPE.FORCE_LOGOUT, nextLogin());
        FeedbackManager.getInstance().request_feedback("很好用");
        assertEquals(LoginEvent.TYPE.FORCE_LOGOUT, nextLogin());
        DeleteAccountApplyManager.getInstance().DeleteAccountApplyRequest("123456", NUMBER);
        assertEquals(LoginEvent.TYPE.FORCE_LOGOUT, nextLogin());
    }

    @Test
    public void profileEditsReturnAtTheNextLoginAndLogoutEndsTheToken() throws Exception {
        login();
        // The first rename succeeds with result 200. After logout the second rename is refused
        // with FORCE_LOGOUT, so the next login must still return the name from the first rename.
        EditUserInfo.getInstance().request_user_name(SharedPreferenceUtil.getUserId(), "小明", EditUserInfoEvent.TYPE.USERNAME);
        assertEquals(200, next(EditUserInfoEvent.class).getResult());
        LoginManager.getInstance().logout();
        EditUserInfo.getInstance().request_user_name(SharedPreferenceUtil.getUserId(), "小红", EditUserInfoEvent.TYPE.USERNAME);
        assertEquals(LoginEvent.TYPE.FORCE_LOGOUT, nextLogin());
        login();
        assertEquals("小明", user().getUsername());
    }

    @Test
    public void firstPasswordThenChange() throws Exception {
        login();
        // A confirmation that differs from the password gives Frist_FAIL, and a matching pair sets
        // the first password.
        ChangePwdManager.getInstance().first_pwd("abc123", "abc124");
        assertEquals(ChangePwdEvent.TYPE.Frist_FAIL, next(ChangePwdEvent.class).getType());
        ChangePwdManager.getInstance().first_pwd("abc123", "abc123");
        assertEquals(ChangePwdEvent.TYPE.Frist_success, next(ChangePwdEvent.class).getType());
        // The change needs the new password twice plus a fresh code, which code() requests and
        // reads from the server.
        ChangePwdManager.getInstance().ed_pwd("xyz789", "xyz789", code(), NUMBER, 86);
        assertEquals(ChangePwdEvent.TYPE.Ed_sucess, next(ChangePwdEvent.class).getType());
        // After the change, the old password must fail and only the new one logs in.
        LoginManager.getInstance().loginByPassword(PHONE, "abc123");
        assertEquals(LoginEvent.TYPE.LOGIN_FAIL, nextLogin());
        LoginManager.getInstance().loginByPassword(PHONE, "xyz789");
        assertEquals(LoginEvent.TYPE.LOGIN_SUCCESS, nextLogin());
    }

    @Test
    public void newerVersionIsOfferedAndHandedToTheInstaller() throws Exception {
        // The served version.json offers 1.0.1, so the reply carries a nonzero status and that
        // version.
        int seq = LoginManager.getInstance().checkVersion(true);
        LoginEvent event = next(LoginEvent.class);
        assertEquals(seq, event.getSequece());
        Update update = event.getUpdate();
        assertNotEquals(0, update.getStatus());
        assertEquals("1.0.1", update.getVersion());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The completion callback adds the string "finished" to events, which lets
        // next(String.class) wait for the download to end. Clicking btn_pos on the dialog starts
        // that download.
        new UpdateManager(activity, update, () -> events.add("finished"), new PermissionUtil(activity)).start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        until(() -> !events.isEmpty());
        assertEquals("finished", next(String.class));
        // The started install intent must carry the APK MIME type and a content URI whose bytes
        // equal the stub file on disk.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/update/fuli-1.0.1.apk")),
                activity.getContentResolver().openInputStream(install.getData()).readAllBytes());

        // Rewriting the served version to 1.0.0 makes the next check report status 0, meaning no
        // update is offered.
        Files.write(new File(server.data, "version.json").toPath(), "{\"version\": \"1.0.0\", \"note\": \"\", \"file\": \"\"}".getBytes());
        LoginManager.getInstance().checkVersion(true);
        assertEquals(0, next(LoginEvent.class).getUpdate().getStatus());
    }

    @Test
    public void oneClickLoginFailsForAnotherNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the shadowed line number let NumberAuth read the device's number when
        // it builds a token.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+86" + PHONE);
        AppSecretManager.getInstance().get_appSecretRequest();
        String[] got = new String[2];
        // got is read straight after this call, so onToken must have run by the time
        // getVerifyToken returns.
        NumberAuth.getVerifyToken(app, next(AppSecretEvent.class).getSecret(), new NumberAuth.Callback() {
            @Override
            public void onToken(String verifyToken, String verifyId) {
                got[0] = verifyToken;
                got[1] = verifyId;
            }

            @Override
            public void onError(String msg) {
            }
        });
        // The number inside the id is swapped for a different one, so the id no longer matches the
        // token, and the server must refuse the login.
        AppSecretManager.getInstance().set_OneClickLoginRequest(got[0], got[1].replace(PHONE, "13800000002"));
        assertEquals(LoginEvent.TYPE.LOGIN_FAIL, nextLogin());
    }
}
