package com.github.mikephil.charting.components;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class Legend {

    private boolean mWordWrapEnabled = false;

    /**
     * Never drawn here.
     */
    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }
}
