package com.midato.fuli;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.midato.fuli.bean.UserInfoBean;
import com.midato.fuli.manager.LoginManager;
import com.midato.fuli.net.socket.SocketManager;
import com.midato.fuli.stubserver.StubServer;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.midato.fuli.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The stand-in server on loopback with a copy of stubs/server/data, the app pointed at it and started. */
public abstract class ServerFixture {

    protected static final String PHONE = "13800000001";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected StubServer server;
    /** What the test's subscribers received. */
    protected final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    /** Starts the server on a copy of the sample data and points the app at it. */
    public static StubServer serve(File data) throws Exception {
        Path sample = new File("stubs/server/data").toPath();
        for (Path p : (Iterable<Path>) Files.walk(sample).filter(Files::isRegularFile)::iterator) {
            Path to = data.toPath().resolve(sample.relativize(p).toString());
            Files.createDirectories(to.getParent());
            Files.copy(p, to);
        }
        StubServer server = new StubServer(0, data).start();
        SocketManager.getInstance().setHost("");
        StringUtil.waddr = "";
        SharedPreferenceUtil.set_url("http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    @Before
    public void startServer() throws Exception {
        server = serve(tmp.newFolder("data"));
        init();
    }

    protected void init() {
        BaseApplication.getInstance().init();
    }

    /** No reply arrives after the test and no MAIN event stays queued: EventBus would post none again. */
    @After
    public void stopServer() throws Exception {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        SocketManager.getInstance().setHost("");
        server.stop();
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), i < 400);
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    protected <T> T next(Class<T> type) throws InterruptedException {
        Object event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no reply", event);
        return type.cast(event);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static UserInfoBean user() {
        return BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId());
    }

    /** The code the server sent to PHONE. */
    protected String codeSent() throws InterruptedException {
        until(() -> server.account.code(Long.parseLong(PHONE)) != null);
        return server.account.code(Long.parseLong(PHONE));
    }

    /** Logs PHONE in with the server's code and waits for the stored user. */
    protected void signIn() throws Exception {
        LoginManager.getInstance().sendVerifyCode(PHONE);
        LoginManager.getInstance().loginByCode(PHONE, codeSent());
        until(() -> SharedPreferenceUtil.isLogin() && BaseApplication.getInstance().getDaoSession() != null && user() != null);
    }
}
