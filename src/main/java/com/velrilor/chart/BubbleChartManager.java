/*
 * Binds the JavaScript component name "RCTBubbleChart" to BubbleChartView: React Native calls
 * createViewInstance for each mounted component and hands the "properties" and "dataSource" props
 * to the view's setters, which parse them and redraw.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class BubbleChartManager extends SimpleViewManager<BubbleChartView> {

    /**
     * JavaScript must use this exact string when it requires the native component.
     */
    public static final String REACT_CLASS = "RCTBubbleChart";

    @Override
    public String getName() {
        // Tell React the name of the module
        return REACT_CLASS;
    }


    @Override
    public BubbleChartView createViewInstance(ThemedReactContext context) {
        return new BubbleChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(BubbleChartView view, ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(BubbleChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
