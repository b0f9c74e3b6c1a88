/*
 * Binds the JavaScript component name "RCTCandleChart" to CandleChartView: React Native calls
 * createViewInstance for each mounted component and passes the "properties" and "dataSource" props
 * straight to the view's setters, which parse them and redraw.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class CandleChartManager extends SimpleViewManager<CandleChartView> {

    /**
     * JavaScript must use this exact string when it requires the native component.
     */
    public static final String REACT_CLASS = "RCTCandleChart";

    @Override
    public String getName() {
        // Tell React the name of the module
        return REACT_CLASS;
    }


    @Override
    public CandleChartView createViewInstance(ThemedReactContext context) {
        return new CandleChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(CandleChartView view, ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(CandleChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
