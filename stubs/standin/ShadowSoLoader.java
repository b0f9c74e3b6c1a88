package standin;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for SoLoader's native loading under Robolectric (registered in robolectric.properties):
 * there is no native library directory and no .so for a JVM, so setting up and loading do nothing.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * Both arguments are ignored and nothing is set up.
     */
    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }

    @Implementation
    protected static void loadLibrary(String shortName) {
    }
}
