/*
 * Registers ScatterChartView with React Native as "RCTScatterChart". Each JS change to
 * "properties" or "dataSource" is handed straight to the matching view method, which does the
 * actual parsing and chart update.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ScatterChartManager extends SimpleViewManager<ScatterChartView> {
    public static final String REACT_CLASS = "RCTScatterChart";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public ScatterChartView createViewInstance(ThemedReactContext context) {
        return new ScatterChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(ScatterChartView view,ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(ScatterChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
