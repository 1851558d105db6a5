// Stand-in for the outside ad service com.aliendroid.alienads, which is not rebuilt here: each interstitial
// only logs which one was asked for.
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;

public class AliendroidIntertitial {
    public static void ShowIntertitialAlienMediation(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialAlienMediation");
    }

    public static void ShowIntertitialAlienView(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialAlienView");
    }

    public static void ShowIntertitialGoogleAds(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialGoogleAds");
    }

    public static void ShowIntertitialUnity(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialUnity");
    }

    public static void ShowIntertitialMopub(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialMopub");
    }

    public static void ShowIntertitialApplovinMax(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialApplovinMax");
    }

    public static void ShowIntertitialApplovinDis(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialApplovinDis");
    }

    public static void ShowIntertitialIron(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialIron");
    }

    public static void ShowIntertitialFAN(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialFAN");
    }

    public static void ShowIntertitialSartApp(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval) {
        Log.i("AliendroidIntertitial", "ShowIntertitialSartApp");
    }

    /**
     * Unlike the real library, which loads and shows a full-screen ad for idIntertitial, every
     * method here only logs its own name under the tag "AliendroidIntertitial"; ids, interval and
     * keywords are ignored, and nothing is shown.
     */
    public static void ShowIntertitialAdmob(Activity activity, String selectBackupAds, String idIntertitial, String idIntertitialBackup, int interval,
                                            String hpk1, String hpk2, String hpk3, String hpk4, String hpk5) {
        Log.i("AliendroidIntertitial", "ShowIntertitialAdmob");
    }
}
