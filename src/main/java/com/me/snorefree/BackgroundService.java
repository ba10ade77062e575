package com.me.snorefree;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import javax.annotation.Nullable;

public class BackgroundService extends Service {

    private static final String TAG = null;
    public static String url = "";
    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Plays whatever the static url holds, so it must be set before the service is started.
        // A second start replaces the player that is already looping.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, Uri.parse(url));
        // After the system restarts a killed process the static url is empty again, and nothing
        // can be played.
        if (player == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        player.setLooping(true);
        player.setVolume(100, 100);
        player.start();
        // START_STICKY lets the system restart the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
