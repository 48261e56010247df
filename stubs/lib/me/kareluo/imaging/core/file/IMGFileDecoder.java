// Stand-in for me.kareluo.imaging (IMGEditor): decodes a file: uri.
package me.kareluo.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class IMGFileDecoder extends IMGDecoder {
    public IMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // A null uri throws here; the library returns null.
        return BitmapFactory.decodeFile(getUri().getPath(), options);
    }
}
