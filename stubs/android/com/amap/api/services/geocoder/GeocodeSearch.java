// Stand-in for the AMap search SDK (com.amap.api.services), which can't be had here: reverse geocoding by android.location.Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Results reach the listener on the main thread: code 1000 with an address, or 1800 and null when Geocoder has none. */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener l = listener;
        LatLonPoint p = query.point;
        new Thread(() -> {
            RegeocodeResult result = null;
            try {
                List<Address> list = new Geocoder(context).getFromLocation(p.getLatitude(), p.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    String text = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                    // Only the formatted address is filled here, while AMap's RegeocodeAddress
                    // also carries province, city, district, nearby POIs and more.
                    result = new RegeocodeResult(new RegeocodeAddress(text));
                }
            } catch (Exception e) {
                // no address
            }
            RegeocodeResult r = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (l != null) l.onRegeocodeSearched(r, r != null ? 1000 : 1800);
            });
        }).start();
    }
}
