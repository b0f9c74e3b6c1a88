package com.neo.saigeapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.BridgeStandIn;
import standin.BridgeStandIn.JsCall;

/**
 * Does React Native's part for the app, as its instance manager would on a phone: a React context
 * on the bridge stand-in, the modules and view managers of every package in the app's own
 * getPackages(), the UI manager, the start of the JS bundle; then views made by their managers.
 */
public class ReactHost {

    public final BridgeStandIn bridge = new BridgeStandIn();
    public final ReactApplicationContext context;
    public final ThemedReactContext themedContext;
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();

    public ReactHost(Activity activity) {
        context = new ReactApplicationContext(activity.getApplication());
        // Bound to the bridge before any module is created, so the modules made next can reach it
        // through the context.
        context.initializeWithInstance(bridge);
        // getPackages is not public on ReactNativeHost, hence reflection; using the app's own list
        // keeps the host in line with MainApplication.
        List<ReactPackage> packages = ReflectionHelpers.callInstanceMethod(
                ((ReactApplication) activity.getApplication()).getReactNativeHost(), "getPackages");
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                // A later module or manager with the same name replaces the earlier one in these
                // maps, while the bridge still gets both modules.
                modules.put(module.getName(), module);
                bridge.addNativeModule(module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
        // The UI manager comes last because it needs the view managers of every package.
        bridge.addNativeModule(new UIManagerModule(context, new ArrayList<>(viewManagers.values()),
                new UIImplementationProvider(), false, -1));
        // The activity becomes the current one; then the host pauses, since no JavaScript takes
        // the UI operations and events that React Native's frame loops would hand it each frame.
        context.onHostResume(activity);
        context.onHostPause();
        themedContext = new ThemedReactContext(context, activity);
        bridge.runJSBundle();
    }

    /** What JavaScript was sent, once the JS thread has run what was queued on it. */
    public List<JsCall> jsCalls() throws Exception {
        // An empty task is queued on the JS thread and awaited, so everything queued before it has
        // run. After 5 s this throws TimeoutException.
        bridge.getReactQueueConfiguration().getJSQueueThread().callOnQueue(() -> null).get(5, TimeUnit.SECONDS);
        return bridge.jsCalls;
    }

    /** A promise handed to a module method: it keeps what the method settled it with. */
    public static class JsPromise implements Promise {
        public Object resolved;
        public String rejectedCode;
        public String rejectedMessage;

        @Override
        public void resolve(Object value) {
            resolved = value;
        }

        @Override
        public void reject(String code, String message) {
            rejectedCode = code;
            rejectedMessage = message;
        }

        @Override
        public void reject(String code, Throwable e) {
            // Only the throwable's message is kept.
            reject(code, e.getMessage());
        }

        @Override
        public void reject(String code, String message, Throwable e) {
            reject(code, message);
        }

        @Override
        public void reject(String message) {
            reject(null, message);
        }

        @Override
        public void reject(Throwable reason) {
            reject(null, reason.getMessage());
        }

        @Override
        public String toString() {
            // This counts as resolved while both reject fields are null, so reject(null, null)
            // prints as resolved.
            return rejectedCode == null && rejectedMessage == null ? "resolved " + resolved
                    : "rejected " + rejectedCode + ": " + rejectedMessage;
        }
    }

    /** Creates a view of the named class with the given tag and props, as the UI manager does. */
    public View createView(String className, int tag, ReadableMap props) {
        // An unknown class name gives null here and a NullPointerException on the next line.
        ViewManager manager = viewManagers.get(className);
        View view = manager.createView(themedContext, new JSResponderHandler());
        // The tag becomes the view id.
        view.setId(tag);
        setProps(view, className, props);
        return view;
    }

    public void setProps(View view, String className, ReadableMap props) {
        viewManagers.get(className).updateProperties(view, new ReactStylesDiffMap(props));
    }

    /** Sends a view command by its name, as JavaScript's dispatchViewManagerCommand does. */
    public void command(View view, String className, String command, ReadableArray args) {
        ViewManager manager = viewManagers.get(className);
        // A command name missing from the map gives null, and unboxing it throws
        // NullPointerException.
        manager.receiveCommand(view, (Integer) manager.getCommandsMap().get(command), args);
    }

    /**
     * Puts a view on the activity's screen at the given size, lays it out and draws it once, as the
     * screen would, then lets the main thread run what that started; returns what was drawn.
     */
    public static Bitmap show(Activity activity, View view, int width, int height) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(width, height));
        // EXACTLY specs give the view the given size, whatever its layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = draw(view);
        // The drawing is taken before the main looper runs, so the bitmap shows the first frame,
        // not what the posted work changes.
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    public static Bitmap draw(View view) {
        // createBitmap rejects a zero width or height, so a view that was never laid out gets a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
