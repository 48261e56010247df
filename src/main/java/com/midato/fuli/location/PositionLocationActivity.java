/*
 * Shows a target point taken from the starting Intent as a marker on an AMap view that cycles
 * through nine frames, and on request finds the device's own position once and marks it too.
 * onCreate reads the extras, binds the views and calls setUpMap, which places the target marker
 * and zooms to it, while the lifecycle overrides pass each callback on to the MapView. The first
 * tap on the locate icon builds the location client; its listener stores the fix in
 * my_latitude/my_longitude, draws markerA and stops updates. The guide icon offers the installed
 * navigation apps, passing the stored own position as start and the target as destination.
 */
package com.midato.fuli.location;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.ServiceSettings;
import com.midato.fuli.R;
import com.midato.fuli.ui.view.BootmPopupWindowWhile;

import java.util.ArrayList;

public class PositionLocationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from mapView in onCreate; every marker and camera move goes through it, so nothing
     * here may touch the map before onCreate has run.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Text of the "address" extra, shown in tv_content; null when the extra is absent.
     */
    private String title_content;

    //topbar
    private ImageView tv_title_back;
    private TextView tv_address_title;
    private TextView tv_content;
    private ImageView imgMore;

    //打开地图导航
    private ImageView iv_guide;
    /**
     * Rebuilt on each guide tap; the popup's own click listener reads this field to dismiss it, so
     * it is assigned before showAsDropDown is called.
     */
    private BootmPopupWindowWhile bootmPopupWindowWhile;
    //在地图指定位置的图标
    private LatLng latlngB;
    private Marker markerB;
    /**
     * Null until the first successful fix; onClick treats a non-null markerA as the sign that
     * my_latitude/my_longitude hold a real position.
     */
    private Marker markerA;
    //地图的标题
    private String title;

    //图标的集合
    ArrayList<BitmapDescriptor> iconList = new ArrayList<>();

    //传递过来经纬度
    private double latitude;
    /**
     * Both coordinates default to 0 when their extra is missing, which puts the target at 0,0.
     */
    private double longitude;
    //自己的经纬度
    private double my_longitude;
    /**
     * Own position stays 0.0 until locationListener stores a fix, and the navigation entries pass
     * whatever it holds as the start.
     */
    private double my_latitude;
    private MyLocationStyle myLocationStyle;
    private ImageView iv_locatin;
    private int seq;
    private boolean isMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Privacy consent is reported to the map and search SDKs before setContentView, so it is
        // already recorded when the MapView in the layout is built.
        MapsInitializer.updatePrivacyShow(this ,true,true);
        MapsInitializer.updatePrivacyAgree(this ,true);
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        setContentView(R.layout.activity_postion_location);

        mapView = findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before getMap is called, which lets it
        // restore what it put into the bundle in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        tv_title_back = findViewById(R.id.tv_title_back);
        iv_guide = findViewById(R.id.iv_guide);
        tv_address_title = findViewById(R.id.tv_address_title);
        tv_content = findViewById(R.id.tv_content);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        title = getIntent().getStringExtra("location_title");
        title_content = getIntent().getStringExtra("address");
        // Read from the "isMessage" extra, false when it is absent.
        isMessage = getIntent().getBooleanExtra("isMessage", false);

        iv_locatin = findViewById(R.id.iv_locatin);
        // Nine frames in order; setUpMap hands this list to the target marker, which steps through
        // them at period 5.
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_1));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_2));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_3));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_4));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_5));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_6));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_7));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_8));
        iconList.add(BitmapDescriptorFactory.fromResource(R.mipmap.location_dog_9));
        imgMore = findViewById(R.id.tv_title_more);
        imgMore.setVisibility(View.GONE);

//地点坐标
        latlngB = new LatLng(latitude, longitude);
        iv_guide.setOnClickListener(this);
        tv_title_back.setOnClickListener(this);
        iv_locatin.setOnClickListener(this);
        imgMore.setOnClickListener(this);

        tv_address_title.setText(title);
        tv_content.setText(title_content);

        // The map is fetched once and kept in the field for all later calls.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // setUpMap needs both aMap and latlngB, so it runs only after both are set above.
        setUpMap();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MapView lifecycle call mirrors the activity's own, keeping the map's rendering in
        // step with the screen.
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationClient exists only after the first locate tap, hence the null check.
        if (locationClient != null)
            locationClient.onDestroy();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // The SDK's own-location layer is switched on but drawn invisibly, with a transparent
        // stroke and fill and showMyLocation(false); the visible own marker is markerA, added from
        // the location client's fix.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000000);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示；
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置默认缩放按钮是否显示；
        aMap.setMyLocationEnabled(true);

        //设置图标的属性
        markerB = aMap.addMarker(new MarkerOptions().position(latlngB)
                .draggable(true).icons(iconList).period(5));
        //设置缩放属性
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngB, 18f));
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single high-accuracy fix with a reverse-geocoded address and no cached
        // result; a new option object is built on each call.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so it sets the protocol for every client in the process,
        // not only for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * Stays null until the first tap on iv_locatin. After that, taps recentre on the stored fix,
     * or ask for one again while none has arrived.
     */
    private AMapLocationClient locationClient = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();

                break;
            case R.id.iv_guide:

                // With none of the three checked navigation apps present, a toast is shown and no
                // popup is built.
                if (!MapUtil.isGdMapInstalled() && !MapUtil.isBaiduMapInstalled() && !MapUtil.isTencentMapInstalled()) {
                    Toast.makeText(this, "您的手机未安装任何地图软件，请安装后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each installed flag is passed to the popup along with one listener that handles
                // all three of its entries.
                bootmPopupWindowWhile = new BootmPopupWindowWhile(this, MapUtil.isGdMapInstalled(),
                        MapUtil.isBaiduMapInstalled(), MapUtil.isTencentMapInstalled(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_gaode_map:
                                // Each entry dismisses the popup first, then starts that app with
                                // the stored own position as start and the Intent's target and
                                // title as destination.
                                bootmPopupWindowWhile.dismiss();
                                MapUtil.openGaoDeNavi(PositionLocationActivity.this, my_latitude, my_longitude,
                                        "起点", latitude, longitude, title);
                                break;
                            case R.id.tv_baidu_map:
                                bootmPopupWindowWhile.dismiss();
                                MapUtil.openBaiDuNavi(PositionLocationActivity.this, my_latitude, my_longitude,
                                        "起点", latitude, longitude, title);
                                break;
                            case R.id.tv_tbmap:
                                bootmPopupWindowWhile.dismiss();
                                MapUtil.openTencentMap(PositionLocationActivity.this, my_latitude, my_longitude,
                                        "起点", latitude, longitude, title);
                                break;
                        }
                    }
                });
                // The popup is anchored under the ll_title bar.
                bootmPopupWindowWhile.showAsDropDown(findViewById(R.id.ll_title), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_title_more:
                showPopup();
                break;
            case R.id.iv_locatin:
                if (locationClient != null) {
                    // Recentres on the last stored fix; markerA is set with the first one.
                    if (markerA != null)
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(my_latitude, my_longitude), 18f));
                    else
                        locationClient.startLocation();

                } else {
                    try {
                        // The application context is passed so the client does not hold a
                        // reference to this activity.
                        locationClient = new AMapLocationClient(this.getApplicationContext());
                        locationClient.setLocationOption(getDefaultOption());
                        // The listener is set before startLocation so the first fix has a
                        // receiver.
                        locationClient.setLocationListener(locationListener);
                        locationClient.startLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the client cannot be set up, the tap says so and the next one tries again.
                        locationClient = null;
                        Toast.makeText(this, "定位失败，请打开位置权限", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                break;
        }
    }

    /**
     * A fix without error is stored, marked on the map, and then updates stop. A null or failed
     * fix only shows a permission hint.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // The stopLocation call below needs the client, so a fix is used only while the
                // client field is set.
                if (null != locationClient) {
                    my_latitude = aMapLocation.getLatitude();//获取纬度
                    my_longitude = aMapLocation.getLongitude();//获取经度
                    Log.e("myself", "當前经度" + aMapLocation.getLongitude() + "当前维度：" + aMapLocation.getLatitude());
                    initMap(aMapLocation);
                    // Updates stop after the first good fix; a later tap recentres on it, since
                    // markerA is now set.
                    locationClient.stopLocation();
                }
            } else {
                Toast.makeText(PositionLocationActivity.this, "定位失败，请打开位置权限", Toast.LENGTH_SHORT).show();
            }
        }
    };


    //加经纬度
    private void initMap(AMapLocation location) {

        // Anchor 0.5,0.5 centres the icon on the fix rather than resting its bottom edge there;
        // the camera then moves to the same point at zoom 18, the same zoom used for the target.
        markerA = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_marker)))
                .draggable(true).position(new LatLng(location.getLatitude(), location.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18f));

    }

    private void showPopup() {
    }

}
