package standin;

import com.velrilor.smc.JscBridge;
import com.velrilor.smc.UtilsModule;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the native smc engine (libsmc.so, which links the app to the server that drives its
 * screens and has no JVM build): under Robolectric (registered in robolectric.properties) it takes
 * JscBridge's native methods. It keeps what it is handed; a request or an event is answered on the
 * JS thread, through JscBridge's own runOnJsQueueThread and postMessage, with the JSON it got.
 */
@Implements(JscBridge.class)
public class SmcEngine {

    public static String apkPath;
    public static long jsContext;
    private static final Queue<String> answers = new ConcurrentLinkedQueue<>();

    @Implementation
    protected static void nativeSetApkPath(String path) {
        apkPath = path;
    }

    @Implementation
    protected static void nativeInit(long context) {
        jsContext = context;
    }

    @Implementation
    protected static void nativeDebugRequest(String msg) {
        answer(msg);
    }

    @Implementation
    protected static void nativeDebugDispatchEvent(String msg) {
        answer(msg);
    }

    @Implementation
    protected static void nativeRunOnJsQueueThread() {
        String json;
        // Each call drains every queued answer, so one call may post the answers to several
        // requests, oldest first.
        while ((json = answers.poll()) != null) {
            ReflectionHelpers.callStaticMethod(JscBridge.class, "postMessage", ClassParameter.from(String.class, json));
        }
    }

    private static void answer(String json) {
        answers.add(json);
        ReflectionHelpers.callStaticMethod(JscBridge.class, "runOnJsQueueThread");
    }

    /** The engine's side of UtilsModule: an invocation returns the JSON it got. */
    @Implements(UtilsModule.class)
    public static class Invoke {

        @Implementation
        protected static String nativeInvoke(String msg) {
            return msg;
        }
    }
}
