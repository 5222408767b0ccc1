/*
 * A Robolectric shadow for Geocoder that answers from a static list the test fills through add. A
 * reverse lookup returns at most one address, the closest within 2 km by Store.km. The name lookup
 * returns every entry whose feature name begins the query. Both listener forms call back on the
 * calling thread before returning.
 */
package cn.norsatro.subeplayreal;

import android.location.Address;
import android.location.Geocoder;

import backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Geocoder for tests (use with @Config(shadows = Places.class)): knows the places a test names; reverse lookups give the nearest within 2 km. */
@Implements(Geocoder.class)
public class Places {
    /**
     * A copy-on-write list, so a lookup iterating it is not broken by an add from another thread.
     */
    private static final List<Address> known = new CopyOnWriteArrayList<>();

    public static void add(String name, String addressLine, double latitude, double longitude) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, addressLine);
        a.setLocality("测试市");
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        known.add(a);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        Address best = null;
        for (Address a : known) {
            double d = Store.km(latitude, longitude, a.getLatitude(), a.getLongitude());
            // The strict < keeps the earlier-added of two equally near entries. For example,
            // entries 0.5 and 1.5 km away give the first one, and a lone entry 2.5 km away gives
            // an empty list.
            if (d <= 2 && (best == null || d < Store.km(latitude, longitude, best.getLatitude(), best.getLongitude()))) best = a;
        }
        List<Address> found = new ArrayList<>();
        if (best != null) found.add(best);
        return found;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(latitude, longitude, max));
    }

    @Implementation
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        // The query "Mall east gate" matches an entry named "Mall", but not the reverse; max is
        // ignored.
        for (Address a : known) if (name.startsWith(a.getFeatureName())) found.add(a);
        listener.onGeocode(found);
    }
}
