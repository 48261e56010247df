/*
 * Drives the image editor from a PNG written into the app's cache directory, taps its buttons by
 * their visible labels, and checks the result code and the save path it returns. The RealMedia
 * shadow sends MediaStore.Images.Media.getBitmap through Robolectric's reflector to the
 * framework's own method, so the editor decodes the written file. Native graphics mode makes that
 * decode and the later JPEG encode produce real pixels and sizes. Both tests go through the edit
 * helper, and each call builds a new activity.
 */
package com.midato.fuli.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = IMGEditActivityTest.RealMedia.class)
public class IMGEditActivityTest {
    /** Robolectric's own getBitmap answers a blank 100x100 picture; this shadow calls the real one. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // The @Direct accessor runs the framework's body and skips this shadow, so the call
            // does not come back here.
            return reflector(Media.class).getBitmap(resolver, uri);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface Media {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }

    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    /**
     * The editor is told to write here, and the first test expects this same path back.
     */
    private final String saved = new File(dir, "edited.jpg").getPath();

    /** Opens a 40x20 picture, taps the buttons named and answers the path returned with 1918. */
    private String edit(String... taps) throws Exception {
        // The picture is 40 wide and 20 high, so a quarter turn shows in the saved file as 20x40.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        File file = new File(dir, "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGEditActivity.class)
                .putExtra(IMGEditActivity.EXTRA_IMAGE_URI, Uri.fromFile(file))
                .putExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH, saved);
        IMGEditActivity activity = Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get();
        for (String text : taps) {
            ArrayList<View> shown = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            // Each label must match exactly one view; a label found on two views or on none fails,
            // and the label is the message.
            assertEquals(text, 1, shown.size());
            shown.get(0).performClick();
        }
        // Every run must leave the activity with result code 1918, whichever buttons were tapped.
        assertEquals(1918, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH);
    }

    @Test
    public void rotatedPictureIsSavedAsJpegAndItsPathAnswered() throws Exception {
        // The taps run in this order, and the last label is pressed twice. The path returned must
        // be the save path that was passed in.
        assertEquals(saved, edit("裁剪", "旋转", "完成", "完成"));
        // The media scanner must have been told about exactly one path, the saved file.
        assertEquals(Set.of(saved), ShadowMediaScannerConnection.getSavedPaths());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, options);
        // inJustDecodeBounds reads only the header. A 40x20 input turned one quarter gives width
        // 20 and height 40, and the type is JPEG although the input was a PNG.
        assertEquals("image/jpeg 20x40", options.outMimeType + " " + options.outWidth + "x" + options.outHeight);
    }

    @Test
    public void unchangedPictureAnswersAnEmptyPath() throws Exception {
        // Pressing only the finishing label without any edit still gives result 1918, but with an
        // empty path.
        assertEquals("", edit("完成"));
    }
}
