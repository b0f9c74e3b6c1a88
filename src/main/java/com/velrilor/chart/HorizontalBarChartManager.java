/*
 * Binds the JavaScript component name "RCTHorizontalBarChart" to HorizontalBarChartView, which
 * reuses the bar chart parsing: React Native calls createViewInstance for each mounted component
 * and passes the "properties" and "dataSource" props to the view's setters.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class HorizontalBarChartManager extends SimpleViewManager<HorizontalBarChartView> {

    /**
     * JavaScript must use this exact string when it requires the native component.
     */
    public static final String REACT_CLASS = "RCTHorizontalBarChart";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public HorizontalBarChartView createViewInstance(ThemedReactContext context) {
        return new HorizontalBarChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(HorizontalBarChartView view, ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(HorizontalBarChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
