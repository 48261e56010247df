// Stand-in for com.amap.api.location (AMap location SDK): a position found on the device, or a failed fix with its error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    /** A failed fix: no position, 12 when the location permission is missing, 4 when no position is known. */
    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
