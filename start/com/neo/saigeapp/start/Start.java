/*
 * Runs the app on the JVM and plays JavaScript's part from a JSON file of calls. main hands its
 * arguments over as system properties and runs run() as a JUnit test. run() starts MainActivity
 * and saves the welcome screen. It then lets 3 s of looper time pass, rotates to landscape, and
 * builds a ReactHost. Each call goes through step, which acts on the host's modules or on views
 * kept by tag. After each step the main looper idles and report prints what changed. At the end a
 * PNG is saved for each view made.
 */
package com.neo.saigeapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReactMethod;
import com.neo.saigeapp.MainActivity;
import com.reactlibrary.sm_mapview.R;
import com.reactlibrary.sm_mapview.SmoMapTrimView;
import com.reactlibrary.sm_mapview.SmoMapView;
import com.tencent.bugly.crashreport.CrashReport;
import com.velrilor.smc.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's start on this machine, under Robolectric: creates MainApplication and MainActivity,
 * then plays JavaScript's part (and the user's taps) from a JSON file of calls, printing every
 * event sent back to JavaScript and saving a PNG of each view it made.
 * Usage: Start CALLS.json [OUTPUT_DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private MainActivity activity;
    private ReactHost host;
    /**
     * Views made by "view" steps, keyed by tag; insertion order sets the order the PNGs are saved
     * in.
     */
    private final Map<Integer, View> views = new LinkedHashMap<>();
    /**
     * The view manager's name for each tag, needed to find the manager again for props and
     * commands.
     */
    private final Map<Integer, String> classNames = new LinkedHashMap<>();
    /**
     * The last label printed for each SmoMapTrimView tag, so a label is printed only when it
     * changes.
     */
    private final Map<Integer, String> labels = new LinkedHashMap<>();
    /**
     * How many of the host's JavaScript calls have been printed so far; report prints only those
     * after this index.
     */
    private int printed;
    /**
     * The latest toast already printed, compared by reference in report.
     */
    private CharSequence lastToast;

    /**
     * args[0], the calls file, is required; without it this throws before anything runs.
     */
    public static void main(String[] args) {
        // Robolectric loads this class anew in its sandbox, so the arguments go by system properties.
        System.setProperty("start.calls", args[0]);
        // With no second argument, output goes to target/start.
        System.setProperty("start.out", args.length > 1 ? args[1] : "target/start");
        new File(System.getProperty("start.out")).mkdirs();
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only if run() passed; each failure's trace is printed to stderr
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The map library is kept off the network for the whole run.
        MapsInitializer.setNetworkEnable(false);
        // setup() drives the activity through create, start and resume, as a launch would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        System.out.println("MainApplication started; crash reporting has device id "
                + CrashReport.getDeviceID(activity) + ", channel " + CrashReport.getAppChannel());
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("MainActivity shows " + children(content));
        save("welcome", ReactHost.draw(content));
        // Advances the main looper's clock by 3 s so that posts delayed up to then run, and what
        // the screen shows afterwards can be printed.
        idle(3000);
        System.out.println("after 3 s: " + children(content));

        // Registered before the rotation so it catches the "onConfigurationChanged" broadcast and
        // prints the orientation carried in its "newConfig" extra.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Configuration sent = intent.getParcelableExtra("newConfig");
                System.out.println("broadcast " + intent.getAction() + ", newConfig orientation " + sent.orientation);
            }
        }, new IntentFilter("onConfigurationChanged"), Context.RECEIVER_EXPORTED);
        // Copies the current configuration so only the orientation differs when it is applied.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle(0);

        // The host starts the JS bundle in its constructor. Setting printed to the calls made so
        // far keeps those out of the report.
        host = new ReactHost(activity);
        System.out.println("modules: " + host.modules.keySet());
        System.out.println("view managers: " + host.viewManagers.keySet());
        printed = host.bridge.jsCalls.size();

        // The file is read as UTF-8 and must hold a JSON array of objects, one per step, played in
        // order.
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("start.calls"))), StandardCharsets.UTF_8));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            System.out.println("> " + call);
            step(call);
            idle(0);
            report();
        }
        // Each view is drawn at its current state and saved as "tag-className.png", for example
        // "7-SmoMapView.png".
        for (Map.Entry<Integer, View> view : views.entrySet()) {
            save(view.getKey() + "-" + classNames.get(view.getKey()), ReactHost.draw(view.getValue()));
        }
    }

    /**
     * Picks the action by the first key found in this fixed order, so an object with none of the
     * keys does nothing. For "call", a value such as "UtilsModule.invoke" is split at dots: the
     * part before the first dot names the module and the second part names the method.
     */
    private void step(JSONObject call) throws Exception {
        if (call.has("call")) {
            String[] name = call.getString("call").split("\\.");
            invoke(host.modules.get(name[0]), name[1], args(call));
        } else if (call.has("view")) {
            int tag = call.getInt("tag");
            // The view is made with no props, and then each prop in the step is applied on its
            // own. It is shown at 480 by 480 pixels.
            View view = host.createView(call.getString("view"), tag, JsonUtils.jsonToReact(new JSONObject()));
            views.put(tag, view);
            classNames.put(tag, call.getString("view"));
            setProps(tag, call.getJSONObject("props"));
            ReactHost.show(activity, view, 480, 480);
        } else if (call.has("props")) {
            setProps(call.getInt("tag"), call.getJSONObject("props"));
        } else if (call.has("command")) {
            int tag = call.getInt("tag");
            // The command name is looked up in the view manager's command map and sent with the
            // step's args.
            host.command(views.get(tag), classNames.get(tag), call.getString("command"), args(call));
        } else if (call.has("touch")) {
            View view = views.get(call.getInt("touch"));
            // The coordinates are relative to the view. An up event follows the down 50 ms later
            // at the same point, which the view takes as a tap.
            float x = (float) call.getDouble("x"), y = (float) call.getDouble("y");
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else if (call.has("infoWindow")) {
            // Calls onInfoWindowClick for every marker on screen whose title equals the step's
            // title, so none or several may be clicked.
            SmoMapView view = (SmoMapView) views.get(call.getInt("infoWindow"));
            for (Marker marker : map(view).getMapScreenMarkers()) {
                if (marker.getTitle().equals(call.getString("title"))) {
                    view.onInfoWindowClick(marker);
                }
            }
        } else if (call.has("choose")) {
            // Clicks the item at the given position in the newest alert dialog. Then it prints the
            // data of the next activity started, or null if none was.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(call.getInt("choose"));
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("started activity: " + (started == null ? null : started.getDataString()));
        } else if (call.has("pan")) {
            // The map is moved to the given latitude and longitude at once.
            map(views.get(call.getInt("pan"))).moveCamera(
                    CameraUpdateFactory.changeLatLng(new LatLng(call.getDouble("lat"), call.getDouble("lon"))));
        } else if (call.has("click")) {
            // Clicks the back image inside the view with the given tag.
            views.get(call.getInt("click")).findViewById(R.id.back_image).performClick();
        } else if (call.has("wait")) {
            // Waits in real time for background threads while also advancing the main looper by 50
            // ms per round. For example, a wait of 200 runs about four rounds.
            long end = System.currentTimeMillis() + call.getLong("wait");
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                idle(50);
            }
        }
    }

    /**
     * jsConverter takes an object, so the array is wrapped under "args" and unwrapped again,
     * giving a ReadableArray of the same values.
     */
    private ReadableArray args(JSONObject call) throws Exception {
        return JsonUtils.jsonToReact(new JSONObject().put("args", call.optJSONArray("args"))).getArray("args");
    }

    /**
     * Sends one prop per updateProperties call, in the order the JSON object's keys iterate.
     */
    private void setProps(int tag, JSONObject props) throws Exception {
        for (String key : iterable(props.keys())) {
            host.setProps(views.get(tag), classNames.get(tag), JsonUtils.jsonToReact(new JSONObject().put(key, props.get(key))));
        }
    }

    /** Calls a module's @ReactMethod, handing a promise where it takes one. */
    private void invoke(Object module, String name, ReadableArray args) throws Exception {
        // Calls every public method with the given name that carries @ReactMethod, so each such
        // overload would run with the same args.
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            ReactHost.JsPromise promise = null;
            // Arguments are matched by position: parameter i takes args entry i. A Promise
            // parameter gets a new JsPromise instead, and any type not listed takes
            // args.getDouble.
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) {
                    values[i] = promise = new ReactHost.JsPromise();
                } else if (types[i] == boolean.class) {
                    values[i] = args.getBoolean(i);
                } else if (types[i] == String.class) {
                    values[i] = args.getString(i);
                } else if (types[i] == ReadableMap.class) {
                    values[i] = args.getMap(i);
                } else if (types[i] == ReadableArray.class) {
                    values[i] = args.getArray(i);
                } else {
                    values[i] = args.getDouble(i);
                }
            }
            method.invoke(module, values);
            // Prints "resolved" with the value, or "rejected" with the code and message, as
            // JsPromise.toString gives it.
            if (promise != null) {
                System.out.println("promise " + promise);
            }
        }
    }

    /**
     * jsCalls first waits for the JS thread to run what is queued. idle(0) then runs what that
     * posted to the main thread before printing begins.
     */
    private void report() throws Exception {
        List<?> calls = host.jsCalls();
        idle(0);
        for (; printed < calls.size(); printed++) {
            System.out.println("to JavaScript: " + calls.get(printed));
        }
        for (Map.Entry<Integer, View> view : views.entrySet()) {
            if (view.getValue() instanceof SmoMapTrimView) {
                // Child 2 of the trim view is read as its label. Map.put returns the previous
                // label, so the first label and every later change are printed.
                String label = ((TextView) ((ViewGroup) view.getValue()).getChildAt(2)).getText().toString();
                if (!label.equals(labels.put(view.getKey(), label))) {
                    System.out.println("label of " + view.getKey() + ": " + label);
                }
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Compared by reference, so the latest toast is printed once until another toast replaces
        // it.
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + toast);
            lastToast = toast;
        }
    }

    /**
     * Reads the view's private aMap field by reflection.
     */
    private static AMap map(View view) {
        return ReflectionHelpers.getField(view, "aMap");
    }

    private static List<String> children(ViewGroup group) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(group.getChildAt(i).getClass().getSimpleName());
        }
        return names;
    }

    /**
     * The Iterable hands back the same iterator each time, so it can be looped over only once.
     */
    private static <T> Iterable<T> iterable(final Iterator<T> iterator) {
        return () -> iterator;
    }

    /**
     * Advances the Robolectric main looper's clock by the given time and runs every task due by
     * then; 0 runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The file is name plus ".png" in the output directory; PNG is lossless, so the quality value
     * 100 has no effect.
     */
    private static void save(String name, Bitmap bitmap) throws Exception {
        File file = new File(System.getProperty("start.out"), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
