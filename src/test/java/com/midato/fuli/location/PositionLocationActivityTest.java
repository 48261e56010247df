/*
 * Tests the location screen under Robolectric. Each test opens it at a fixed destination, checks
 * its texts and markers, then drives navigation through the map-app popup by installing one app
 * and reading back the intent sent. The second test first locates with no known position, then
 * with a simulated GPS fix, and checks that the route starts there. Private marker fields are read
 * by reflection.
 */
package com.midato.fuli.location;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.midato.fuli.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PositionLocationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PositionLocationActivity activity;

    private void open() {
        Intent intent = new Intent(app, PositionLocationActivity.class).putExtra("latitude", 39.9)
                .putExtra("longitude", 116.4).putExtra("location_title", "天安门").putExtra("address", "北京市东城区");
        // setup runs create, start and resume; idling the main looper then runs whatever the
        // activity posted.
        activity = Robolectric.buildActivity(PositionLocationActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private String marker(String field) {
        // Reads a private field by name; the field must hold a marker or the next line fails.
        Marker marker = ReflectionHelpers.getField(activity, field);
        return marker.getOptions().position.latitude + "," + marker.getOptions().position.longitude;
    }

    /** Installs one map app, taps 导航 and the only app offered; answers the intent sent. */
    private String navigate(String packageName, int offered) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installing the package into the shadow package manager is what makes the activity treat
        // that map app as present.
        shadowOf(app.getPackageManager()).installPackage(info);
        activity.findViewById(R.id.iv_guide).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        for (int id : new int[]{R.id.tv_gaode_map, R.id.tv_baidu_map, R.id.tv_tbmap}) {
            // Exactly the offered item must be visible: for each of the three ids, visible must
            // hold only when it is the offered one.
            assertEquals(id == offered, popup.getContentView().findViewById(id).getVisibility() == View.VISIBLE);
        }
        popup.getContentView().findViewById(offered).performClick();
        // The tap must start an activity; its action, target package and data URI are joined by
        // spaces for the callers' prefix and contains checks.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        return sent.getAction() + " " + sent.getPackage() + " " + sent.getDataString();
    }

    @Test
    public void showsThePointAndNavigatesFromHereWithAnInstalledApp() {
        open();
        assertEquals("天安门 北京市东城区", ((TextView) activity.findViewById(R.id.tv_address_title)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tv_content)).getText());
        assertEquals("39.9,116.4", marker("markerB"));

        // No map app is installed yet, so this tap must only toast the no-map-app message.
        activity.findViewById(R.id.iv_guide).performClick();
        assertEquals("您的手机未安装任何地图软件，请安装后重试", ShadowToast.getTextOfLatestToast());

        String sent = navigate("com.tencent.map", R.id.tv_tbmap);
        // The route must start from the current location and end at the opened point 39.9,116.4.
        assertTrue(sent, sent.startsWith(Intent.ACTION_VIEW + " com.tencent.map qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&"));
        assertTrue(sent, sent.contains("&tocoord=39.9,116.4&"));
    }

    @Test
    public void locateMeMarksTheDeviceAndNavigationStartsThere() {
        open();
        activity.findViewById(R.id.iv_locatin).performClick();
        shadowOf(getMainLooper()).idle();
        // no position known: a failed fix marks nothing
        assertEquals("定位失败，请打开位置权限", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(activity, "markerA"));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // This simulated fix at 31.2,121.5 is what the second locate tap finds.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        activity.findViewById(R.id.iv_locatin).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("31.2,121.5", marker("markerA"));

        String sent = navigate("com.autonavi.minimap", R.id.tv_gaode_map);
        assertTrue(sent, sent.startsWith(Intent.ACTION_VIEW + " com.autonavi.minimap amapuri://route/plan/?"));
        // The start must be the simulated fix and the end the opened point, e.g. slat=31.2 and
        // dlat=39.9.
        assertTrue(sent, sent.contains("&slat=31.2&slon=121.5&") && sent.contains("&dlat=39.9&dlon=116.4&"));
    }
}
