// Stand-in for the outside ad service com.aliendroid.alienads, which is not rebuilt here: each native ad
// puts one plain view into the given layout that names the placement that was asked for.
package com.aliendroid.alienads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AliendroidNative {
    /**
     * Unlike the real library, which loads a native ad for idNative, each method here only shows
     * the same labelled TextView as the banner stub.
     */
    public static void SmallNativeAlien(Activity activity, RelativeLayout layout, String selectBackupAds, String idNative, String idNativeBackup) {
        AliendroidBanner.show(activity, layout, "SmallNativeAlien");
    }

    public static void SmallNativeMax(Activity activity, RelativeLayout layout, String selectBackupAds, String idNative, String idNativeBackup) {
        AliendroidBanner.show(activity, layout, "SmallNativeMax");
    }

    public static void SmallNativeFan(Activity activity, RelativeLayout layout, String selectBackupAds, String idNative, String idNativeBackup) {
        AliendroidBanner.show(activity, layout, "SmallNativeFan");
    }

    public static void SmallNativeStartApp(Activity activity, RelativeLayout layout, String selectBackupAds, String idNative, String idNativeBackup) {
        AliendroidBanner.show(activity, layout, "SmallNativeStartApp");
    }

    public static void SmallNativeAdmob(Activity activity, RelativeLayout layout, String selectBackupAds, String idNative, String idNativeBackup,
                                        String hpk1, String hpk2, String hpk3, String hpk4, String hpk5) {
        AliendroidBanner.show(activity, layout, "SmallNativeAdmob");
    }
}
