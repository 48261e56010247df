// Stand-in for com.amap.api.location (AMap location SDK): receives positions.
package com.amap.api.location;

public interface AMapLocationListener {
    /** A fix with a non-zero error code when the device knows no position (none yet, or no location permission). */
    void onLocationChanged(AMapLocation location);
}
