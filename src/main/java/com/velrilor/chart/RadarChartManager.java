/*
 * Registers RadarChartView with React Native under the name "RCTRadarChart", creating one view per
 * createViewInstance call. It forwards the JS "properties" and "dataSource" props unchanged to the
 * view's setProperties and setDataSource.
 */
package com.velrilor.chart;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RadarChartManager extends SimpleViewManager<RadarChartView> {
    public static final String REACT_CLASS = "RCTRadarChart";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public RadarChartView createViewInstance(ThemedReactContext context) {
        return new RadarChartView(context);
    }

    @ReactProp(name = "properties")
    public void setProperties(RadarChartView view,ReadableMap props) {
        view.setProperties(props);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(RadarChartView view, ReadableMap ds) {
        view.setDataSource(ds);
    }

}
