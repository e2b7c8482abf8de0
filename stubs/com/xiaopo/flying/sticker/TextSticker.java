/*
 * Draws one unwrapped line at a fixed 72-pixel size, whereas the library's TextSticker lays its
 * text out within a resizable box.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/** Stand-in for the sticker library: a sticker that draws one line of text, plain or masked. */
public class TextSticker extends Sticker {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(String text) {
        this.text = text;
        paint.setTextSize(72);
        paint.setColor(Color.BLACK);
    }

    /**
     * Fills the text with the bitmap, stretched over the text's box, instead of its plain colour.
     * Nothing that calls it tells what the int does, so it is taken and not used.
     */
    public TextSticker setMask(Bitmap mask, int unused) {
        BitmapShader shader = new BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix stretch = new Matrix();
        stretch.setScale((float) getWidth() / mask.getWidth(), (float) getHeight() / mask.getHeight());
        shader.setLocalMatrix(stretch);
        paint.setShader(shader);
        return this;
    }

    @Override
    public int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getHeight() {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
