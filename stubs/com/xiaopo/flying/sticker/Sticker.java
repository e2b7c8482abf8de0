/*
 * Holds no matrix, so stickers never move.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

/** Stand-in for the sticker library: one item on a StickerView, drawn from (0, 0) at its own size. */
public abstract class Sticker {
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
