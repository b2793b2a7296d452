/*
 * Started service that picks the newest last-known location among the enabled providers. It
 * reverse-geocodes that location on a background thread and saves province, city, district, postal
 * code, latitude and longitude to the default preferences through SpManager. The service stops
 * itself right after starting that thread, so the save runs on its own. With no known location
 * nothing is saved.
 */
package com.dorlara.facecoin.service;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.dorlara.facecoin.manager.SpManager;

import java.util.List;
import java.util.Locale;

/**
 * 定位服务：取最近一次定位，解析出省市区后保存，供请求时带上
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Location location = lastKnownLocation();
        if (location != null) {
            // 地址解析要联网，放在子线程
            new Thread(() -> saveLocation(location)).start();
        }
        // The geocoding thread is not tied to the service's lifetime; it only needs the service as
        // a Context.
        stopSelf();
        return START_NOT_STICKY;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, and the fix with the latest getTime
            // wins; for example, a network fix taken 5 s after the gps fix is kept.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; handled the same as having no location.
            return null;
        }
        return best;
    }

    private void saveLocation(Location location) {
        // Empty strings are the defaults, so the save below still runs with just the coordinates
        // when geocoding fails or finds nothing.
        String province = "", city = "", district = "", cityCode = "";
        try {
            // Asks for at most one address; the Chinese locale shapes the returned place names.
            List<Address> addresses = new Geocoder(this, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                province = nonNull(address.getAdminArea());
                city = nonNull(address.getLocality());
                district = nonNull(address.getSubLocality());
                // The postal code is what gets stored in the cityCode slot.
                cityCode = nonNull(address.getPostalCode());
            }
        } catch (Exception ignored) {
            // 没有地址解析时只保存经纬度
        }
        SpManager.saveLocation(PreferenceManager.getDefaultSharedPreferences(this),
                province, city, district, cityCode,
                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    /**
     * Turns null address parts into empty strings before they are saved.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
