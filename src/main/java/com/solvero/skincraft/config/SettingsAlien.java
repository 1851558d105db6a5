/*
 * Holds app-wide settings as mutable statics that the skin screen reads: the coin balance and
 * price, switches for reward mode and the 3D viewer, and ad network names, unit ids and keywords.
 */
package com.solvero.skincraft.config;

public class SettingsAlien {
    // coins, read from and written to the preferences "Settings", key "id"
    public static int COINS = 0;
    /**
     * Coins taken per download or install; the tests see a balance of 25 drop to 15.
     */
    public static int USE_COINS_FOR_SKIN = 10;
    /**
     * With "0" the tests expect a download to go ahead with no coin check.
     */
    public static String ON_OFF_MODE_REWARD = "1";

    // "1": URL_SKIN_TOOL + the skin's URL; "0": the built-in viewer page
    public static String MODE_3D_SKIN_VIEW = "0";
    public static String URL_SKIN_TOOL = "";

    public static String SELECT_MAIN_ADS = "ADMOB";
    public static String SELECT_BACKUP_ADS = "";
    /**
     * The tests expect "1" to put a banner and "0" a native ad into layAds.
     */
    public static String SWITCH_BANNER_NATIVES = "1";
    public static String MAIN_ADS_BANNER = "";
    public static String BACKUP_ADS_BANNER = "";
    public static String MAIN_ADS_NATIVES = "";
    public static String BACKUP_ADS_NATIVES = "";
    public static String MAIN_ADS_INTERTITIAL = "";
    public static String BACKUP_ADS_INTERTITIAL = "";
    public static int INTERVAL = 0;
    public static String HIGH_PAYING_KEYWORD1 = "";
    public static String HIGH_PAYING_KEYWORD2 = "";
    public static String HIGH_PAYING_KEYWORD3 = "";
    public static String HIGH_PAYING_KEYWORD4 = "";
    public static String HIGH_PAYING_KEYWORD5 = "";
}
