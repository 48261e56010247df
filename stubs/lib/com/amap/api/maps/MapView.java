// Stand-in for com.amap.api.maps (AMap 3D map SDK): a plain background with each marker's icon where it lies (Web Mercator around the camera target).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class MapView extends View {
    /** Markers with several icons show each for period frames of this length. */
    private static final int FRAME_MS = 50;
    private final AMap map = new AMap(this);
    private boolean resumed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEDEAE2);
    }

    public AMap getMap() {
        return map;
    }

    /** The stand-in keeps no state that the activity does not set again. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double scale = 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
        boolean animated = false;
        for (Marker marker : map.markers) {
            MarkerOptions o = marker.getOptions();
            if (o.icons.isEmpty() || o.position == null) continue;
            int frame = (int) (SystemClock.uptimeMillis() / (FRAME_MS * Math.max(1, o.period)) % o.icons.size());
            animated |= o.icons.size() > 1;
            Bitmap icon = o.icons.get(frame).getBitmap(getContext());
            float x = (float) (getWidth() / 2.0 + (x(o.position) - x(map.target)) * scale);
            float y = (float) (getHeight() / 2.0 + (y(o.position) - y(map.target)) * scale);
            canvas.drawBitmap(icon, x - icon.getWidth() * o.anchorU, y - icon.getHeight() * o.anchorV, null);
        }
        if (animated && resumed) postInvalidateDelayed(FRAME_MS);
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
