// Stand-in for the ads SDK's MobileAds (the real SDK is not served here): it only records the app
// id it was initialized with; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
