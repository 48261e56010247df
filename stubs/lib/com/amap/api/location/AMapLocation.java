// Stand-in for com.amap.api.location (AMap location SDK): a position found on the device.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
