/*
 * Reports whether a network is connected right now, or holds back an action until a network with
 * internet capability appears. The deferred path registers a callback with the system connectivity
 * service, moves to the main thread, and unregisters the callback before it runs the action once.
 */
package com.me.snorefree.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

public class ConnectivityUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, as in airplane mode, the info is null and the answer is false.
        return info != null && info.isConnected();
    }

    /**
     * Runs the action once, on the main thread, as soon as a network with internet access is
     * available, then stops listening.
     */
    public static void waitForNetworkAndRun(Runnable action, Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            private boolean hasRun = false;

            @Override
            public void onAvailable(Network network) {
                // Callbacks can fire for several networks. The flag is read and set only on the
                // main thread, so any later post returns early.
                mainHandler.post(() -> {
                    if (hasRun) return;
                    hasRun = true;
                    cm.unregisterNetworkCallback(this);
                    action.run();
                });
            }
        });
    }
}
