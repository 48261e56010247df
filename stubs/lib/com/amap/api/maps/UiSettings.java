// Stand-in for com.amap.api.maps (AMap 3D map SDK): map controls; the stand-in map draws none.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
