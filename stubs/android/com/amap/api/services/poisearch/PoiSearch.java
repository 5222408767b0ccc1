// Stand-in for the AMap search SDK (com.amap.api.services), which can't be had here: place search by android.location.Geocoder.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** Results reach the listener on the main thread: code 1000 with the page, or 1800 and null when Geocoder has none. */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** The type filter has no Geocoder counterpart; the city is added to the searched name. */
    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        if (query.keyword == null || query.keyword.trim().isEmpty()) {
            deliver(null);
            return;
        }
        String name = query.city == null || query.city.isEmpty() ? query.keyword : query.keyword + " " + query.city;
        // AMap pages on its server, one page per request, but Geocoder has no paging, so every
        // result up to the asked page is fetched: with 20 per page, page 3 asks for 60, and
        // deliver keeps items 40 to 59.
        int max = query.pageSize * query.pageNum;
        new Thread(() -> {
            Geocoder geocoder = new Geocoder(context);
            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(List<Address> addresses) {
                            deliver(addresses);
                        }

                        @Override
                        public void onError(String message) {
                            deliver(null);
                        }
                    });
                } else {
                    deliver(geocoder.getFromLocationName(name, max));
                }
            } catch (Exception e) {
                deliver(null);
            }
        }).start();
    }

    private void deliver(List<Address> found) {
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (query.pageNum - 1) * query.pageSize; found != null && i < found.size(); i++) {
            Address a = found.get(i);
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
            page.add(new PoiItem(new LatLonPoint(a.getLatitude(), a.getLongitude()),
                    a.getFeatureName() != null ? a.getFeatureName() : line, line));
        }
        OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onPoiSearched(page.isEmpty() ? null : new PoiResult(page), page.isEmpty() ? 1800 : 1000);
        });
    }
}
