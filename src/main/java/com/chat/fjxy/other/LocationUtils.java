/*
 * Wraps the platform location service in static methods: status checks, a settings shortcut, a
 * single live subscription and reverse geocoding of a city. register drops any earlier
 * subscription and picks the best enabled provider for coarse, low-power criteria. It then hands
 * the listener the cached fix and subscribes a MyLocationListener. The three static fields hold
 * that one subscription, and unregister clears all of them. MyLocationListener reads sListener on
 * every event, so nothing is forwarded after unregister.
 */
package com.chat.fjxy.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.Locale;

/**
 * Device location through the platform LocationManager: one listener at a time, which first
 * gets the last known fix and then updates.
 */
public final class LocationUtils {

    /**
     * These three fields are the manager, the platform listener and the caller's listener of the
     * current subscription; all are null when nothing is registered.
     */
    private static LocationManager sLocationManager;
    private static LocationListener sLocationListener;
    private static OnLocationChangeListener sListener;

    private LocationUtils() {}

    private static Context getContext() {
        return Utils.getApp();
    }

    /**
     * Only the GPS provider counts here; isLocationEnabled also accepts network positioning.
     */
    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether any positioning (network or GPS) is switched on.
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * Opens the system location settings.
     */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The application context is not an Activity, so the new-task flag is required to start
        // the settings screen from it.
        getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Starts listening; the listener first gets the last known fix, if there is one.
     *
     * @param minTime     least milliseconds between updates
     * @param minDistance least metres between updates
     * @return false without location permission or provider
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }
        Context context = getContext();
        // Either fine or coarse permission is enough; register fails only when both are missing,
        // and then it leaves any existing subscription untouched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Only one subscription exists at a time, and the previous one is removed here. A later
        // false return (no manager or no enabled provider) therefore still leaves nothing
        // registered.
        unregister();
        sLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (sLocationManager == null) {
            return false;
        }
        // enabledOnly is true, so a provider the user switched off is never chosen, and null means
        // none is usable.
        String provider = sLocationManager.getBestProvider(getCriteria(), true);
        if (provider == null) {
            return false;
        }
        sListener = listener;
        Location location = sLocationManager.getLastKnownLocation(provider);
        if (location != null) {
            listener.getLastKnownLocation(location);
        }
        // The listener may call unregister from getLastKnownLocation, which also nulls
        // sLocationManager; going on would then fail at requestLocationUpdates.
        if (sListener == null) {
            // The listener unregistered itself from the last known fix.
            return true;
        }
        sLocationListener = new MyLocationListener();
        // This overload delivers updates on the calling thread's Looper, so register must run on a
        // thread that has one.
        sLocationManager.requestLocationUpdates(provider, minTime, minDistance, sLocationListener);
        return true;
    }

    public static void unregister() {
        if (sLocationManager != null && sLocationListener != null) {
            sLocationManager.removeUpdates(sLocationListener);
        }
        sLocationListener = null;
        sLocationManager = null;
        sListener = null;
    }

    /**
     * Criteria for getBestProvider: coarse accuracy at low power, with no speed, bearing or
     * altitude needed and no provider that may incur cost.
     */
    private static Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * The city for the coordinates, or "unknown" when it cannot be found.
     */
    public static String getLocality(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(getContext(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            // At most one address is requested. A null or empty list, a first address without a
            // locality, or any exception all end in "unknown".
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception ignored) {
            // No geocoder service or no network.
        }
        return "unknown";
    }

    private static class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(@NonNull Location location) {
            // sListener is read at event time rather than captured, so events that arrive after
            // unregister are dropped.
            if (sListener != null) {
                sListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (sListener != null) {
                sListener.onStatusChanged(provider, status, extras);
            }
        }

        /**
         * Provider switches are not passed on, because the caller's interface has no methods for
         * them.
         */
        @Override
        public void onProviderEnabled(@NonNull String provider) {}

        @Override
        public void onProviderDisabled(@NonNull String provider) {}
    }

    public interface OnLocationChangeListener {

        /**
         * 获取最后一次保留的坐标
         */
        void getLastKnownLocation(Location location);

        /**
         * 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
         */
        void onLocationChanged(Location location);

        /**
         * provider的在可用、暂时不可用和无服务三个状态直接切换时触发此函数
         */
        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
