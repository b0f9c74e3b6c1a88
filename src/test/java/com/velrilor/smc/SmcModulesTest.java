/*
 * Starts MainActivity under Robolectric for each test and builds a ReactHost on it. From that host
 * it takes the SmcManager and UtilsModule modules. The tests check three things: the
 * "smc_received" device events these modules send to JavaScript, the promises they settle, and the
 * values they hand to the engine and to crash reporting. Calls to JavaScript run on the JS thread,
 * so each check reads them through host.jsCalls, which waits for that thread first.
 */
package com.velrilor.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.neo.saigeapp.MainActivity;
import com.neo.saigeapp.start.ReactHost;
import com.neo.saigeapp.start.ReactHost.JsPromise;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import standin.BridgeStandIn.JsCall;
import standin.SmcEngine;

@RunWith(RobolectricTestRunner.class)
public class SmcModulesTest {

    private ReactHost host;
    private JscBridge smc;
    private UtilsModule utils;
    /**
     * JUnit makes a new test instance per test method, so resolved and rejectedCode start null in
     * every test.
     */
    private final JsPromise promise = new JsPromise();

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume before the host registers
        // every package's modules.
        host = new ReactHost(Robolectric.buildActivity(MainActivity.class).setup().get());
        smc = (JscBridge) host.modules.get("SmcManager");
        utils = (UtilsModule) host.modules.get("UtilsModule");
    }

    /**
     * Returns the payload of the newest call sent to JavaScript. It fails if that call is not
     * RCTDeviceEventEmitter.emit of "smc_received", and it throws if nothing has been sent yet.
     * args[0] holds the event name and args[1] the event's map.
     */
    private ReadableMap lastSmcReceived() throws Exception {
        List<JsCall> calls = host.jsCalls();
        JsCall last = calls.get(calls.size() - 1);
        assertEquals("RCTDeviceEventEmitter.emit", last.module + "." + last.method);
        assertEquals("smc_received", last.args[0]);
        return (ReadableMap) last.args[1];
    }

    @Test
    public void requestIsAnsweredAsSmcReceived() throws Exception {
        // The event name is exported to JavaScript as the constant SmcReceived and must match what
        // the module emits.
        assertEquals("smc_received", smc.getConstants().get("SmcReceived"));
        // The answer echoes the request's path as "msg" and its flag as "reset".
        smc.request("home/index", true);
        ReadableMap answer = lastSmcReceived();
        assertEquals("home/index", answer.getString("msg"));
        assertTrue(answer.getBoolean("reset"));
    }

    @Test
    public void dispatchEventHandsOnNestedParams() throws Exception {
        // Numbers cross the bridge as doubles. 1.0 must read back as 1 through getInt, 2.5 must
        // keep its fraction, and the null under "empty" must arrive as a null entry rather than a
        // missing key.
        smc.dispatchEvent("click", "btn1", JavaOnlyMap.of("form",
                JavaOnlyMap.of("items", JavaOnlyArray.of(1.0, "x", true, 2.5), "empty", null)));
        ReadableMap answer = lastSmcReceived();
        assertEquals("click", answer.getString("eventType"));
        assertEquals("btn1", answer.getString("key"));
        ReadableMap form = answer.getMap("params").getMap("form");
        ReadableArray items = form.getArray("items");
        assertEquals(1, items.getInt(0));
        assertEquals("x", items.getString(1));
        assertTrue(items.getBoolean(2));
        assertEquals(2.5, items.getDouble(3), 0);
        assertTrue(form.isNull("empty"));
    }

    @Test
    public void jsBundleStartHandsTheEngineTheJsContext() {
        // The ReactHost built in setUp already started the bundle once. Zeroing the static here
        // makes the assertion prove that this second runJSBundle set it again.
        SmcEngine.jsContext = 0;
        host.bridge.runJSBundle();
        assertEquals(host.context.getJavaScriptContext(), SmcEngine.jsContext);
    }

    @Test
    public void engineAnswerThatIsNotAnObjectIsOnlyLogged() throws Exception {
        int before = host.jsCalls().size();
        // postMessage is private static; it is called by reflection with JSON text that is an
        // array, not an object.
        ReflectionHelpers.callStaticMethod(JscBridge.class, "postMessage", ClassParameter.from(String.class, "[1,2]"));
        // No new call reaches JavaScript, so an array answer ends in a log line only.
        assertEquals(before, host.jsCalls().size());
    }

    @Test
    public void invokeResolvesWithTheEnginesMap() {
        // The answer read back carries the command, the arguments and the nested option, so nested
        // maps and arrays survive the round trip through the engine.
        utils.invoke(JavaOnlyMap.of("cmd", "sum", "args", JavaOnlyArray.of(1.0, 2.0), "opt", JavaOnlyMap.of("deep", true)), promise);
        ReadableMap result = (ReadableMap) promise.resolved;
        assertEquals("sum", result.getString("cmd"));
        assertEquals(2, result.getArray("args").getInt(1));
        assertTrue(result.getMap("opt").getBoolean("deep"));
        // Resolving must leave the rejection code unset.
        assertEquals(null, promise.rejectedCode);
    }

    /** An engine whose answer is JSON but not an object. */
    @Implements(UtilsModule.class)
    public static class ArrayAnswer {
        /**
         * This replaces the native nativeInvoke for tests configured with this shadow. It wraps
         * the message in brackets, so the answer is valid JSON but an array.
         */
        @Implementation
        protected static String nativeInvoke(String msg) {
            return "[" + msg + "]";
        }
    }

    @Test
    @Config(shadows = ArrayAnswer.class)
    public void invokeRejectsAnAnswerThatIsNotAnObject() {
        // invoke must reject with code "json error" and never resolve when the engine answers with
        // an array.
        utils.invoke(JavaOnlyMap.of("cmd", "sum"), promise);
        assertEquals(null, promise.resolved);
        assertEquals("json error", promise.rejectedCode);
    }

    @Test
    public void frameworkVersionGoesToCrashReporting() {
        // The version set from JavaScript must show up as the app version in crash reporting.
        utils.setFrameworkVersion("2.3.1");
        assertEquals("2.3.1", CrashReport.getAppVer());
    }
}
