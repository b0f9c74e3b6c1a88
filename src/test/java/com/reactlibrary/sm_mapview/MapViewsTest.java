/*
 * Drives the AMap-based map views through the React host: a full map view fed tag and route
 * commands, and a trim view that marks one point and reports the address of the map centre.
 * Commands go through the manager's onReceive command as JSON built from text. The main looper is
 * then idled so posted work runs. Results are read from the map's markers and camera, from dialogs
 * and toasts, and from the JS calls the host records. Map SDK networking is switched off before
 * each activity is built.
 */
package com.reactlibrary.sm_mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.facebook.react.bridge.ReadableMap;
import com.neo.saigeapp.MainActivity;
import com.neo.saigeapp.start.ReactHost;
import com.velrilor.smc.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BridgeStandIn.JsCall;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewsTest {

    /**
     * View manager names under which the host looks up the two managers.
     */
    private static final String MAP = "sm_mapview_SmoMapView";
    private static final String TRIM = "sm_mapview_SmoMapTrimView";
    private MainActivity activity;
    private ReactHost host;

    @Before
    public void setUp() {
        // Switched off before the activity and any map view exist, so every view made in a test
        // starts with networking disabled.
        MapsInitializer.setNetworkEnable(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = new ReactHost(activity);
    }

    private static ReadableMap js(String json) throws JSONException {
        return JsonUtils.jsonToReact(new JSONObject(json));
    }

    private SmoMapView map(String props) throws JSONException {
        // Tag 9 is the React tag, and events from this view carry it as their first argument.
        SmoMapView view = (SmoMapView) host.createView(MAP, 9, js(props));
        ReactHost.show(activity, view, 480, 640);
        return view;
    }

    private void send(SmoMapView view, String source, String type, String list) throws JSONException {
        // Each call sends one item: an object with Source and Type plus the given list field. It
        // is wrapped in an array under a, so getArray yields the command's argument list. The
        // looper idle then runs whatever the view posted.
        host.command(view, MAP, "onReceive", js("{a:[{Source:'" + source + "',Type:'" + type + "'," + list + "}]}").getArray("a"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String point(String id, double lat, double lon, String description) {
        // Builds one point object. The description is placed between single quotes as is, so it
        // must not contain a quote.
        return "{ID:'" + id + "',Latitude:" + lat + ",Longitude:" + lon + ",Description:'" + description + "'}";
    }

    private static List<String> titles(SmoMapView view) {
        // Titles come in the order getMapScreenMarkers returns them, and the tests compare them as
        // ordered lists.
        List<String> titles = new ArrayList<>();
        for (Marker marker : view.aMap.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static Marker marker(SmoMapView view, String title) {
        // Returns the first marker with that title; a missing title fails the test.
        for (Marker marker : view.aMap.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private JsCall lastJsCall() {
        // Returns the most recent JS call recorded by the host's bridge; callers assume at least
        // one exists.
        return host.bridge.jsCalls.get(host.bridge.jsCalls.size() - 1);
    }

    @Test
    public void tagsBecomeMarkersWhoseInfoWindowSendsTheTagId() throws Exception {
        SmoMapView view = map("{}");
        // The middle point, with latitude 0, gets no marker, so only two titles remain. The
        // percent-encoded first description is shown decoded.
        send(view, "Tag", "Add", "Tag:[" + point("t1", 39.90, 116.40, "%E5%A4%A9%E5%AE%89%E9%97%A8") + ","
                + point("z", 0, 121.48, "Zero") + "," + point("t2", 39.95, 116.45, "Hall") + "]");
        assertEquals(Arrays.asList("天安门", "Hall"), titles(view));
        // The camera target ends strictly between the two tags, so the view is fitted around them
        // rather than centred on one.
        LatLng target = view.aMap.getCameraPosition().target;
        assertTrue(target.latitude > 39.90 && target.latitude < 39.95 && target.longitude > 116.40 && target.longitude < 116.45);

        // The marker is clicked before its info window, as a user would. The info window click
        // then emits topChange with tag 9 and the tag's ID, t2.
        view.onMarkerClick(marker(view, "Hall"));
        view.onInfoWindowClick(marker(view, "Hall"));
        JsCall last = lastJsCall();
        assertEquals(Arrays.asList(9, "topChange"), Arrays.asList(last.args[0], last.args[1]));
        assertEquals("t2", ((ReadableMap) last.args[2]).getString("ID"));
    }

    @Test
    public void removeDropsEveryTagAndRouteWithTheId() throws Exception {
        SmoMapView view = map("{}");
        // Two tags share ID a, and one Remove naming a drops both, leaving B.
        send(view, "Tag", "Add", "Tag:[" + point("a", 39.90, 116.40, "A1") + "," + point("a", 39.91, 116.41, "A2") + ","
                + point("b", 39.92, 116.42, "B") + "]");
        send(view, "Tag", "Remove", "Tag:[{ID:'a'}]");
        assertEquals(Arrays.asList("B"), titles(view));

        String route = "Point:[" + point("p", 39.90, 116.40, "S") + "," + point("p", 39.93, 116.43, "E") + "]";
        // Two routes share ID r. Removing r clears both and leaves tag B, and then Clear on Tag
        // removes the last marker.
        send(view, "Route", "Add", "Route:[{ID:'r'," + route + "},{ID:'r'," + route + "}]");
        send(view, "Route", "Remove", "Route:[{ID:'r'}]");
        assertEquals(Arrays.asList("B"), titles(view));
        send(view, "Tag", "Clear", "Tag:[]");
        assertEquals(0, titles(view).size());
    }

    @Test
    public void routesGetStartWaypointAndEndMarkersAndTheChooserOpensAMapApp() throws Exception {
        SmoMapView view = map("{}");
        // Four points over two routes give three markers: the first point, the second route's
        // first point, and the last point. Mid, which ends the first route, gets none.
        send(view, "Route", "Add", "Route:[{ID:'r1',Point:[" + point("", 39.90, 116.40, "Start") + ","
                + point("", 39.91, 116.41, "Mid") + "]},{ID:'r2',Point:[" + point("", 39.92, 116.42, "Via") + ","
                + point("", 39.93, 116.43, "End") + "]}]");
        assertEquals(Arrays.asList("Start", "Via", "End"), titles(view));

        view.onInfoWindowClick(marker(view, "End"));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists four choices. Item 1 opens an androidamap route URI from the first
        // point (slat 39.9, slon 116.4) to the last (dlat 39.93, dlon 116.43). Item 0 opens a
        // baidumap one.
        assertEquals(4, chooser.getListView().getCount());
        shadowOf(chooser).clickOnItem(1);
        Intent amap = shadowOf(activity).getNextStartedActivity();
        assertTrue(amap.getDataString(), amap.getDataString().startsWith(
                "androidamap://route?sourceApplication=softname&slat=39.9&slon=116.4&sname=起点&dlat=39.93&dlon=116.43"));

        view.onInfoWindowClick(marker(view, "Start"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        // The baidumap origin starts with 39.906 rather than the 39.90 sent, so the point is
        // shifted before it goes into that URI.
        assertTrue(baidu.getDataString(), baidu.getDataString().startsWith("baidumap://map/direction?origin=latlng:39.906"));
    }

    @Test
    public void bd09PointsAreConvertedAndOneTagIsShownAtTheZoomLevel() throws Exception {
        // The props arrive as geotype and zoomlevel. With BD_09, the tag at 39.915, 116.404 lands
        // near 39.9091, 116.3976, a shift of about -0.0059 and -0.0064. A single tag leaves the
        // camera at zoom 15.
        SmoMapView view = map("{geotype:'BD_09',zoomlevel:15}");
        send(view, "Tag", "Add", "Tag:[" + point("t", 39.915, 116.404, "T") + "]");
        LatLng position = marker(view, "T").getPosition();
        assertEquals(39.9091, position.latitude, 0.0005);
        assertEquals(116.3976, position.longitude, 0.0005);
        assertEquals(15f, view.aMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void searchAsksForADrivingRouteAndDrawsTheRouteFound() throws Exception {
        SmoMapView view = map("{}");
        // Search takes a top-level Point list instead of Route entries. The visible markers end up
        // exactly at the two searched points, and no error toast is shown.
        send(view, "Route", "Search", "Point:[" + point("", 39.90, 116.40, "S") + "," + point("", 39.93, 116.43, "E") + "]");
        List<LatLng> shown = new ArrayList<>();
        for (Marker marker : view.aMap.getMapScreenMarkers()) {
            if (marker.isVisible()) {
                shown.add(marker.getPosition());
            }
        }
        assertEquals(Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.93, 116.43)), shown);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSearchesAreShownAndSendNothing() throws Exception {
        SmoMapView view = map("{}");
        // The search callback is called directly. Code 1804 shows a text with the code appended,
        // 1002 shows its own text, and 1000 with an empty path list shows the no-route text.
        view.onDriveRouteSearched(null, 1804);
        assertEquals("搜索失败:1804", ShadowToast.getTextOfLatestToast());
        view.onDriveRouteSearched(null, 1002);
        assertEquals("高德key错误", ShadowToast.getTextOfLatestToast());
        DriveRouteResult none = new DriveRouteResult();
        none.setPaths(new ArrayList<DrivePath>());
        view.onDriveRouteSearched(none, 1000);
        assertEquals("没有搜索到路线", ShadowToast.getTextOfLatestToast());

        SmoMapTrimView trim = trim("{lat:39.9,lon:116.4,location:'Gate'}");
        // Child 2 of the trim view is the address label.
        TextView label = (TextView) trim.getChildAt(2);
        int sent = host.bridge.jsCalls.size();
        // A failing reverse geocode puts the failure text on the label. After the location prop is
        // set again, a success code with an empty address keeps that text, and neither case adds a
        // JS call.
        trim.onRegeocodeSearched(null, 1804);
        assertEquals("定位失败", label.getText().toString());
        host.setProps(trim, TRIM, js("{location:'Gate'}"));
        trim.onRegeocodeSearched(new RegeocodeResult(null, new RegeocodeAddress()), 1000);
        assertEquals("定位失败", label.getText().toString());
        assertEquals(sent, host.bridge.jsCalls.size());
    }

    private SmoMapTrimView trim(String props) throws JSONException {
        // Trim views use tag 11, so their events carry 11.
        SmoMapTrimView view = (SmoMapTrimView) host.createView(TRIM, 11, js(props));
        ReactHost.show(activity, view, 480, 640);
        return view;
    }

    /**
     * Advances the main looper by simulated time so that delayed posts run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void trimViewMarksThePointAndSendsTheAddressOfAPannedCentre() throws Exception {
        SmoMapTrimView view = trim("{lat:39.9,lon:116.4,location:'Gate'}");
        TextView label = (TextView) view.getChildAt(2);
        // The label starts with the location prop, and the camera starts on lat and lon. The 600
        // ms idle runs the delayed work queued at start, before the pan.
        assertEquals("Gate", label.getText().toString());
        LatLng target = view.aMap.getCameraPosition().target;
        assertEquals(39.9, target.latitude, 1e-4);
        assertEquals(116.4, target.longitude, 1e-4);
        idle(600);

        // Panning the centre to 39.95, 116.45 and idling 100 ms emits topChange with tag 11, the
        // new lat and lon, and a location text of the form "lat, lon" that the label also shows.
        view.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.95, 116.45)));
        idle(100);
        JsCall last = lastJsCall();
        assertEquals(Arrays.asList(11, "topChange"), Arrays.asList(last.args[0], last.args[1]));
        ReadableMap event = (ReadableMap) last.args[2];
        assertEquals(39.95, event.getDouble("lat"), 1e-4);
        assertEquals(116.45, event.getDouble("lon"), 1e-4);
        String[] address = event.getString("location").split(", ");
        assertEquals(39.95, Double.parseDouble(address[0]), 1e-4);
        assertEquals(116.45, Double.parseDouble(address[1]), 1e-4);
        assertEquals(event.getString("location"), label.getText().toString());
    }

    @Test
    public void locationButtonReturnsToTheConvertedPoint() throws Exception {
        // With BD_09, the location button moves the camera from 39.0, 116.0 back to the converted
        // point, about 39.9091, 116.3976, not to the raw prop. The 2000 ms idle lets that move
        // finish.
        SmoMapTrimView view = trim("{lat:39.915,lon:116.404,geotype:'BD_09'}");
        view.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.0, 116.0)));
        idle(100);
        view.findViewById(R.id.back_image).performClick();
        idle(2000);
        LatLng target = view.aMap.getCameraPosition().target;
        assertEquals(39.9091, target.latitude, 0.0005);
        assertEquals(116.3976, target.longitude, 0.0005);
    }
}
