/*
 * Exercises three screens reached from the Mine tab: profile info, avatar change and feedback.
 * They run against the fixture's local server, with the user signed in during setUp. Each test
 * acts through the UI and then polls with until for the server-side account to change. Only after
 * that does it idle the main looper or read the views. The avatar test plays both the image
 * selector and the editor by handing activity results back by hand.
 */
package com.midato.fuli.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.midato.fuli.R;
import com.midato.fuli.ServerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The screens Mine opens, against the stand-in server on loopback, as a user logged in with the server's code. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends ServerFixture {

    @Before
    public void setUp() throws Exception {
        // Every test here relies on a signed-in session, and the expected values are read back
        // through user().
        signIn();
    }

    /**
     * Depth-first search for the first EditText under a view, used to reach the dialog's input
     * field without knowing its id. A view that is not a ViewGroup skips the loop, and the method
     * returns null when nothing matches.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void myInfoChangesTheNameStoresAndShowsIt() throws Exception {
        MySelfInfoActivity activity = Robolectric.buildActivity(MySelfInfoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The label is a fixed prefix followed by the current username.
        assertEquals("昵称：" + user().getUsername(), name.getText().toString());

        name.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("福历用户");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the server's account carries the new name, then idles the main looper so the
        // label update runs before the label is read.
        until(() -> "福历用户".equals(user().getUsername()));
        shadowOf(getMainLooper()).idle();
        assertEquals("昵称：福历用户", name.getText().toString());
    }

    @Test
    public void newAvatarIsEditedUploadedAndStored() throws Exception {
        PersonalPortrait activity = Robolectric.buildActivity(PersonalPortrait.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_change).performClick();
        Intent select = shadow.getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), select.getComponent().getClassName());
        // Three arbitrary bytes are enough, because the editor activity is never built here; only
        // its starting intent is checked.
        File picked = tmp.newFile("picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // "select_result" is the extra the screen reads picked paths from, answered as if the
        // selector returned one file.
        shadow.receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

        Intent edit = shadow.getNextStartedActivity();
        assertEquals(IMGEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), edit.getParcelableExtra(IMGEditActivity.EXTRA_IMAGE_URI));
        // what the editor writes and answers
        String saved = edit.getStringExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH);
        // Writing bytes that differ from the picked file stands in for the editor's work. The
        // later check can then tell which file was uploaded.
        byte[] edited = {4, 5, 6, 7};
        Files.write(new File(saved).toPath(), edited);
        // The result code 1918 and the save-path extra match what the editor test expects the
        // editor to return.
        shadow.receiveResult(edit, 1918, new Intent().putExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH, saved));

        until(() -> user().getAvatar().startsWith("/upload/image/"));
        // The upload must land under the server's data/files directory at the avatar path. Its
        // bytes must equal the edited bytes, not the picked ones.
        assertArrayEquals(edited, Files.readAllBytes(new File(server.data, "files" + user().getAvatar()).toPath()));
    }

    @Test
    public void emptyFeedbackIsRefusedAndATextReachesTheServer() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty field only raises a toast. The single entry checked later proves that nothing
        // was sent for this tap.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("日历很好用");
        activity.findViewById(R.id.btn_submit).performClick();
        // Polling for isFinishing keeps the toast and server checks from running before the
        // request has completed.
        until(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.account.feedback.size());
        assertEquals("日历很好用", server.account.feedback.get(0).getFeedback());
    }
}
