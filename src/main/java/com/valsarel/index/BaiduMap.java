/*
 * Shows a Baidu map with periodic location updates, a compass and eight fixed places as markers,
 * and records the summary and step texts of a planned route. onCreate builds everything in order:
 * map manager, layout, controller, location client, markers, overlays and pop-up views, and then
 * the button listeners, each of which is given this Activity. showRoute fills routeDistance,
 * routeTime, stepCount and routeSteps from an MKRoute and stores each step as a map under the key
 * that BaiduMapListView's adapter binds. The lifecycle methods pause, resume and destroy the map
 * view and manager together with the Activity.
 */
package com.valsarel.index;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BaiduMap extends Activity {
    // 定义MapView对象
    MapView mapView = null;

    /**
     * Created in onCreate and set to null in onDestroy, which is why onPause and onResume check it
     * before use.
     */
    BMapManager mapManager = null;

    //定位当前位置
    LocationClient locationClient = null;
    /**
     * Built with this Activity when the field is initialized, and registered with the location
     * client in onCreate.
     */
    BDLocationListener locationListener = new LocationListener(this);
    LocationData locationData = null;
    Boolean isFirstLocate = true;
    ImageButton locateButton;
    //在地图上定位图标
    MyLocationOverlay myLocationOverlay;
    //地点标注图层
    MarkerOverlay markerOverlay;
    MapController mapController;
    Boolean routeRequested = false;

    /**
     * Longitude and latitude pairs in degrees; onCreate multiplies each by 1e6 and truncates it to
     * int for GeoPoint, so 29.536828 becomes 29536828.
     */
    double xinkeLng = 106.611122, xinkeLat = 29.536828;
    double libraryLng = 106.613061, libraryLat = 29.540465;
    double fuFuLng = 106.613974, fuFuLat = 29.541368;
    double teach3Lng = 106.615598, teach3Lat = 29.540999;
    double teach4Lng = 106.615519, teach4Lat = 29.541706;
    double teach2Lng = 106.61339, teach2Lat = 29.53832;
    double teach7Lng = 106.611514, teach7Lat = 29.537904;
    double teach8Lng = 106.617623, teach8Lat = 29.540826;
    ArrayList allItems = null;
    /**
     * Filled in the same order as the items added to markerOverlay, so index i in both lists
     * refers to the same place.
     */
    ArrayList markerPoints = null;
    // 弹出窗口
    PopupOverlay popupOverlay;
    private View popView = null;

    //弹出窗口各按钮
    View popInfo = null;
    View popLeft = null;
    View popRight = null;
    TextView cacheText;
    // 当前选中的标注
    OverlayItem selectedItem = null;
    /**
     * Starts at -1, which is not a valid list index.
     */
    int selectedIndex = -1;

    // 路线策划，路线绘图工具
    MKSearch search;
    // 路线策划结果
    MKRoute route = null;
    // 路线图层
    RouteOverlay routeOverlay = null;
    // 结点，含坐标
    MKPlanNode startNode;
    MKPlanNode endNode;

    //路线的路程与用时
    int routeDistance, routeTime, stepCount;
    ArrayList routeSteps;
    String stepContent;

    /**
     * GeoPoint takes microdegrees, so the degrees are scaled by 1e6 and truncated toward zero
     * before animating; refresh then redraws the map.
     */
    public final void centerOn( LocationData loc )
    {
        mapController.animateTo(new GeoPoint((int) (loc.latitude * 1e6),(int) (loc.longitude * 1e6)));
        mapView.refresh();
    }

    /**
     * The parameter hides the route field, and this method leaves that field unchanged; only the
     * summary fields and routeSteps are written.
     */
    public final void showRoute( MKRoute route )
    {
        routeDistance = route.getDistance();
        routeTime = route.getTime();
        stepCount = route.getNumSteps();
        Log.v("mDistance is",""+routeDistance);
        Log.v("mTime is",""+routeTime);
        Log.v("step is",""+stepCount);
        // Guarded so that a route with no steps does not ask for step 0.
        if(stepCount > 0)
            Log.v("content is",""+route.getStep(0).getContent());
        routeSteps = new ArrayList();

        // With stepCount 0 the loop does not run and routeSteps stays empty; steps with null
        // content are skipped, so the list can be shorter than stepCount.
        if(stepCount >= 0) {
            for(int i=0;i<stepCount;i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                stepContent = route.getStep(i).getContent();
                Log.v("content are",""+stepContent);
                if(stepContent != null) {
                    // This key must match the one in BaiduMapListView's SimpleAdapter from-array,
                    // or the step rows show blank.
                    item.put("RountContent",stepContent);
                    routeSteps.add(item);
                }
                else
                    Log.v("content","==null");
            }
        }
        else
            Log.v("step","<0");
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The manager is created and initialized before setContentView inflates the layout that
        // holds the MapView.
        mapManager = new BMapManager(getApplication());
        mapManager.init( "YOUR_BAIDU_MAP_KEY", null );
        setContentView( R.layout.map );
        mapView = ((MapView)findViewById( R.id.imap ));
        mapView.setBuiltInZoomControls( true );
        mapController = mapView.getController();
        mapController.setCenter(null);
        mapController.setZoom(16);
        mapController.enableClick(true);
        myLocationOverlay = new MyLocationOverlay(mapView);
        //定位初始化
        locationClient = new LocationClient(this);
        locationData = new LocationData();
        locationClient.registerLocationListener( locationListener );
        // Asks for bd09ll coordinates with GPS enabled and 5000 ms between the periodic location
        // results delivered to locationListener.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType( "bd09ll" );
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setScanSpan( 5000 );
        option.setOpenGps(true);
        option.disableCache(false);
        option.setPriority(2);
        locationClient.setLocOption( option );
        locationClient.start();
        // requestLocation is called only when the client reports that it has started; the code
        // returned by the second call is logged.
        if(locationClient != null && locationClient.isStarted()){
            locationClient.requestLocation();
            int ret = locationClient.requestLocation();
            Log.v("request location error",""+ret);
        }else
            Log.d("LocSDK", "locClient is null or not started");
        //启用指南针
        myLocationOverlay.enableCompass();
        // Each item below replaces this default marker drawable through setMarker.
        markerOverlay = new MarkerOverlay( this, getResources().getDrawable( R.drawable.icon_gcoding ), mapView);
        //初始化信科坐标
        GeoPoint xinkePoint = new GeoPoint((int)(xinkeLat * 1e6),(int) (xinkeLng * 1e6));
        OverlayItem xinkeItem = new OverlayItem(xinkePoint, "信科", "");
        xinkeItem.setMarker(getResources().getDrawable(R.drawable.xinke));
        //初始化北图地址
        GeoPoint libraryPoint = new GeoPoint((int)(libraryLat * 1e6),(int)(libraryLng * 1e6));
        OverlayItem libraryItem = new OverlayItem(libraryPoint, "数字图书馆", "");
        libraryItem.setMarker( getResources().getDrawable(R.drawable.library));
        //初始化逸夫地址
        GeoPoint fuFuPoint = new GeoPoint((int)(fuFuLat*1e6),(int)(fuFuLng*1e6));
        OverlayItem fuFuItem = new OverlayItem(fuFuPoint, "逸夫楼", "");
        fuFuItem.setMarker( getResources().getDrawable(R.drawable.building));
        //初始化第三教地址
        GeoPoint teach3Point = new GeoPoint((int)(teach3Lat*1e6),(int)(teach3Lng*1e6));
        OverlayItem teach3Item = new OverlayItem(teach3Point, "第三教学楼", "");
        teach3Item.setMarker( getResources().getDrawable(R.drawable.building));
        //初始化第四教地址
        GeoPoint teach4Point = new GeoPoint((int)(teach4Lat*1e6),(int)(teach4Lng*1e6));
        OverlayItem teach4Item = new OverlayItem(teach4Point, "第四教学楼", "");
        teach4Item.setMarker( getResources().getDrawable(R.drawable.building));
        //初始化第二教地址
        GeoPoint teach2Point = new GeoPoint((int)(teach2Lat*1e6),(int)(teach2Lng*1e6));
        OverlayItem teach2Item = new OverlayItem(teach2Point, "第二教学楼", "");
        teach2Item.setMarker( getResources().getDrawable(R.drawable.building));
        //初始化第七教地址
        GeoPoint teach7Point = new GeoPoint((int)(teach7Lat*1e6),(int)(teach7Lng*1e6));
        OverlayItem teach7Item = new OverlayItem(teach7Point, "第七教学楼", "");
        teach7Item.setMarker( getResources().getDrawable(R.drawable.building));
        //初始化第八教地址
        GeoPoint teach8Point = new GeoPoint((int)(teach8Lat*1e6),(int)(teach8Lng*1e6));
        OverlayItem teach8Item = new OverlayItem(teach8Point, "第八教学楼", "");
        teach8Item.setMarker( getResources().getDrawable(R.drawable.building));
        //添加地点到Points中
        markerPoints = new ArrayList();
        markerPoints.add(xinkePoint);
        markerPoints.add(libraryPoint);
        markerPoints.add(fuFuPoint);
        markerPoints.add(teach3Point);
        markerPoints.add(teach4Point);
        markerPoints.add(teach2Point);
        markerPoints.add(teach7Point);
        markerPoints.add(teach8Point);
        //添加地点到Overlay中
        markerOverlay.addItem(xinkeItem);
        markerOverlay.addItem(libraryItem);
        markerOverlay.addItem(fuFuItem);
        markerOverlay.addItem(teach3Item);
        markerOverlay.addItem(teach4Item);
        markerOverlay.addItem(teach2Item);
        markerOverlay.addItem(teach7Item);
        markerOverlay.addItem(teach8Item);
        // Copies the overlay's items after all eight are added, so later additions to the overlay
        // do not appear in allItems.
        allItems = new ArrayList();
        allItems.addAll(markerOverlay.getAllItem());
        //将定位和markerOverlay放入到mapView
        mapView.getOverlays().add(myLocationOverlay);
        mapView.getOverlays().add(markerOverlay);
        mapView.refresh();

        //创建PopOverlay示例
        popView = getLayoutInflater().inflate(R.layout.pop_overlay, null);
        popInfo = popView.findViewById( R.id.popinfo );
        popLeft = popView.findViewById( R.id.popleft );
        popRight = popView.findViewById( R.id.popright );
        cacheText = (TextView) popView.findViewById( R.id.textcache );
        // Taps on the pop-up go to PopupClickHandler, which is given this Activity.
        popupOverlay = new PopupOverlay(mapView, new PopupClickHandler(this));
        locateButton = (ImageButton) findViewById(R.id.myloc);
        locateButton.setOnClickListener(new BaiduMapClickListener(this));

        Button clearButton = (Button) findViewById(R.id.cls);
        clearButton.setOnClickListener(new ClearOverlayClickListener(this));

        Button listButton = (Button) findViewById(R.id.moreinfo);
        listButton.setOnClickListener(new ListButtonListener(this));
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map view and manager are destroyed, and the manager
        // field is cleared so that onPause and onResume skip it.
        locationClient.stop();
        mapView.destroy();
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The map view and manager pause together here and restart together in onResume.
        mapView.onPause();
        if( mapManager != null )
            mapManager.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        if( mapManager != null )
            mapManager.start();
        super.onResume();
    }
}
