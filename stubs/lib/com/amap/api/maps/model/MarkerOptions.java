// Stand-in for com.amap.api.maps (AMap 3D map SDK): a marker's place and icons; it cannot be dragged here.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;

public class MarkerOptions {
    public LatLng position;
    public ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    public int period = 20;
    public float anchorU = 0.5f;
    public float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** Shown in turn, each for period frames. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons = new ArrayList<>(Collections.singletonList(icon));
        return this;
    }

    /** The point of the icon on the position, as fractions of its width and height. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}
