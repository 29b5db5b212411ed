package com.evvalia.airtelbalancecheck.utility;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's font: the system sans-serif.
 */
public class FontUtils {

    public static Typeface getDefaultFont(Context context) {
        return Typeface.SANS_SERIF;
    }
}
