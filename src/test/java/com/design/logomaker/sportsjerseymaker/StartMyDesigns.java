/*
 * Holds the helpers that MyDesignsTest imports statically, plus a run test that plays a scripted
 * session. click searches the view tree depth-first for the first TextView whose text equals the
 * label. grid and tap reach into the single RecyclerView that openViewAll sets as the dialog's
 * content, so a grid must be open first. settle advances the paused main looper so that posted
 * work and Glide callbacks run.
 */
package com.design.logomaker.sportsjerseymaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: Robolectric hosts MyDesigns_Activity, applies the steps given in -Dsteps (separated
 * by ';': "click LABEL", "type WORD", "tap N"), waits for Glide after each and writes the screen to
 * target/screen.png and the open dialog to target/dialog.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMyDesigns {
    @Test
    public void run() throws IOException {
        MyDesigns_Activity activity = Robolectric.buildActivity(MyDesigns_Activity.class).setup().get();
        // With no -Dsteps, the split yields one empty step, which matches no verb and only
        // settles. Each verb needs its argument after a space, because verb[1] is read unchecked.
        for (String step : System.getProperty("steps", "").split(";")) {
            // The limit of 2 keeps spaces inside the argument, so "click Text colour" clicks that
            // whole label.
            String[] verb = step.trim().split(" ", 2);
            if (verb[0].equals("click")) click(activity, verb[1]);
            else if (verb[0].equals("type")) ((EditText) activity.findViewById(R.id.textInput)).setText(verb[1]);
            else if (verb[0].equals("tap")) tap(Integer.parseInt(verb[1]));
            // A supplier that never holds makes every step idle the full 100 rounds.
            settle(() -> false);
        }
        save(activity.getWindow().getDecorView(), "target/screen.png");
        // The dialog has its own window outside the activity's decor view, so it is rendered and
        // saved separately.
        if (MyDesigns_Activity.viewAllDialog != null && MyDesigns_Activity.viewAllDialog.isShowing())
            save(MyDesigns_Activity.viewAllDialog.getWindow().getDecorView(), "target/dialog.png");
    }

    /** Clicks the view whose text is label. */
    static void click(MyDesigns_Activity activity, String label) {
        // A label that matches no view makes find return null, and performClick then throws.
        find(activity.getWindow().getDecorView(), label).performClick();
    }

    private static View find(View view, String label) {
        // contentEquals compares with any CharSequence, so labels held as spanned text still
        // match.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        // The loop condition doubles as the ViewGroup check, so a leaf view falls straight through
        // to null. The first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** The grid of the open dialog, once it shows all its items. */
    static RecyclerView grid() {
        // openViewAll sets the RecyclerView as the dialog content, so it is the only child of the
        // content frame.
        RecyclerView grid = (RecyclerView) ((ViewGroup) MyDesigns_Activity.viewAllDialog.findViewById(android.R.id.content)).getChildAt(0);
        // Waits until every item is laid out, so that findViewHolderForAdapterPosition finds any
        // position. If not all items fit on screen, the counts never match and this waits the full
        // two seconds.
        settle(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
        return grid;
    }

    /** Taps the image of grid item n. */
    static void tap(int n) {
        // Clicks the imageView inside the cell, not the cell itself. n is an adapter position,
        // which in the images grid also counts ad cells.
        grid().findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.imageView).performClick();
    }

    /** Runs the main looper until done holds, for two seconds at most, so that Glide's loads land. */
    static void settle(BooleanSupplier done) {
        // Runs at most 100 rounds of 20 ms looper time plus 20 ms real sleep. The sleep gives
        // Glide's background threads time to finish before the looper runs their results.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** What the view shows. */
    static Bitmap render(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Calls draw rather than onDraw, so the background and any children are included.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(View view, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            render(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
