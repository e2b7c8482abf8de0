/*
 * Computes square grid-cell sizes from the screen width, which is read once, when the object is
 * constructed.
 */
package com.design.logomaker.sportsjerseymaker.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Sizes a cell of the view-all grid from the display, so that COLUMNS square cells fill its width. */
public class GetDisplayMatrix {
    public static final int COLUMNS = 3;
    private final DisplayMetrics displayMetrics;

    public GetDisplayMatrix(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public void set_all_bg_matrix(LinearLayout layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // This is integer division, so a 1080-pixel-wide display gives 360-pixel cells, and with
        // 1081 pixels the spare pixel is left unused.
        params.width = displayMetrics.widthPixels / COLUMNS;
        params.height = params.width;
        layout.setLayoutParams(params);
    }
}
