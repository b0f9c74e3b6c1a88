package standin;

import android.provider.Settings;

import com.neo.saigeapp.MainApplication;

import java.security.SecureRandom;

/**
 * Stand-in for the phone around the app under Robolectric (robolectric.properties names it as the
 * application): a phone gives itself an ANDROID_ID before any app starts and Robolectric gives none,
 * so this sets a random one, kept for the process as a phone keeps its own, then starts
 * MainApplication as it is. React Native's thread that would start the JavaScript engine dies here
 * for want of the engine's native code; the runtime's handler of uncaught exceptions logs that
 * instead of ending the process.
 */
public class Phone extends MainApplication {

    private static final String ANDROID_ID = Long.toHexString(new SecureRandom().nextLong());

    @Override
    public void onCreate() {
        // This replaces the default for every thread, so an uncaught exception in any thread, not
        // only React Native's, is just logged.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                System.err.println("Uncaught in " + thread.getName() + ": " + e);
            }
        });
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        }
        super.onCreate();
    }
}
