/*
 * Binds the JavaScript component name "RCTBarChart" to BarChartView: React Native calls
 * createViewInstance for each mounted component and routes the "properties" and "dataSource" props
 * to the view's setters, which do all parsing and redrawing.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class BarChartManager extends SimpleViewManager<BarChartView> {

    /**
     * JavaScript must use this exact string when it requires the native component.
     */
    public static final String REACT_CLASS = "RCTBarChart";

    @Override
    public String getName() {
        // Tell React the name of the module
        return REACT_CLASS;
    }


    @Override
    public BarChartView createViewInstance(ThemedReactContext context) {
        return new BarChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(BarChartView view, ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(BarChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
