// Stand-in for the Facebook SDK's FacebookSdk: nothing to set up, the login stand-in talks to no server.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
