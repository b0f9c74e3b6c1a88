/*
 * Gives React Native one view manager per chart type and no native modules, so charts are
 * reachable from JavaScript only as views.
 */
package com.velrilor.chart;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the eight chart view managers and no native modules.
 */
public class ChartReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds fresh managers that take no arguments. Their registered names, such as
        // RCTBarChart and RCTScatterChart used by the tests, come from each manager's own getName,
        // not from this list.
        return Arrays.<ViewManager>asList(
                new BarChartManager(),
                new HorizontalBarChartManager(),
                new BubbleChartManager(),
                new CandleChartManager(),
                new LineChartManager(),
                new PieChartManager(),
                new RadarChartManager(),
                new ScatterChartManager());
    }
}
