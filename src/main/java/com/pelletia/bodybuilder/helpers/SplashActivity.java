package com.pelletia.bodybuilder.helpers;

/**
 * Holds the store developer id that the home screen's store links end with.
 */
public class SplashActivity {

    public static String developerId = "Pelletia";
}
