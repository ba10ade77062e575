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
        player = MediaPlayer.create(this, Uri.parse(url));
        player.setLooping(true);
        player.setVolume(100, 100);
        player.start();
        // START_STICKY lets the system restart the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.stop();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
