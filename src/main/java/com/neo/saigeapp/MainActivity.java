/*
 * Hosts a React Native component and, on its first creation in a process, covers the content view
 * with a full-screen image for three seconds. Each configuration change is rebroadcast as an
 * intent for other receivers.
 */
package com.neo.saigeapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    private ImageView mWelComeView;
    private ViewGroup frame;
    /**
     * This is static, so it lasts as long as the process. It turns false only when the delayed
     * removal runs, so an activity recreated within 3000 ms shows the image again.
     */
    public static boolean isFirst = true;

    @Override
    protected String getMainComponentName() {
        return "RNVelrilor";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst){
            mWelComeView = new ImageView(this);
            mWelComeView.setImageResource(R.drawable.welcomepic);
            mWelComeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            // The image is added only when the content container is found.
            if (frame != null) {
                frame.addView(mWelComeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A Handler created on the main thread posts there, so the removal runs on the UI
                // thread after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame.removeView(mWelComeView);
                        mWelComeView = null;
                        isFirst = false;
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent intent = new Intent("onConfigurationChanged");
        // Configuration is Parcelable, so it travels as an extra to receivers registered for this
        // action.
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }
}
