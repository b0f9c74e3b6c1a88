package standin;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's native bridge (CatalystInstanceImpl, whose JavaScript engine and C++
 * core ship only as .so files for phones). It keeps the native modules that React Native would
 * register and answers for them, gives real queue threads, marks the start and end of the JS
 * bundle as the engine does, and records every call made to a JavaScript module, so that what the
 * app sends to JavaScript can be printed or checked.
 */
public class BridgeStandIn implements CatalystInstance {

    /** One call to a JavaScript module: the module, the method and its arguments. */
    public static class JsCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JsCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            return module + "." + method + Arrays.deepToString(args);
        }
    }

    public final List<JsCall> jsCalls = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, NativeModule> modules = new ConcurrentHashMap<>();
    private final ReactQueueConfigurationImpl queues = ReactQueueConfigurationImpl.create(
            ReactQueueConfigurationSpec.createDefault(), new QueueThreadExceptionHandler() {
                @Override
                public void handleException(Exception e) {
                    throw new RuntimeException(e);
                }
            });
    private boolean bundleRun;
    private boolean destroyed;

    public void addNativeModule(NativeModule module) {
        modules.put(module.getClass(), module);
    }

    /**
     * Runs no script: only the two markers are logged and the flag set, unlike
     * CatalystInstanceImpl.
     */
    @Override
    public void runJSBundle() {
        ReactMarker.logMarker(ReactMarkerConstants.RUN_JS_BUNDLE_START);
        bundleRun = true;
        ReactMarker.logMarker(ReactMarkerConstants.RUN_JS_BUNDLE_END);
    }

    @Override
    public boolean hasRunJSBundle() {
        return bundleRun;
    }

    @Override
    public String getSourceURL() {
        return null;
    }

    @Override
    public void invokeCallback(int callbackID, NativeArray arguments) {
        jsCalls.add(new JsCall("callback", String.valueOf(callbackID), new Object[]{arguments}));
    }

    /**
     * Recorded in jsCalls only; nothing reaches a JavaScript engine.
     */
    @Override
    public void callFunction(String module, String method, NativeArray arguments) {
        jsCalls.add(new JsCall(module, method, new Object[]{arguments}));
    }

    @Override
    public void destroy() {
        destroyed = true;
        queues.destroy();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void initialize() {
        for (NativeModule module : modules.values()) {
            module.initialize();
        }
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        return queues;
    }

    /**
     * A new proxy on each call, whose methods only append to jsCalls and return null instead of
     * sending across the bridge.
     */
    @Override
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        jsCalls.add(new JsCall(jsInterface.getSimpleName(), method.getName(), args));
                        return null;
                    }
                }));
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return modules.containsKey(nativeModuleInterface);
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return nativeModuleInterface.cast(modules.get(nativeModuleInterface));
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return modules.values();
    }

    /**
     * Throws, where CatalystInstanceImpl adds the registry's modules.
     */
    @Override
    public void extendNativeModules(NativeModuleRegistry modules) {
        throw new UnsupportedOperationException("register modules with addNativeModule");
    }

    /**
     * Listeners are dropped and never called.
     */
    @Override
    public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    /**
     * The value is dropped; no JS global is set.
     */
    @Override
    public void setGlobalVariable(String propName, String jsonValue) {
    }

    /** The engine's JS context handle: a value that stands for this bridge's context. */
    @Override
    public long getJavaScriptContext() {
        // An identity hash, not a native context pointer as in CatalystInstanceImpl.
        return System.identityHashCode(this);
    }

    @Override
    public void handleMemoryPressure(int level) {
    }
}
