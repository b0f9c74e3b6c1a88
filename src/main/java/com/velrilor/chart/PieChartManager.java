/*
 * Binds the JavaScript component name "RCTPieChart" to PieChartView: React Native calls
 * createViewInstance for each mounted component and passes the "properties" and "dataSource" props
 * to the view's setters.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class PieChartManager extends SimpleViewManager<PieChartView> {

    /**
     * JavaScript must use this exact string when it requires the native component.
     */
    public static final String REACT_CLASS = "RCTPieChart";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public PieChartView createViewInstance(ThemedReactContext context) {
        return new PieChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(PieChartView view, ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(PieChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
