// Stand-in for com.umeng.socialize (Umeng share): an image for a share; the stand-in shares text only.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
