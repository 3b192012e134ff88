package com.pelletia.bodybuilder.helpers;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's banner, which is not rebuilt here: it shows nothing and leaves
 * the container empty.
 */
public class StartupHelperExtra {

    public static void initialize(Context context, ViewGroup container) {
    }
}
