/*
 * Shared static state holding the chosen skin's name and download URL.
 */
package com.solvero.skincraft.config;

public class Constans {
    // the skin that was chosen, set by whoever starts DetailSkinActivityNew
    public static String NAME_SKIN = "";
    public static String SKIN_URL = "";
}
