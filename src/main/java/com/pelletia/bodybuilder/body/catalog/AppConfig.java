package com.pelletia.bodybuilder.body.catalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;

/**
 * App-wide settings: the typefaces of the screens, whether the intro is still due, and the
 * formatting of the catalogue's HTML descriptions.
 */
public class AppConfig {

    private static final String PREFERENCES = "app_config";
    private static final String SHOW_INTRO = "show_intro";

    public static Typeface boldTypeface;
    public static Typeface regularTypeface;

    public static void initialize(Context context) {
        boldTypeface = Typeface.DEFAULT_BOLD;
        regularTypeface = Typeface.DEFAULT;
    }

    /**
     * True until setShowIntro stores false.
     */
    public static boolean shouldShowIntro(Context context) {
        return preferences(context).getBoolean(SHOW_INTRO, true);
    }

    public static void setShowIntro(boolean showIntro, Context context) {
        preferences(context).edit().putBoolean(SHOW_INTRO, showIntro).apply();
    }

    /**
     * The catalogue's HTML (<br>, <b>, <font color>) as styled text.
     */
    public static CharSequence formatDescription(String description) {
        return Html.fromHtml(description);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
