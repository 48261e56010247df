/*
 * Checks by package name whether each of three map apps is installed, and starts a driving route
 * in one of them through a view intent that uses that app's own URI scheme. Each open method
 * builds its URI from the start and destination coordinates and names, encoding the names with
 * Uri.encode. It then passes the URI to open, which pins the intent to that package. A start of
 * exactly 0, 0 counts as not located, so the start is either left out or given as the current
 * location.
 */
package com.midato.fuli.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.midato.fuli.BaseApplication;

/**
 * The map apps that can navigate (Gaode, Baidu, Tencent): whether each is installed, and its route
 * between two points in the map's coordinates (GCJ-02). A start of 0, 0 (not located yet) is left
 * out, so the app starts from the device's own position.
 */
public class MapUtil {
    private static final String GAODE = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(TENCENT);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed; that
            // is the only failure turned into false.
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        String start = located(slat, slon) ? "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname) : "";
        open(context, GAODE, "amapuri://route/plan/?sourceApplication=" + context.getPackageName() + start
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=0");
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        String start = located(slat, slon) ? "origin=latlng:" + slat + "," + slon + "|name:" + Uri.encode(sname) + "&" : "";
        open(context, BAIDU, "baidumap://map/direction?" + start + "destination=latlng:" + dlat + "," + dlon
                + "|name:" + Uri.encode(dname) + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {
        // Unlike the other two, this URI always names a start, so an unknown start is sent as
        // fromcoord=CurrentLocation.
        String from = located(slat, slon) ? "&from=" + Uri.encode(sname) + "&fromcoord=" + slat + "," + slon : "&fromcoord=CurrentLocation";
        open(context, TENCENT, "qqmap://map/routeplan?type=drive" + from + "&to=" + Uri.encode(dname)
                + "&tocoord=" + dlat + "," + dlon + "&referer=" + context.getPackageName());
    }

    private static boolean located(double lat, double lon) {
        // Only the exact pair 0, 0 counts as unknown; a point on the equator or the prime meridian
        // alone still counts as located.
        return lat != 0 || lon != 0;
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // With the package set, no chooser appears; if that app is missing or can't handle the
        // URI, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
