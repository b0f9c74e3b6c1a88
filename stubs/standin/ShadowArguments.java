package standin;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the stand-in for React Native's native bridge (see BridgeStandIn): the maps and arrays
 * handed to JavaScript are native objects of the bridge's C++ core, which cannot load on a JVM, so
 * they are React Native's own Java-only ones here (registered in robolectric.properties), made to
 * read a number as an int or a double alike, as the native ones do.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new NativeMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new NativeArray();
    }

    public static class NativeMap extends JavaOnlyMap {

        @Override
        public double getDouble(String name) {
            return ((Number) toHashMap().get(name)).doubleValue();
        }

        @Override
        public int getInt(String name) {
            return ((Number) toHashMap().get(name)).intValue();
        }
    }

    public static class NativeArray extends JavaOnlyArray {

        @Override
        public double getDouble(int index) {
            return ((Number) toArrayList().get(index)).doubleValue();
        }

        @Override
        public int getInt(int index) {
            return ((Number) toArrayList().get(index)).intValue();
        }
    }
}
