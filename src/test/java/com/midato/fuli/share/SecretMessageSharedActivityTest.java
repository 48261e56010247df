/*
 * Drives SecretMessageSharedActivity against the stub server. The tests type text or pick an
 * image, tap share, and check the link handed to the system chooser and the page that link serves.
 * They also check the day's remaining count and the toasts shown for refusals and failed uploads.
 * start() sets the day's total in share.json before the screen opens, then waits until count_tv is
 * filled. Links are fetched with a plain OkHttpClient so the served page can be inspected.
 */
package com.midato.fuli.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.midato.fuli.R;
import com.midato.fuli.ServerFixture;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.manager.SecretMessageSharedManager;
import com.midato.fuli.ui.activity.SecretMessageSharedActivity;
import com.midato.fuli.ui.dialog.LoadingDialog;
import com.sun.net.httpserver.HttpExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class SecretMessageSharedActivityTest extends ServerFixture {

    private Activity activity;

    private void start(int total) throws Exception {
        signIn();
        File config = new File(server.data, "share.json");
        // The regex replaces whatever integer follows "total": in the config; with total 3,
        // "total": 1 becomes "total": 3. This must happen before the activity is built, because
        // the count shown is read once the screen opens.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8")
                .replaceAll("\"total\": \\d+", "\"total\": " + total).getBytes("UTF-8"));
        activity = Robolectric.buildActivity(SecretMessageSharedActivity.class).setup().get();
        until(() -> count().length() > 0);
    }

    private String count() {
        return text(activity.findViewById(R.id.count_tv));
    }

    private static String get(String url) throws Exception {
        // try-with-resources closes the response after its body is read as a string.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    /** The link the system chooser was opened with. */
    private String sharedLink() throws InterruptedException {
        // The one-element array lets the lambda store the started intent. The shared link is the
        // EXTRA_TEXT of the intent wrapped inside the ACTION_CHOOSER intent.
        Intent[] chooser = new Intent[1];
        until(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesATextLinkUntilTheDaysTotalIsUsed() throws Exception {
        start(1);
        assertEquals("今日可发送1/1次", count());
        click(R.id.shared_cv);
        // Sharing with empty input is refused with a toast before any request is made.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.input_edit_text)).setText("恭喜发财");
        click(R.id.shared_cv);
        String page = get(sharedLink());
        // The page served for the link must contain both the red-packet title and the typed text.
        assertTrue(page, page.contains("福历口令红包") && page.contains("恭喜发财"));
        // The count updates after the share completes, so the test waits for 0/1 instead of
        // asserting it at once.
        until(() -> count().equals("今日可发送0/1次"));

        click(R.id.shared_cv);
        assertEquals("当天分享次数已用完", ShadowToast.getTextOfLatestToast());
        // With the day's total used up, the tap only toasts and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Picks the image through the selector. */
    private void pick(File image) {
        // CAMERA is granted before the click, and the test then expects the image selector to be
        // started directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.add_img_cv);
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getPath());
        // The result imitates the selector's reply: the picked path under select_result, with
        // is_camera_image set to false.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths).putExtra("is_camera_image", false));
    }

    @Test
    public void aLinkTheServerRefusesEndsTheWait() throws Exception {
        start(1);
        // the day's one link is made elsewhere, after this screen counted
        SecretMessageSharedManager.getInstance().generateSecretShareLink("别处", "");
        ((EditText) activity.findViewById(R.id.input_edit_text)).setText("恭喜发财");
        click(R.id.shared_cv);
        // The dialog is read by reflection; waiting for it to hide shows that the failure path
        // dismissed it and left no endless wait.
        LoadingDialog dialog = ReflectionHelpers.getField(activity, "loadingDialog");
        until(() -> !dialog.isShow());
        assertEquals("分享链接生成失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void uploadsTheChosenImageBeforeItsLink() throws Exception {
        start(3);
        File image = new File(server.data, "files/share/icon.png");
        pick(image);

        click(R.id.shared_cv);
        // The page embeds the upload as /files/upload/image/ followed by 40 hex digits and -64x64.
        // Group 1 is that path without the /files prefix.
        Matcher img = Pattern.compile("<img src=\"/files(/upload/image/[0-9a-f]{40}-64x64)\"").matcher(get(sharedLink()));
        assertTrue(img.find());
        // the upload comes back by its location under raddr
        assertEquals(new String(Files.readAllBytes(image.toPath()), "UTF-8"), get(CipDBHelper.getCipBean().getRaddr() + img.group(1)));
        // One of the three shares has now been used.
        until(() -> count().equals("今日可发送2/3次"));
    }

    @Test
    public void aFailedUploadEndsTheWait() throws Exception {
        start(3);
        pick(new File(server.data, "files/share/icon.png"));
        LoadingDialog dialog = ReflectionHelpers.getField(activity, "loadingDialog");
        // Without this context, uploads get a 404. The second case below closes the exchange
        // without any reply, and both failures must give the same toast.
        server.http.removeContext("/upload/"); // answers 404
        click(R.id.shared_cv);
        until(() -> !dialog.isShow());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());

        server.http.createContext("/upload/", HttpExchange::close); // no answer at all
        // Resetting the toast ensures that the second failure toast comes from the second attempt
        // and not the first.
        ShadowToast.reset();
        click(R.id.shared_cv);
        until(() -> !dialog.isShow());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        // Neither failed upload may use up a share or open the chooser.
        assertEquals("今日可发送3/3次", count());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
