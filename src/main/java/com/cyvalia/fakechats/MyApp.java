/*
 * Application object that starts the Google Mobile Ads SDK at launch with the app id from string
 * resources. It also holds two in-memory ad counters: when an ad last showed and how many have
 * shown. Both counters start at zero with each new process.
 */
package com.cyvalia.fakechats;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApp extends Application {
    private long lastTimeAdShowed;
    private int adCountShown;

    public int getadCountShown(){
        return adCountShown;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
    }

    public long getLastTimeAdShowed() { return lastTimeAdShowed; }

    public void setLastTimeAdShowed(long lastTimeAdShowed) {
        this.lastTimeAdShowed = lastTimeAdShowed;
    }

    public void setadCountShown(int adCountShown){
        this.adCountShown = adCountShown;
    }
}
