package standin;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * Stand-in for AMap's map web service (driving routes, the address of a point), which cannot be
 * reached from here: under Robolectric (registered in robolectric.properties) it takes the search
 * SDK's asynchronous calls and answers later on the main thread, as the SDK does, with code 1000:
 * a straight one-step route from the query's start to its end, and an address made from the
 * query's point.
 */
@Implements(RouteSearch.class)
public class MapService {

    private static final int SUCCESS = 1000;
    private RouteSearch.OnRouteSearchListener listener;

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
        RouteSearch.FromAndTo fromAndTo = query.getFromAndTo();
        DriveStep step = new DriveStep();
        step.setPolyline(Arrays.asList(fromAndTo.getFrom(), fromAndTo.getTo()));
        DrivePath path = new DrivePath();
        path.setSteps(Collections.singletonList(step));
        DriveRouteResult result = new DriveRouteResult();
        result.setDriveQuery(query);
        result.setStartPos(fromAndTo.getFrom());
        result.setTargetPos(fromAndTo.getTo());
        result.setPaths(Collections.singletonList(path));
        // Only the polyline and both ends are set; distance, duration and step instructions stay
        // at their defaults, unlike an answer from the service.
        answer(() -> listener.onDriveRouteSearched(result, SUCCESS));
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The service's side of GeocodeSearch: the address of a point. */
    @Implements(GeocodeSearch.class)
    public static class Geocode {

        private GeocodeSearch.OnGeocodeSearchListener listener;

        @Implementation
        protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void getFromLocationAsyn(RegeocodeQuery query) {
            LatLonPoint point = query.getPoint();
            RegeocodeAddress address = new RegeocodeAddress();
            // Only the formatted address is set; %f gives six decimals for each coordinate.
            address.setFormatAddress(String.format(Locale.ROOT, "%f, %f", point.getLatitude(), point.getLongitude()));
            RegeocodeResult result = new RegeocodeResult(query, address);
            answer(() -> listener.onRegeocodeSearched(result, SUCCESS));
        }
    }
}
