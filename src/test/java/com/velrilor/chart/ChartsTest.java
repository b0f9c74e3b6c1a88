/*
 * Drives each chart view manager through the React host as JavaScript would. A view is created
 * with a properties prop and then given a dataSource prop holding a list of commands. The tests
 * then check the chart's data sets, settings and touch events. JSON text is turned into React maps
 * with JsonUtils. Touch tests lay the view out first and read the selection event from the host's
 * recorded JS calls.
 */
package com.velrilor.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.neo.saigeapp.MainActivity;
import com.neo.saigeapp.start.ReactHost;
import com.velrilor.smc.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

import standin.BridgeStandIn.JsCall;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private MainActivity activity;
    private ReactHost host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = new ReactHost(activity);
    }

    private static ReadableMap js(String json) throws JSONException {
        // Parses lenient JSON text, with unquoted keys and single-quoted strings, and converts it
        // to a React map.
        return JsonUtils.jsonToReact(new JSONObject(json));
    }

    /** A chart view made by its manager: the properties prop first, then the data commands. */
    private ChartWrapperView view(String className, String properties, String commands) throws JSONException {
        // Tag 7 is the React tag that later events carry. The properties prop is set at creation,
        // before any data arrives.
        View view = host.createView(className, 7, js("{properties:" + properties + "}"));
        // dataSource is nested twice: the prop holds an object whose own dataSource field is the
        // command list.
        host.setProps(view, className, js("{dataSource:{dataSource:" + commands + "}}"));
        return (ChartWrapperView) view;
    }

    private Chart chart(String className, String properties, String commands) throws JSONException {
        return view(className, properties, commands).mChart;
    }

    private static String update(String dataSets) {
        // Builds one update command with three x labels, Q1 to Q3, which entries refer to by
        // Index.
        return "{type:'update',dataBlob:{ChartData:{XVals:['Q1','Q2','Q3'],DataSets:" + dataSets + "}}}";
    }

    private static DataSet<?> set(Chart chart, int index) {
        // Returns the data set at that position in the chart's current data; it fails if the chart
        // has no data.
        return chart.getData().getDataSets().get(index);
    }

    @Test
    public void barChartTakesPropertiesAndData() throws Exception {
        // Enabled is the string 'False', not a boolean, and it turns touch off. Description
        // becomes the chart's description text.
        Chart chart = chart("RCTBarChart", "{Description:'Sales',DescriptionFontSize:14,Enabled:'False'}",
                "[" + update("[{Label:'2024',Colors:['#3366CC'],Entry:[{Val:3,Index:0},{Val:5.5,Index:2}]}]") + "]");
        assertEquals("Sales", getField(chart, "mDescription"));
        assertFalse((Boolean) getField(chart, "mTouchEnabled"));
        assertEquals(Arrays.asList("Q1", "Q2", "Q3"), chart.getData().getXVals());
        BarDataSet bars = (BarDataSet) set(chart, 0);
        assertEquals("2024", bars.getLabel());
        // '#3366CC' has no alpha and is read as opaque, 0xFF3366CC. The entry at list position 1
        // keeps its Index 2 as its x index.
        assertEquals(0xFF3366CC, bars.getColor(0));
        assertEquals(5.5f, bars.getEntries().get(1).getVal(), 0);
        assertEquals(2, bars.getEntries().get(1).getXIndex());
    }

    @Test
    public void horizontalBarChartIsTheOnlyChartOnItsView() throws Exception {
        // The color here is written with a 0x prefix instead of #, and the update still applies.
        ChartWrapperView view = view("RCTHorizontalBarChart", "{}",
                "[" + update("[{Label:'h',Colors:['0x00AA00'],Entry:[{Val:4,Index:1}]}]") + "]");
        // The wrapper holds exactly one child, and mChart is that same horizontal chart.
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof HorizontalBarChart);
        assertEquals(view.mChart, view.getChildAt(0));
        assertEquals(4f, set(view.mChart, 0).getEntries().get(0).getVal(), 0);
    }

    @Test
    public void lineChartTakesWidthFillAndCubicMode() throws Exception {
        Chart chart = chart("RCTLineChart", "{}", "[" + update("[{Label:'a',Colors:['#FF0000'],DrawFilled:true,"
                + "DrawFilledColor:'0x112233',CubicEnabled:true,Entry:[{Val:1,Index:0}]},"
                + "{Label:'b',Colors:['#0000FF'],Entry:[{Val:2,Index:1}]}]") + "]");
        // The filled set gets line width 2.5 without a width in the data. Its DrawFilledColor
        // '0x112233' becomes 0x112233 with no alpha byte, unlike the '#' data colors.
        LineDataSet filled = (LineDataSet) set(chart, 0);
        assertEquals(2.5f, filled.getLineWidth(), 0);
        assertTrue(filled.isDrawFilledEnabled());
        assertEquals(0x112233, filled.getFillColor());
        assertEquals(LineDataSet.Mode.CUBIC_BEZIER, getField(filled, "mMode"));
        // Without DrawFilled or CubicEnabled, a set stays unfilled and linear.
        LineDataSet plain = (LineDataSet) set(chart, 1);
        assertFalse(plain.isDrawFilledEnabled());
        assertEquals(LineDataSet.Mode.LINEAR, getField(plain, "mMode"));
    }

    @Test
    public void radarChartTakesWidthAndFill() throws Exception {
        Chart chart = chart("RCTRadarChart", "{}", "[" + update("[{Label:'r',Colors:['#00FF00'],DrawFilled:true,"
                + "DrawFilledColor:'#445566',Entry:[{Val:3,Index:0},{Val:4,Index:1}]}]") + "]");
        RadarDataSet radar = (RadarDataSet) set(chart, 0);
        // Radar sets also get width 2.5. The fill '#445566' gives 0x445566 with no alpha, while
        // the data color '#00FF00' gives 0xFF00FF00. Index 1 of a one-color list returns that same
        // color because the library cycles colors.
        assertEquals(2.5f, radar.getLineWidth(), 0);
        assertTrue(radar.isDrawFilledEnabled());
        assertEquals(0x445566, radar.getFillColor());
        assertEquals(0xFF00FF00, radar.getColor(1));
    }

    @Test
    public void pieChartHidesSliceTextWhereASliceIsUnderATenth() throws Exception {
        Chart chart = chart("RCTPieChart", "{CenterText:'Total',UsePercentValues:false,DrawSliceText:true}",
                "[" + update("[{Label:'even',Colors:['#FF0000','#00FF00'],Entry:[{Val:30,Index:0},{Val:30,Index:1}]}]") + "]");
        // Setting CenterText also turns center text drawing on, and the two slice colors map to
        // the two entries.
        assertEquals("Total", getField(chart, "mCenterText"));
        assertTrue((Boolean) getField(chart, "mDrawCenterText"));
        assertFalse((Boolean) getField(chart, "mUsePercentValues"));
        assertTrue((Boolean) getField(chart, "mDrawSliceText"));
        assertEquals(0xFF00FF00, set(chart, 0).getColor(1));

        // The second update goes to the wrapper, the chart's parent, and its set lands at index 1,
        // after the first update's set. With values 5 and 55, the smaller slice is 5 / 60, about
        // 0.083, which is under a tenth. So slice text is turned off for the chart, and that set's
        // values move outside the slices.
        host.setProps((View) chart.getParent(), "RCTPieChart", js("{dataSource:{dataSource:["
                + update("[{Label:'small',Colors:['#0000FF'],Entry:[{Val:5,Index:0},{Val:55,Index:1}]}]") + "]}}"));
        assertFalse((Boolean) getField(chart, "mDrawSliceText"));
        assertEquals(PieDataSet.ValuePosition.OUTSIDE_SLICE, getField(set(chart, 1), "mYValuePosition"));
    }

    @Test
    public void candleChartReadsHighLowOpenClose() throws Exception {
        Chart chart = chart("RCTCandleChart", "{}",
                "[" + update("[{Label:'c',Colors:['#123456'],Entry:[{Val:'12,8,9,11',Index:1}]}]") + "]");
        CandleEntry candle = (CandleEntry) set(chart, 0).getEntries().get(0);
        assertEquals(1, candle.getXIndex());
        assertEquals(Arrays.asList(12f, 8f, 9f, 11f),
                Arrays.asList(candle.getHigh(), candle.getLow(), candle.getOpen(), candle.getClose()));
    }

    @Test
    public void bubbleChartReadsSizes() throws Exception {
        // Bubble entries take Size alongside Val and Index.
        Chart chart = chart("RCTBubbleChart", "{}",
                "[" + update("[{Label:'b',Colors:['#123456'],Entry:[{Val:7,Size:30,Index:2}]}]") + "]");
        BubbleEntry bubble = (BubbleEntry) set(chart, 0).getEntries().get(0);
        assertEquals(30f, bubble.getSize(), 0);
        assertEquals(7f, bubble.getVal(), 0);
        assertEquals(2, bubble.getXIndex());
    }

    @Test
    public void scatterChartReadsShapeAndSize() throws Exception {
        // The first set's Shape CIRCLE and ShapeSize 20 are applied. The second set, given STAR,
        // ends up with SQUARE.
        Chart chart = chart("RCTScatterChart", "{}", "[" + update("[{Label:'s',Colors:['#123456'],Shape:'CIRCLE',"
                + "ShapeSize:20,Entry:[{Val:1,Index:0}]},{Label:'t',Colors:['#654321'],Shape:'STAR',Entry:[]}]") + "]");
        ScatterDataSet circles = (ScatterDataSet) set(chart, 0);
        assertEquals(ScatterChart.ScatterShape.CIRCLE, circles.getScatterShape());
        assertEquals(20f, circles.getScatterShapeSize(), 0);
        assertEquals(ScatterChart.ScatterShape.SQUARE, ((ScatterDataSet) set(chart, 1)).getScatterShape());
    }

    @Test
    public void delRemovesDataSetsByIndexAndCleanClearsTheChart() throws Exception {
        // Three sets are added, then del names 0 and 2, and only second remains. Both indexes
        // therefore refer to positions before either removal, since after dropping 0 there is no
        // index 2.
        ChartWrapperView view = view("RCTBarChart", "{}", "[" + update("[{Label:'first',Colors:['#111111'],Entry:[]},"
                + "{Label:'second',Colors:['#222222'],Entry:[]},{Label:'third',Colors:['#333333'],Entry:[]}]")
                + ",{type:'del',dataBlob:{ChartData:{DataSets:[{Index:0},{Index:2}]}}}]");
        ChartData<?> data = view.mChart.getData();
        assertEquals(1, data.getDataSets().size());
        assertEquals("second", data.getDataSets().get(0).getLabel());

        // A clean command on its own leaves the chart with no data at all.
        host.setProps(view, "RCTBarChart", js("{dataSource:{dataSource:[{type:'clean'}]}}"));
        assertNull(view.mChart.getData());
    }

    @Test
    public void badCommandStopsTheCommandsAfterIt() throws Exception {
        // The first update, with color 'red', fails. Nothing from it or from the good update after
        // it is applied, so the chart has no data.
        Chart chart = chart("RCTLineChart", "{}", "[" + update("[{Label:'bad',Colors:['red'],Entry:[{Val:1,Index:0}]}]")
                + "," + update("[{Label:'good',Colors:['#00FF00'],Entry:[{Val:1,Index:0}]}]") + "]");
        assertNull(chart.getData());
    }

    private void tap(Chart chart, Entry entry) {
        // position is a chart method, called by reflection, that gives an entry's pixel point. A
        // down event and an up event 50 ms later at that point make a tap.
        float[] p = ReflectionHelpers.callInstanceMethod(chart, "position", ClassParameter.from(Entry.class, entry));
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    @Test
    public void touchedEntryIsSentAsTopSelectUnlessTouchIsOff() throws Exception {
        String commands = "[" + update("[{Label:'a',Colors:['#FF0000'],Entry:[{Val:1,Index:0}]},"
                + "{Label:'b',Colors:['#0000FF'],Entry:[{Val:8,Index:1},{Val:3,Index:2}]}]") + "]";
        // The view is laid out at 400 by 300 before the tap so that entries have screen positions.
        ChartWrapperView view = view("RCTLineChart", "{}", commands);
        ReactHost.show(activity, view, 400, 300);
        // The tapped entry is at list position 1 of set 1 and has Index 2.
        tap(view.mChart, set(view.mChart, 1).getEntries().get(1));

        JsCall last = host.bridge.jsCalls.get(host.bridge.jsCalls.size() - 1);
        // The event goes out through RCTEventEmitter.receiveEvent as topSelect for tag 7.
        // entryIndex reports the x index 2, not the list position 1.
        assertEquals("RCTEventEmitter.receiveEvent", last.module + "." + last.method);
        assertEquals(7, last.args[0]);
        assertEquals("topSelect", last.args[1]);
        assertEquals(1, ((ReadableMap) last.args[2]).getInt("datasetIndex"));
        assertEquals(2, ((ReadableMap) last.args[2]).getInt("entryIndex"));

        // The same commands go to a view whose Enabled is 'False', and the tap adds no JS call.
        // This view also uses tag 7, so only the call count tells the two cases apart.
        ChartWrapperView off = view("RCTLineChart", "{Enabled:'False'}", commands);
        ReactHost.show(activity, off, 400, 300);
        int before = host.bridge.jsCalls.size();
        tap(off.mChart, set(off.mChart, 1).getEntries().get(1));
        assertEquals(before, host.bridge.jsCalls.size());
    }
}
