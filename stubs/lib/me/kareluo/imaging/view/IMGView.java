// Stand-in for me.kareluo.imaging (IMGEditor): shows the picture, takes doodle and mosaic strokes, rotates.
package me.kareluo.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;

/**
 * Extends View, whereas the library's IMGView is a FrameLayout that holds sticker views.
 */
public class IMGView extends View {
    /** The picture; strokes are drawn over it in its own pixel coordinates. */
    private Bitmap bitmap;
    /** The picture as it was on entering clip mode, for reset and cancel. */
    private Bitmap clipStart;
    private BitmapShader mosaicShader;
    private IMGMode mode = IMGMode.NONE;
    private int penColor = Color.RED;
    private final List<Stroke> strokes = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private Stroke current;

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final boolean mosaic;

        Stroke(boolean mosaic) {
            this.mosaic = mosaic;
        }
    }

    public IMGView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        mosaicShader = null;
        invalidate();
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        if (mode == IMGMode.CLIP && this.mode != IMGMode.CLIP) {
            merge();
            clipStart = bitmap;
        }
        this.mode = mode;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    /** No text tool makes stickers here. */
    public void addStickerText(IMGText text) {
    }

    public void undoDoodle() {
        undo(false);
    }

    public void undoMosaic() {
        undo(true);
    }

    private void undo(boolean mosaic) {
        for (int i = strokes.size() - 1; i >= 0; i--) {
            if (strokes.get(i).mosaic == mosaic) {
                strokes.remove(i);
                invalidate();
                return;
            }
        }
    }

    /** Turns the picture a quarter to the left. */
    public void doRotate() {
        merge();
        Matrix rotate = new Matrix();
        rotate.setRotate(-90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true));
    }

    public void resetClip() {
        if (clipStart != null) setImageBitmap(clipStart);
    }

    public void cancelClip() {
        resetClip();
        doClip();
    }

    /**
     * Only leaves clip mode and keeps the whole picture, while the library's doClip crops to the
     * frame the user set.
     */
    public void doClip() {
        clipStart = null;
        mode = IMGMode.NONE;
    }

    /** The picture as shown, with its strokes. */
    public Bitmap saveBitmap() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawStrokes(new Canvas(out));
        return out;
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) canvas.drawPath(stroke.path, stroke.paint);
    }

    private void merge() {
        if (strokes.isEmpty()) return;
        Bitmap merged = saveBitmap();
        strokes.clear();
        setImageBitmap(merged);
    }

    /** Fits the picture into the view, centred. */
    private void fit() {
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        fit();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawStrokes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside doodle and mosaic modes touches go to View, so there is no pinch-zoom or drag as
        // in the library.
        if (bitmap == null || (mode != IMGMode.DOODLE && mode != IMGMode.MOSAIC)) return super.onTouchEvent(event);
        fit();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(mode == IMGMode.MOSAIC);
                Paint paint = current.paint;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (current.mosaic) {
                    paint.setStrokeWidth(size / 20f);
                    paint.setShader(mosaicShader());
                } else {
                    paint.setStrokeWidth(size / 80f);
                    paint.setColor(penColor);
                }
                current.path.moveTo(p[0], p[1]);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.path.lineTo(p[0], p[1]);
                break;
            default:
                current = null;
        }
        invalidate();
        return true;
    }

    /** The picture in blocks of 1/32 of its width, drawn where a mosaic stroke passes. */
    private BitmapShader mosaicShader() {
        if (mosaicShader == null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight(), block = Math.max(1, w / 32);
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / block), Math.max(1, h / block), false);
            mosaicShader = new BitmapShader(Bitmap.createScaledBitmap(small, w, h, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        return mosaicShader;
    }
}
