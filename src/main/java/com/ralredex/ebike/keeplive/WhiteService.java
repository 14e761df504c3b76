/*
 * Runs a foreground service that keeps a "trip" notification up and feeds GPS fixes into the
 * shared LocationProvider. onCreate posts the notification before it registers the GPS listener.
 * onStartCommand posts it again on every start and returns START_STICKY, so the system may
 * recreate the service after killing it. onDestroy leaves the foreground state and removes the
 * listener.
 */
package com.ralredex.ebike.keeplive;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.util5.Logger;
import app.util5.PendingIntentFlags;

import com.ralredex.ebike.R;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;

import location.LocationProvider;

public class WhiteService extends Service {

    public LocationManager locationManager;
    public LocationListener locationListener;

    /**
     * Declares no members, so a bound client gets only the connection itself and no access to the
     * service.
     */
    public class LocalBinder extends Binder {

    }

    /**
     * Runs before every notification build, because the builder in startForegroundTrip posts to
     * the channel id "trip" and needs that channel to exist first.
     */
    public final void createTripChannel() {
        // 创建 NotificationChannel（仅适用于 Android 8.0 及以上）
        NotificationChannel channel = new NotificationChannel(
                "trip",
                "trip",
                NotificationManager.IMPORTANCE_HIGH
        );

        // 获取通知管理器并注册 channel
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        // Returns without registering when neither fine nor coarse location is granted.
        // locationManager and locationListener then stay null, which is why stopLocationUpdates
        // checks both.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Handle permission not granted
            return;
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
            }

            @Override
            public void onLocationChanged(@NonNull Location location) {
                if (location != null) {
                    Logger.logTagged("keep_service", "Lat: " + location.getLatitude() + ", Lng: " + location.getLongitude());
                    // Each fix replaces the location held by LocationProvider, so other code reads
                    // the latest GPS position from there and not from this service.
                    LocationProvider.getInstance().updateLocation(location);
                }
            }
        };
        // Updates are requested from GPS only, with a minimum interval of 30000 ms and a minimum
        // move of 50 metres between fixes.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000L, 50.0F, locationListener);
    }

    public final void startForegroundTrip() {
        createTripChannel();
        Intent intent = new Intent(this, HostActivity.class);
        // Tapping the notification opens HostActivity through this pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 10000, intent, PendingIntentFlags.getPendingIntentFlags(false));
        Notification notification = new NotificationCompat.Builder(this, "trip")
                .setContentTitle("Velora")
                .setContentText("Ongoing Trip")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.small_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).build();

        // The id stays 1000 on every call. Repeated calls from onStartCommand replace the same
        // notification instead of adding another.
        startForeground(1000, notification);
    }

    public final void stopLocationUpdates() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        Logger.logTagged("keep_service", "WhiteService ---------------->onCreate()");
        super.onCreate();
        startForegroundTrip();
        startLocationUpdates();
    }

    @Override
    public void onDestroy() {
        Logger.logTagged("keep_service", "WhiteService ---------------->onDestroy()");
        // 取消前台服务
        stopForeground(true);
        super.onDestroy();
        // Runs after leaving the foreground state, so GPS updates stop once the service is gone.
        stopLocationUpdates();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logTagged("keep_service", "WhiteService ---------------->onStartCommand()");
        startForegroundTrip();
        // START_STICKY asks the system to restart the service after it is killed, and
        // onStartCommand then posts the notification again.
        return START_STICKY;
    }
}
