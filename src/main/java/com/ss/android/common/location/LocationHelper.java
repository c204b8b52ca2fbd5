package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WebViewCompat;

import java.util.List;
import java.util.Locale;

/**
 * The device's last known place: a location from the system's providers, resolved to an address
 * (with its city as locality) by the Geocoder. The last result is kept in preferences, so it is
 * known again after a restart.
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    private static final String PREFS_NAME = "location_info";

    private static LocationHelper sInstance;

    private final Context context;
    private final SharedPreferences prefs;
    private Address address;
    private long locationTime;
    private boolean refreshing;
    private LocationListener pendingListener;

    private LocationHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.contains("latitude") && prefs.contains("longitude")) {
            Address a = new Address(Locale.getDefault());
            a.setLatitude(Double.longBitsToDouble(prefs.getLong("latitude", 0L)));
            a.setLongitude(Double.longBitsToDouble(prefs.getLong("longitude", 0L)));
            a.setLocality(prefs.getString("locality", null));
            address = a;
            locationTime = prefs.getLong("time", 0L);
        }
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new LocationHelper(app != null ? app : context);
        }
        return sInstance;
    }

    /**
     * The last known address, or null when no location is known yet.
     */
    public synchronized Address getAddress() {
        return address;
    }

    public Address getLastAddress() {
        return getAddress();
    }

    /**
     * When the known location was taken, in ms; 0 when none is known.
     */
    public synchronized long getLocationTime() {
        return locationTime;
    }

    /**
     * Takes the newest last-known location of the providers now and asks the network provider
     * for a fresh one; each result is resolved to an address off the main thread.
     */
    public void refreshLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || WebViewCompat.getLocationTime(l) > WebViewCompat.getLocationTime(best))) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            Logger.w(TAG, "no location permission");
            return;
        }
        if (best != null) {
            resolve(best);
        }
        synchronized (this) {
            refreshing = true;
        }
        try {
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        synchronized (LocationHelper.this) {
                            if (pendingListener == this) {
                                refreshing = false;
                                pendingListener = null;
                            }
                        }
                        resolve(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                LocationListener previous;
                synchronized (this) {
                    previous = pendingListener;
                    pendingListener = listener;
                }
                if (previous != null) {
                    lm.removeUpdates(previous);
                }
                lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener, Looper.getMainLooper());
                return;
            }
        } catch (Exception e) {
            Logger.w(TAG, "request location failed: " + e);
        }
        synchronized (this) {
            refreshing = false;
        }
    }

    private void resolve(final Location location) {
        if (location == null) {
            return;
        }
        new Thread("LocationHelper") {
            @Override
            public void run() {
                String locality = null;
                try {
                    locality = queryLocality(location.getLatitude(), location.getLongitude());
                } catch (Exception e) {
                    Logger.d(TAG, "locality lookup failed: " + e);
                }
                Address a = new Address(Locale.getDefault());
                a.setLatitude(location.getLatitude());
                a.setLongitude(location.getLongitude());
                a.setLocality(locality);
                long time = WebViewCompat.getLocationTime(location);
                synchronized (LocationHelper.this) {
                    if (time < locationTime) {
                        return;
                    }
                    address = a;
                    locationTime = time;
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("latitude", Double.doubleToLongBits(a.getLatitude()));
                editor.putLong("longitude", Double.doubleToLongBits(a.getLongitude()));
                editor.putString("locality", locality);
                editor.putLong("time", time);
                editor.commit();
            }
        }.start();
    }

    /**
     * The city at the coordinates, by the Geocoder; null when it knows none. Blocks on the
     * network, and throws when no geocoding service is available.
     */
    public static String queryLocality(double latitude, double longitude) throws Exception {
        if (sInstance == null || !Geocoder.isPresent()) {
            throw new IllegalStateException("no geocoder");
        }
        Geocoder geocoder = new Geocoder(sInstance.context, Locale.getDefault());
        List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
        if (list != null && !list.isEmpty()) {
            String locality = list.get(0).getLocality();
            return StringUtils.isEmpty(locality) ? null : locality;
        }
        return null;
    }
}
