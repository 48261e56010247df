// Stand-in for com.amap.api.maps (AMap 3D map SDK): privacy consent; the stand-in map sends nothing anywhere.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
