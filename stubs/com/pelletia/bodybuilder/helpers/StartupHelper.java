package com.pelletia.bodybuilder.helpers;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's start-up, which is not rebuilt here: it shows nothing and leaves
 * the container empty.
 */
public class StartupHelper {

    public static void initialize(Context context, ViewGroup container) {
    }
}
