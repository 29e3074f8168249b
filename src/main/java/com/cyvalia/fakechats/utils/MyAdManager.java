/*
 * Keeps one interstitial ad in a static field: createAd builds it and starts loading it, and getAd
 * returns it, which is null before the first createAd.
 */
package com.cyvalia.fakechats.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdManager {

    private static MyAdManager singleton=null;
    private static InterstitialAd interstitialAd;

    public static MyAdManager getInstance(){
            if(singleton == null)
                singleton = new MyAdManager();

            return singleton;
        }

    /**
     * Each call replaces the stored ad with a new instance and asks for a fresh load.
     */
    public static void createAd(Context pContext){

        interstitialAd=new InterstitialAd(pContext);

        if (!interstitialAd.isLoaded()) {
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public static InterstitialAd getAd(){
        return interstitialAd;
    }
}
