/*
 * Shared base for the chart views: a LinearLayout holding one chart that applies display settings
 * from the "properties" map and a list of update, delete and clear operations from the
 * "dataSource" map. Subclasses create mChart in their constructor and then call init(), which
 * attaches the chart and turns value selection into a "topSelect" event sent to JavaScript under
 * this view's id. Chart-specific parsing lives in updateDatasets; setDataSource decides when it
 * runs and ends with notifyDataSetChanged and invalidate.
 */
package com.velrilor.chart;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChartWrapperView extends LinearLayout {

	/**
	 * Null until a subclass constructor assigns it; every method here dereferences it, so init()
	 * and the setters must not run before that assignment.
	 */
	protected Chart mChart;
	private final EventDispatcher mEventDispatcher;
    
    /**
     * Receives the ChartData map of an "update" operation, which may be null when the operation
     * carried none.
     */
    abstract protected void updateDatasets(ReadableMap data);
    
    protected void clearDatasets()
    {
        mChart.clear();
    }
    
    protected void removeDatasets(int index)
    {
        // Relies on the chart already holding data; the index is the dataset's position at the
        // moment of this call.
        mChart.getData().removeDataSet(index);
    }
    
	public ChartWrapperView(Context context)
    {         
        super(context);
        // The context is cast to ReactContext, so this view can only be built with a React Native
        // context such as the ThemedReactContext the managers pass.
        mEventDispatcher = ((ReactContext)context).getNativeModule(UIManagerModule.class).getEventDispatcher();
    }
	
    protected void init() {
        mChart.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
        
        mChart.setFocusable(true);
        mChart.setFocusableInTouchMode(true);        
        mChart.setNoDataText("");
        mChart.getLegend().setWordWrapEnabled(true);
        
        // An entry created with Index 2 in the first dataset reports datasetIndex 0 and entryIndex
        // 2, because entryIndex is the entry's x index.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                WritableMap eventData = Arguments.createMap();
                eventData.putInt("datasetIndex", dataSetIndex);
                eventData.putInt("entryIndex", e.getXIndex());

                ReactContext reactContext = (ReactContext)ChartWrapperView.this.getContext();
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(ChartWrapperView.this.getId(), "topSelect", eventData);
            }
            
            @Override
            public void onNothingSelected() {
                
            }
        });
        
        addView(mChart);
    }
    
    public void setProperties(ReadableMap props) {
        // A wrongly typed value or an undecodable color skips the remaining keys, but the chart is
        // still redrawn below.
        try {
            if (props.hasKey("NoDataTextDescription"))
                mChart.setNoDataTextDescription(props.getString("NoDataTextDescription"));
            else
                mChart.setNoDataTextDescription("没有数据");
            
            if (props.hasKey("Description"))
                mChart.setDescription(props.getString("Description"));
            else
                mChart.setDescription("");
                
            if (props.hasKey("DescriptionFontSize"))
                mChart.setDescriptionTextSize(props.getInt("DescriptionFontSize"));
            
            if (props.hasKey("DescriptionColor")) {
                int color = Integer.decode(props.getString("DescriptionColor"));
                mChart.setDescriptionColor(color);
            }
            
            // Touch is disabled only for the exact string "False"; any other value or a missing
            // key leaves touch enabled.
            if (props.hasKey("Enabled") && props.getString("Enabled").equals("False"))
                mChart.setTouchEnabled(false);
            else
                mChart.setTouchEnabled(true);
        }
        catch (Exception ex) {
            Log.d(ex.toString(), "");
        }        
        mChart.invalidate();
    }
	
    public void setDataSource(ReadableMap ds) {
        try {
            if (!ds.hasKey("dataSource"))
                return;
            
            ReadableArray dss = ds.getArray("dataSource");
            // Operations run in array order inside one try block, so a failing operation stops
            // every operation after it.
            for (int i=0; i<dss.size(); i++) {
                ReadableMap dsitem = dss.getMap(i);
                String type = dsitem.getString("type");
                ReadableMap dataBlob = null;
                if(dsitem.hasKey("dataBlob"))
                    dataBlob = dsitem.getMap("dataBlob");
                ReadableMap chartData = null;
                if (dataBlob != null && dataBlob.hasKey("ChartData"))
                    chartData = dataBlob.getMap("ChartData");
                ReadableArray dataSets = null;
                if (chartData != null && chartData.hasKey("DataSets"))
                    dataSets = chartData.getArray("DataSets");
                
                // An "update" without dataBlob.ChartData passes null to updateDatasets, which
                // throws and is caught below.
                if (type.equals("update")) {
                    updateDatasets(chartData);
                } else if (type.equals("del")) {
                    // "del" needs ChartData.DataSets; if it is missing, the call throws and is
                    // swallowed by the catch below. Indexes are removed highest first, so each
                    // removal leaves the lower ones in place.
                    List<Integer> indexes = new ArrayList<>();
                    for (int j=0; j<dataSets.size(); j++)
                        indexes.add(dataSets.getMap(j).getInt("Index"));
                    Collections.sort(indexes, Collections.reverseOrder());
                    for (int index : indexes)
                        removeDatasets(index);
                } else if (type.equals("clean")) {
                    // After mChart.clear() the chart holds no data, so the next "update" builds
                    // new data instead of appending.
                    clearDatasets();
                }
            }
        }
        catch (Exception e) {
            Log.d("", e.toString());
        }
        
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }
	
}
