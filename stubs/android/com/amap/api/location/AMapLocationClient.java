// Stand-in for the AMap location SDK (com.amap.api.location), which can't be had here: reads Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Each startLocation reports one fix (the newest last-known location of any provider) to the
 * listener on the main thread; the listener may be set before or after startLocation.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation pending;
    private int generation;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public synchronized void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        deliver();
    }

    public synchronized void startLocation() {
        int gen = ++generation;
        boolean needAddress = option.isNeedAddress();
        new Thread(() -> {
            AMapLocation loc = locate(needAddress);
            synchronized (this) {
                if (gen == generation) {
                    pending = loc;
                    deliver();
                }
            }
        }).start();
    }

    public synchronized void stopLocation() {
        generation++;
        pending = null;
    }

    public synchronized void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (pending == null || listener == null) return;
        AMapLocation loc = pending;
        AMapLocationListener l = listener;
        pending = null;
        main.post(() -> l.onLocationChanged(loc));
    }

    private AMapLocation locate(boolean needAddress) {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "no location permission");
        }
        if (best == null) return new AMapLocation(1, "no location available");
        AMapLocation loc = new AMapLocation(best);
        if (needAddress) {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    loc.city = a.getLocality() != null ? a.getLocality() : "";
                    loc.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                }
            } catch (Exception e) {
                // no address: the fix is still reported
            }
        }
        return loc;
    }
}
