/*
 * Shows tags, routes and a driving search sent from React Native on a 2D AMap map, and hands route
 * endpoints to an external navigation app. updateMapView edits three lists of ReadableMaps (tags,
 * routes and search points), and reloadMapView redraws them once onMapLoaded has set loadView. The
 * redraw runs tags first, because setMapTagData clears the whole map, then routes, then a search.
 * Drawn positions are kept in mMapTagPoint and mMapRoutePoint, which centerMap frames and openMap
 * reads for endpoints. Tapping an info window either sends a topChange event with a tag's ID or
 * offers a choice of map apps, and a driving search returns through onDriveRouteSearched, which
 * draws the path as an overlay.
 */
package com.reactlibrary.sm_mapview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself on aMap as the info window, load and marker click listener and on its
 * RouteSearch as the route listener; the map click callback and the walk, bus and ride route
 * callbacks are empty.
 */
public class SmoMapView extends FrameLayout implements AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    private static String TAG = "RNSMOBILERMAP";
    private Context CONTEXT;
    private ReactApplicationContext REACTCONTEXT;
    /**
     * When this equals BD_09 (ignoring case), every incoming coordinate goes through marsCoords
     * before it is drawn or searched; any other value leaves coordinates as given.
     */
    private String _geotype = "";
    /**
     * Camera zoom that centerMap applies only when exactly one tag and no route point are shown;
     * fitting to bounds ignores it.
     */
    private double _zoomlevel = 17;
    private MarkerOptions markerOption;
    private Marker marker;
    /**
     * Positions of the markers drawn by setMapTagData, in the same order as mMapTagShown; rebuilt
     * on every redraw.
     */
    private List<LatLng> mMapTagPoint;
    /**
     * Every point of every route in order, after conversion; rebuilt by setMapRouteData and read
     * by centerMap and openMap.
     */
    private List<LatLng> mMapRoutePoint;
    /**
     * Tag entries as sent from JS; each is read for ID, Latitude, Longitude and Description.
     */
    private List<ReadableMap> mMapTag;
    /** The tags that got a marker, at the same indexes as their points in mMapTagPoint. */
    private List<ReadableMap> mMapTagShown;
    /**
     * Route entries, each holding a Point array whose items have the same fields as a tag.
     */
    private List<ReadableMap> mMapRoute;
    /**
     * Start and end points of the last Search command; every updateMapView call clears them, so
     * they last only until the next command.
     */
    private List<ReadableMap> mMapSearch;
    /**
     * Stays false until onMapLoaded; while false, reloadMapView does nothing, so props and
     * commands that arrive earlier only fill the lists and are drawn once the map loads.
     */
    private boolean loadView = false;

    protected MapView m_map;
    protected AMap aMap;
    private DriveRouteResult driveRouteResult;
    /**
     * Passed as the mode argument of each driving route query.
     */
    private int drivingMode = 0;
    private RouteSearch routeSearch;


    /**
     * Creates the MapView, calls onCreate with no saved state, then takes its AMap to set the
     * normal map type, turn the scale bar on and the zoom buttons off, and register the listeners;
     * nothing is drawn until onMapLoaded.
     */
    public SmoMapView(Context context, ReactApplicationContext reactContext) {
        super(context);
        CONTEXT = context;
        REACTCONTEXT = reactContext;
        loadView = false;

        mMapTagPoint = new ArrayList<LatLng>();
        mMapRoutePoint = new ArrayList<LatLng>();

        mMapTag = new ArrayList<ReadableMap>();
        mMapTagShown = new ArrayList<ReadableMap>();
        mMapRoute = new ArrayList<ReadableMap>();
        mMapSearch = new ArrayList<ReadableMap>();

        m_map = new MapView(CONTEXT);
        m_map.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        addView(m_map);
        m_map.onCreate(null);

        aMap = m_map.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);

        aMap.setOnInfoWindowClickListener(this);//添加信息窗口监听
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);

        routeSearch = new RouteSearch(CONTEXT);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Redraws everything so the stored points are converted again under the new coordinate system.
     */
    public void setGeotype(String geotype) {
        _geotype = geotype;
        reloadMapView();

    }

    public void setZoomlevel(double zoomlevel) {
        _zoomlevel = zoomlevel;
        reloadMapView();
    }


    /**
     * setMapTagData wipes every marker, line and overlay, so it must run before routes are added,
     * and setMapRouteData then centers the camera on both point sets; a search, when one is set,
     * is requested last.
     */
    public void reloadMapView() {
        if (loadView) {
            setMapTagData();
            setMapRouteData();
            setMapSearchData();
        }
    }

    /**
     * Applies one command whose Source is Tag or Route and whose Type is Clear, Remove, Add or,
     * for Route only, Search. Add appends without checking IDs, so the same ID can appear twice,
     * and Remove drops every entry with a matching ID. Other Source or Type values change nothing
     * except the cleared search list, and the map is redrawn in every case.
     */
    public void updateMapView(ReadableMap params) {
        String source = params.getString("Source");
        String type = params.getString("Type");
        // Clearing here stops a later Add or Remove redraw from requesting the old search route
        // again.
        mMapSearch.clear();
        if (source.equals("Tag")) {
            if (type.equals("Clear")) {
                mMapTag.clear();
            } else if (type.equals("Remove")) {
                ReadableArray addpoints = params.getArray("Tag");
                for (int i = 0; i < addpoints.size(); i++) {
                    String rmID =addpoints.getMap(i).getString("ID");
                    // Removing at j shifts later entries down one place, so j steps back after a
                    // removal and a duplicate ID right after a match is removed too.
                    for (int j = 0; j < mMapTag.size(); j++) {
                        String ID = mMapTag.get(j).getString("ID");
                        if (ID.equals(rmID)){
                            mMapTag.remove(j--);
                        }
                    }
                }
            } else if (type.equals("Add")) {
                ReadableArray addpoints = params.getArray("Tag");
                for (int i = 0; i < addpoints.size(); i++) {
                    mMapTag.add(addpoints.getMap(i));
                }
            }
        } else if (source.equals("Route")) {
            if (type.equals("Clear")) {
                mMapRoute.clear();
            } else if (type.equals("Remove")) {
                ReadableArray addpoints = params.getArray("Route");
                for (int i = 0; i < addpoints.size(); i++) {
                    String rmID =addpoints.getMap(i).getString("ID");
                    for (int j = 0; j < mMapRoute.size(); j++) {
                        String ID = mMapRoute.get(j).getString("ID");
                        if (ID.equals(rmID)){
                            mMapRoute.remove(j--);
                        }
                    }
                }
            } else if (type.equals("Add")) {
                ReadableArray addpoints = params.getArray("Route");
                for (int i = 0; i < addpoints.size(); i++) {
                    mMapRoute.add(addpoints.getMap(i));
                }
            } else if (type.equals("Search")) {
                // With tags and routes emptied, the redraw leaves only the searched route, and
                // openMap falls back to the search points.
                mMapTag.clear();
                mMapRoute.clear();
                ReadableArray points = params.getArray("Point");
                for (int i = 0; i < points.size(); i++) {
                    mMapSearch.add(points.getMap(i));
                }
            }
        }

        reloadMapView();
    }

    /**
     * Clears the whole map, then draws one draggable marker per tag, titled with its decoded
     * Description. Example: tags at (0, 116.4) and (39.9, 116.4) give a single marker, and
     * mMapTagPoint and mMapTagShown each hold only the second tag.
     */
    public void setMapTagData()
    {
        aMap.clear();
        mMapTagPoint.clear();
        mMapTagShown.clear();
        if (mMapTag.size() == 0) {
            return;
        } else {
            try {
                for (int i = 0; i < mMapTag.size(); i++) {
                    ReadableMap point = mMapTag.get(i);
                    LatLng latLng = new LatLng(point.getDouble("Latitude"), point.getDouble("Longitude"));
                    if (_geotype.equalsIgnoreCase("BD_09")) {
                        latLng = marsCoords(latLng);
                    }
                    String name = URLDecoder.decode(point.getString("Description"), "UTF-8");  // 中文处理

                    // A point with latitude or longitude exactly 0 gets no marker and is left out
                    // of mMapTagPoint and mMapTagShown, which keep the same indexes.
                    if ((latLng.latitude != 0) && (latLng.longitude != 0)) {
                        markerOption = new MarkerOptions();
                        markerOption.position(latLng);
                        markerOption.title(name);
                        markerOption.draggable(true);
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_point));
                        aMap.addMarker(markerOption);
                        mMapTagPoint.add(latLng);
                        mMapTagShown.add(point);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Flattens all routes into mMapRoutePoint. The first point of the first route gets the start
     * icon, the first point of each later route gets the waypoint icon, and the very last point
     * overall gets the end icon. Example: two routes of three points each give a start at route 0
     * point 0, a waypoint at route 1 point 0 and an end at route 1 point 2; the middle points get
     * no marker.
     */
    public void setMapRouteData() {
        mMapRoutePoint.clear();
        // With no routes, only the tags are framed; with no tags either, the camera stays where it
        // is.
        if (mMapRoute.size() == 0) {
            if (mMapTag.size() > 0) {
                centerMap();
            }
            return;
        }
        try {
            for (int i = 0; i < mMapRoute.size(); i++) {
                ReadableArray points = mMapRoute.get(i).getArray("Point");
                for (int j = 0; j < points.size(); j++) {
                    ReadableMap point = points.getMap(j);
                    LatLng latLng = new LatLng(point.getDouble("Latitude"), point.getDouble("Longitude"));
                    if (_geotype.equalsIgnoreCase("BD_09")) {
                        latLng = marsCoords(latLng);
                    }
                    String name = URLDecoder.decode(point.getString("Description"), "UTF-8");  // 中文处理
                    mMapRoutePoint.add(latLng);
                    // The end test runs before the j == 0 test, so a last route with one point
                    // gets the end icon rather than a start or waypoint icon.
                    if ((i == (mMapRoute.size() - 1)) && (j == (points.size() - 1))) {
                        markerOption = new MarkerOptions();
                        markerOption.position(latLng);
                        markerOption.title(name);
                        markerOption.draggable(true);
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_end));
                        aMap.addMarker(markerOption);
                    } else if (j == 0) {
                        markerOption = new MarkerOptions();
                        markerOption.position(latLng);
                        markerOption.title(name);
                        markerOption.draggable(true);
                        if (i == 0) {
                            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_start));
                        } else {
                            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav_waypoint));
                        }
                        aMap.addMarker(markerOption);
                    }
                }
                // Built after each route from the whole list gathered so far, so the line for
                // route i also covers every earlier route and joins the last point of one route to
                // the first point of the next.
                PolylineOptions polylineOptions = new PolylineOptions().
                        addAll(mMapRoutePoint).width(5).color(Color.BLUE);
                aMap.addPolyline(polylineOptions);
            }
            if (mMapRoute.size() != 0) {
                centerMap();
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, e.toString());
        }

    }

    /**
     * Requests a driving route from the first search point to the second; with any count other
     * than two, nothing is requested. The result arrives asynchronously in onDriveRouteSearched.
     */
    public void setMapSearchData()
    {
        if (mMapSearch.size() == 0) return;
        LatLonPoint startPoint = null;
        LatLonPoint endPoint = null;
        try {
            if (mMapSearch.size() != 2) {
                return;
            }
            for (int i = 0; i < 2; i++) {
                ReadableMap point = mMapSearch.get(i);
                LatLng latLng = new LatLng(point.getDouble("Latitude"), point.getDouble("Longitude"));
                if (_geotype.equalsIgnoreCase("BD_09")) {
                    latLng = marsCoords(latLng);
                }
                URLDecoder.decode(point.getString("Description"), "UTF-8");

                if (i == 0) {
                    startPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                } else {
                    endPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, e.toString());
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null,
                null, "");
        // 异步路径规划驾车模式查询
        routeSearch.calculateDriveRouteAsyn(query);
    }


    /**
     * Converts Baidu BD-09 coordinates to the GCJ-02 system AMap draws in. It removes the 0.0065
     * longitude and 0.006 latitude offsets, then shrinks the polar radius by 0.00002·sin(y·x_pi)
     * and turns the angle back by 0.000003·cos(x·x_pi), where x_pi is π·3000/180. The correction
     * terms come from the shifted input, so a round trip through baiduCoords is close but not
     * exact.
     */
    public LatLng marsCoords(LatLng mapCoords) {
        final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = mapCoords.longitude - 0.0065;
        double y = mapCoords.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * The forward form of marsCoords: it enlarges the radius and turns the angle by the same small
     * terms, then adds 0.0065 to longitude and 0.006 to latitude.
     */
    private LatLng baiduCoords(LatLng mapCoords) {
        final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = mapCoords.longitude;
        double y = mapCoords.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;

        return new LatLng(bd_lat, bd_lng);
    }


    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * When the marker's position matches a stored tag point, JS gets a topChange event with that
     * tag's ID. Any other marker, such as a route marker, opens a dialog of three navigation apps
     * plus cancel, and the chosen index goes to openMap.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        LatLng marklatLng = marker.getPosition();

        for (int i = 0; i < mMapTagPoint.size(); i++) {
            if (marklatLng == mMapTagPoint.get(i)) {   // Tag无导航
                // The same index works because mMapTagShown is filled in step with mMapTagPoint.
                ReadableMap point = mMapTagShown.get(i);
                // getContext() returns the ThemedReactContext that SmoMapViewManager built this
                // view with, so the cast holds.
                ReactContext reactContext = (ReactContext) getContext();
                WritableMap event = Arguments.createMap();
                event.putString("ID", point.getString("ID"));
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        getId(),
                        "topChange",
                        event);
                return;
            }
        }

        // The button order sets the index openMap receives: 0 Baidu, 1 AMap, 2 Tencent, 3 Cancel.
        String[] button = {"百度地图", "高德地图", "腾讯地图", "取消"};
        new AlertView("请选择需要打开的地图", null, null, null, button,
                REACTCONTEXT.getCurrentActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                openMap(position);
            }
        }).setCancelable(true).show();


    }

    /**
     * Index 3 is Cancel. The endpoints are the first and last drawn route points when at least two
     * exist; otherwise they are the two search points, converted the same way as the other inputs.
     * With neither, nothing opens.
     */
    private void openMap(int position) {
        if (position == 3) {
            return;
        }
        LatLng point1;
        LatLng point2;
        if (mMapRoutePoint.size() >= 2) {
            point1 = mMapRoutePoint.get(0);
            point2 = mMapRoutePoint.get(mMapRoutePoint.size() - 1);
        } else {
            if (mMapSearch.size() != 2) return;
            ReadableMap getdata = mMapSearch.get(0);
            point1 = new LatLng(getdata.getDouble("Latitude"), getdata.getDouble("Longitude"));
            getdata = mMapSearch.get(1);
            point2 = new LatLng(getdata.getDouble("Latitude"), getdata.getDouble("Longitude"));

            if (_geotype.equalsIgnoreCase("BD_09")) {
                point1 = marsCoords(point1);
                point2 = marsCoords(point2);
            }
        }

        // Baidu Maps expects BD-09 coordinates; the other apps take the points unchanged
        LatLng startCoords = baiduCoords(point1);
        LatLng stopCoords = baiduCoords(point2);

        if (position == 0) {
            // startActivity throws when no installed app handles the scheme, and the catch then
            // shows a toast saying that map app is not installed.
            try {
                Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + startCoords.latitude + "," + startCoords.longitude + "|name:起点&destination=latlng:" + stopCoords.latitude + "," + stopCoords.longitude + "|name:终点&mode=driving");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                REACTCONTEXT.getCurrentActivity().startActivity(it);
            } catch (Exception e) {
                Toast.makeText(REACTCONTEXT.getCurrentActivity(), "未安装百度地图", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (position == 1) {
            try {
                Uri uri = Uri.parse("androidamap://route?sourceApplication=softname&slat=" + point1.latitude + "&slon=" + point1.longitude + "&sname=起点&dlat=" + point2.latitude + "&dlon=" + point2.longitude + "&dname=终点&dev=0&m=0&t=2");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                REACTCONTEXT.getCurrentActivity().startActivity(it);
            } catch (Exception e) {
                Toast.makeText(REACTCONTEXT.getCurrentActivity(), "未安装高德地图", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (position == 2) {
            try {
                Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=起点&fromcoord=" + point1.latitude + "," + point1.longitude + "&to=终点&tocoord=" + point2.latitude + "," + point2.longitude + "&policy=1&referer=Velrilor");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                REACTCONTEXT.getCurrentActivity().startActivity(it);
            } catch (Exception e) {
                Toast.makeText(REACTCONTEXT.getCurrentActivity(), "未安装腾讯地图", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the clicked marker with a non-draggable copy that keeps its position, title and
     * first icon, and shows the copy's info window when the original's was hidden. Returning true
     * marks the click as handled for AMap.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Read before the marker is removed, because the new marker starts with its info window
        // hidden.
        boolean isShow = marker.isInfoWindowShown();
        this.marker = marker;
        //刷新marke
        LatLng oldlatLng = marker.getPosition();
        String oldlocation = marker.getTitle();
        BitmapDescriptor image = marker.getIcons().get(0);
        this.marker.remove();
        //重定义markert
        MarkerOptions markerOption = new MarkerOptions().position(oldlatLng)
                .visible(true).draggable(false)
                .title(oldlocation)
                .icon(image);
        Marker newMarker = aMap.addMarker(markerOption);
        if (!isShow) {
            //单击显示信息窗口
            newMarker.showInfoWindow();
        }
        return true;
    }

    @Override
    public void onMapLoaded() {
        loadView = true;
        reloadMapView();
    }

    /**
     * With one tag and no route, centers on that tag at _zoomlevel; otherwise fits all tag and
     * route points with 10 pixels of padding. Any exception here is caught and only printed,
     * leaving the camera unchanged.
     */
    public void centerMap() {
        try {
            LatLngBounds bounds = null;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if ((mMapTagPoint.size() == 1) && (mMapRoutePoint.size() == 0)) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mMapTagPoint.get(0)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo((float) _zoomlevel));
            } else {
                for (int i = 0; i < mMapTagPoint.size(); i++) {
                    LatLng latLng = mMapTagPoint.get(i);
                    builder.include(latLng);
                }
                for (int i = 0; i < mMapRoutePoint.size(); i++) {
                    LatLng latLng = mMapRoutePoint.get(i);
                    builder.include(latLng);
                }
                bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            }
        } catch (Exception e) {
            System.out.println("坐标点错误信息");
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Any code other than success and a key error is shown to the user as-is.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    CustomRouteViewOvelay drivingRouteOverlay = new CustomRouteViewOvelay(
                            CONTEXT, aMap,drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos());
                    drivingRouteOverlay.setView(Color.BLUE,5);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                } else {
                    Toast.makeText(CONTEXT, "没有搜索到路线", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (rCode == AMapException.CODE_AMAP_INVALID_USER_KEY) {
            Log.d(TAG, "高德key错误");
            Toast.makeText(CONTEXT, "高德key错误", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CONTEXT, "搜索失败:" + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

}
