package com.pelletia.bodybuilder.helpers;

import android.content.Context;

/**
 * Stand-in for the store's rating prompt, which is not rebuilt here: it shows nothing.
 */
public class RateHelper {

    public static void initialize(Context context) {
    }
}
