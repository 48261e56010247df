package com.midato.fuli.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.net.socket.SocketManager;
import com.midato.fuli.stubserver.StubServer;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Hosts a tab fragment in a plain activity against the stand-in server on loopback. */
abstract class TabFixture {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private ActivityController<FragmentActivity> host;
    View root;

    void host(Fragment fragment) throws Exception {
        server = new StubServer(0, tmp.getRoot()).start();
        SocketManager.getInstance().setHost("");
        SharedPreferenceUtil.set_url("http://127.0.0.1:" + server.getPort() + "/");
        BaseApplication.getInstance().init();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    @After
    public void tearDown() throws Exception {
        host.pause().stop().destroy();
        server.stop();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 200);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
