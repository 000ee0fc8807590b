/*
 * Scales dp by the screen density and rounds: 8 dp at density 1.5 gives 12 px.
 */
package com.lannero.onedating.constant;

import android.content.Context;

public class Tools {

    /**
     * Converts density-independent pixels to pixels on this screen, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
