package com.github.mikephil.charting.components;

/** Part of the stand-in for MPAndroidChart 2.2.5 (no reachable registry serves it): see Chart. */
public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    /**
     * Never drawn here.
     */
    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
