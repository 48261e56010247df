/*
 * Loads an image into the imaging library's editor and writes the edited result back to a file the
 * caller names. getBitmap reads the image uri and mode from the launching intent, picks a decoder
 * by uri scheme and decodes a size-limited bitmap. The toolbar callbacks forward text, doodle,
 * mosaic, undo and clip actions to the inherited mImgView. onDoneClick saves the edited bitmap as
 * JPEG and compares it with the inherited old_bitmap. It then returns either the save path or an
 * empty string, and asks the media scanner to index the file only in the first case.
 */
package com.midato.fuli.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.midato.fuli.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.kareluo.imaging.IMGEditBaseActivity;
import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.core.file.IMGAssetFileDecoder;
import me.kareluo.imaging.core.file.IMGDecoder;
import me.kareluo.imaging.core.file.IMGFileDecoder;
import me.kareluo.imaging.core.util.IMGUtils;

public class IMGEditActivity extends IMGEditBaseActivity {

    public static final int SELECT_USER_RESULT_CODE = 1111;
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_MODE = "IMAGE_MODE";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    /**
     * Bounds for decoding: a side longer than 1024 pixels makes getBitmap raise inSampleSize
     * through IMGUtils.inSampleSize, so the bitmap is decoded smaller.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;
    /**
     * Filled from the intent in getBitmap; mode is 0 when the extra is absent.
     */
    private int mode;
    private Uri uri;
    private String path;
    private Bitmap bitmap;

    @Override
    public void onCreated() {

    }
    @Override
    public Bitmap getBitmap() {
        Intent intent = getIntent();
        if (intent == null) return null;
        mode = intent.getIntExtra(EXTRA_IMAGE_MODE, 0);
        uri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        LogUtil.e("uri:"+uri);
        if (uri == null) return null;
        IMGDecoder decoder = getDecoder();
        if (decoder == null) return null;


        // The first pass with inJustDecodeBounds only fills outWidth and outHeight without
        // allocating pixels; the real decode runs once the sample size is known.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        decoder.decode(options);

        // Example: a 3000-pixel-wide image gives round(3000 / 1024) = round(2.93) = 3, which is
        // passed to IMGUtils.inSampleSize; a width of 1024 or less keeps the sample size at 1.
        if (options.outWidth > MAX_WIDTH) {
            options.inSampleSize = IMGUtils.inSampleSize(Math.round(options.outWidth * 1.0f / MAX_WIDTH));
        }

        if (options.outHeight > MAX_HEIGHT) {
            // Taking the max lets the larger of the width and height ratios win, so one factor
            // scales both sides.
            options.inSampleSize = Math.max(options.inSampleSize,
                IMGUtils.inSampleSize(Math.round(options.outHeight * 1.0f / MAX_HEIGHT)));
        }

        // This must be reset, or the second decode would again fill only the bounds and return no
        // bitmap.
        options.inJustDecodeBounds = false;

        // A null result here aborts. The bitmap actually returned is read again from uri through
        // the content resolver; where that can't open the uri (asset), the decoded one is returned.
        Bitmap bitmap = decoder.decode(options);
        if (bitmap == null) return null;
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(),uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null for an empty path or for any scheme other than asset and file; getBitmap then
     * returns null as well.
     */
    private IMGDecoder getDecoder() {
        if (TextUtils.isEmpty(uri.getPath())) return null;

        switch (uri.getScheme()) {
            case "asset":
                return new IMGAssetFileDecoder(this, uri);
            case "file":
                return new IMGFileDecoder(uri);
            default:
                return null;
        }
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    /**
     * Clicking the mode that is already active switches to NONE, so each mode button toggles.
     * Entering CLIP also calls setOpDisplay(1); the clip callbacks below set it again from the
     * mode left after the clip action.
     */
    @Override
    public void onModeClick(IMGMode mode) {
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();
        if(mode==IMGMode.CLIP){
            setOpDisplay(1);
        }

    }

    /**
     * Only doodle and mosaic strokes can be undone; in any other mode the click does nothing.
     */
    @Override
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onDoneClick() {

        path = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);

        // With no save path, no edited bitmap or no file written, the caller gets RESULT_CANCELED.
        if (TextUtils.isEmpty(path)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        bitmap = mImgView.saveBitmap();

        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // The bitmap is written as JPEG at quality 80 whatever the extension of path. The file
            // is written before the comparison below, so it exists even when the result reports no
            // change.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        // When compare2Image finds the edit equal to old_bitmap, the caller gets result code 1918
        // with an empty path and no media scan. Otherwise the caller gets the path and the file is
        // scanned.
        if(compare2Image(bitmap,old_bitmap)){
            intent.putExtra(EXTRA_IMAGE_SAVE_PATH,"");
        }else{
            intent.putExtra(EXTRA_IMAGE_SAVE_PATH, path);
            albumUpdate(this, path);
        }
        setResult(1918, intent);
        finish();
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After a clip is cancelled or applied, the op display follows the current mode: 1 while
        // still in CLIP, 0 otherwise.
        setOpDisplay(((mImgView.getMode() == IMGMode.CLIP)) ? 1 : 0);
    }
    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(((mImgView.getMode() == IMGMode.CLIP)) ? 1 : 0);

    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }

    /**
     * Update Media
     *
     * @param context
     * @param filePath
     */
    public static void albumUpdate(Context context, String filePath) {

        // An empty path or a null context leaves nothing to scan.
        if (TextUtils.isEmpty(filePath) || context == null) {
            return;
        }

        // MediaStore takes no file path from apps since Android 10: the media scanner adds the file.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }

    /**
     * Get ext name from file path.
     *
     * @param filePath
     * @return should not return null;
     */
    public static String getExtensionName(String filePath) {
        // Examples: "a/photo.jpg" gives "jpg"; "photo.", "photo" and null all give "", so the
        // result is never null.
        if ((filePath != null) && (filePath.length() > 0)) {
            int i = filePath.lastIndexOf('.');

            if ((i > -1) && (i < (filePath.length() - 1))) {
                return filePath.substring(i + 1);
            }
        }
        return "";
    }
    /**
     * 判断两张图片是否相同
     * @param bm1
     * @param bm2
     * @return
     */
    private boolean compare2Image(Bitmap bm1, Bitmap bm2) {
        int w1 = bm1.getWidth(); //获取宽度
        int h1 = bm1.getHeight(); //获取高度
        if (w1 != bm2.getWidth()) {
            return false;
        }
        if (h1 != bm2.getHeight()) {
            return false;
        }
        //选择短的一边遍历像素点
        int len = w1 < h1 ? w1 : h1;
        // Only the main diagonal is compared. For two 100 x 60 bitmaps, len is 60 and pixels (0,0)
        // through (59,59) are read; no other pixel is read. Bitmaps of different sizes return
        // false before any pixel is read.
        for (int i = 0; i < len; i++) {
            //比较对角线上的像素点
            if (bm1.getPixel(i, i) != bm2.getPixel(i, i)) {
                return false;
            }
        }
        return true;
    }
}
