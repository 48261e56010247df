package com.midato.fuli.share;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.net.socket.SocketManager;
import com.midato.fuli.stubserver.StubServer;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The stand-in server on loopback with a copy of its data folder, a logged-in user and his database. */
abstract class ServerCase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    StubServer server;
    File data;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("data");
        Path sample = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(sample.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        server = new StubServer(0, data).start();
        SocketManager.getInstance().setHost("");
        SharedPreferenceUtil.set_url("http://127.0.0.1:" + server.getPort() + "/");
        SharedPreferenceUtil.setToken("token-" + System.nanoTime());
        BaseApplication.getInstance().initDatabase("1");
        BaseApplication.getInstance().init();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Idles the main looper until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
