package com.me.snorefree.host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.stubs.ServiceStubServer;

import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * The manifest's application as Android starts it under Robolectric, which is the host here.
 * Android installs the manifest's content providers (FirebaseInitProvider,
 * ProcessLifecycleOwnerInitializer, ...) before Application.onCreate; Robolectric does not, so
 * this does it first. The app's HTTP services point at the local stand-in server.
 */
public class HostApplication extends SnorefreeApplication {

    private static ServiceStubServer server;

    /** The local stand-in for the app's HTTP services, started once for the process. */
    public static synchronized ServiceStubServer server() {
        if (server == null) {
            try {
                server = new ServiceStubServer();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("service stand-in", e);
            }
            server.start();
            System.setProperty("snorefree.productinfo.url", server.getBaseUrl());
            System.setProperty("snorefree.promo.url", server.getBaseUrl() + "promo/");
            System.setProperty("snorefree.mailchimp.url", server.getBaseUrl());
            System.setProperty("snorefree.media.url", server.getBaseUrl() + "promo/");
        }
        return server;
    }

    @Override
    public void onCreate() {
        server();
        // Each Robolectric test creates a new Application in the same process.
        FirebaseApp.clearInstancesForTest();
        // A new process starts with FileProvider's roots unread; each test has its own data folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException("content providers", e);
        }
        super.onCreate();
    }
}
