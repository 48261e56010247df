// Stand-in for me.kareluo.imaging (IMGEditor): decodes the picture a uri names.
package me.kareluo.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public abstract class IMGDecoder {
    private final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** Null when nothing could be decoded (always null with inJustDecodeBounds, which fills the sizes). */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
