// Stand-in for the outside ad service com.aliendroid.alienads, which is not rebuilt here: each banner
// puts one plain view into the given layout that names the placement that was asked for.
package com.aliendroid.alienads;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AliendroidBanner {
    /**
     * Unlike the real library, which requests an ad for the given unit id from the named network,
     * this stub only shows a TextView reading "Ad: " and the method name; every id, backup choice
     * and keyword argument is ignored.
     */
    static void show(Activity activity, RelativeLayout layout, String placement) {
        TextView ad = new TextView(activity);
        ad.setText("Ad: " + placement);
        layout.removeAllViews();
        layout.addView(ad);
    }

    public static void SmallBannerAlienMediation(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerAlienMediation");
    }

    public static void SmallBannerAlienView(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerAlienView");
    }

    public static void SmallBannerGoogleAds(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerGoogleAds");
    }

    public static void SmallBannerUnity(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerUnity");
    }

    public static void SmallBannerMopub(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerMopub");
    }

    public static void SmallBannerApplovinDis(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerApplovinDis");
    }

    public static void SmallBannerApplovinMax(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerApplovinMax");
    }

    public static void SmallBannerFAN(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerFAN");
    }

    public static void SmallBannerStartApp(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerStartApp");
    }

    public static void SmallBannerIron(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup) {
        show(activity, layout, "SmallBannerIron");
    }

    public static void SmallBannerAdmob(Activity activity, RelativeLayout layout, String selectBackupAds, String idBanner, String idBannerBackup,
                                        String hpk1, String hpk2, String hpk3, String hpk4, String hpk5) {
        show(activity, layout, "SmallBannerAdmob");
    }
}
