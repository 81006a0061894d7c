// Stand-in for the ad service's MobileAds: no ads are served here; it only keeps the app id it is given.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    /**
     * Unlike the library, where initialize starts the ads SDK, this does not. The appId field
     * exists only in this stub.
     */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
