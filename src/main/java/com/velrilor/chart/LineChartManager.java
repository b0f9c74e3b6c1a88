/*
 * Binds the JavaScript component name "RCTLineChart" to LineChartView: React Native calls
 * createViewInstance for each mounted component and hands the "properties" and "dataSource" props
 * to the view's setters, which parse them and redraw.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class LineChartManager extends SimpleViewManager<LineChartView> {

    /**
     * JavaScript must use this exact string when it requires the native component.
     */
    public static final String REACT_CLASS = "RCTLineChart";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public LineChartView createViewInstance(ThemedReactContext context) {
        return new LineChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(LineChartView view, ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(LineChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
