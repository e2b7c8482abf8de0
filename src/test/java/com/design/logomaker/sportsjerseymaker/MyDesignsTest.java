/*
 * Drives MyDesigns_Activity under Robolectric through its view-all modes. Each test clicks a
 * mode's button and checks that the grid's item count matches the .webp files in that mode's asset
 * folder. It then taps a cell and compares the file's centre pixel with what the target layer,
 * sticker or text shows. openAndTap does the opening and returns the expected colour, while
 * StartMyDesigns supplies click, tap, grid, render and settle. settle follows every tap because
 * Glide delivers images asynchronously through the main looper.
 */
package com.design.logomaker.sportsjerseymaker;

import static com.design.logomaker.sportsjerseymaker.StartMyDesigns.click;
import static com.design.logomaker.sportsjerseymaker.StartMyDesigns.grid;
import static com.design.logomaker.sportsjerseymaker.StartMyDesigns.render;
import static com.design.logomaker.sportsjerseymaker.StartMyDesigns.settle;
import static com.design.logomaker.sportsjerseymaker.StartMyDesigns.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.design.logomaker.sportsjerseymaker.adapter.ViewAllItemsAdapter;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyDesignsTest {
    private MyDesigns_Activity activity;
    private ViewAllItemsAdapter anyAdapter;

    @Before
    public void setUp() {
        // setup() runs onCreate, which fills the static layer fields that every test reads.
        activity = Robolectric.buildActivity(MyDesigns_Activity.class).setup().get();
        // Pos 0 is used only for its helper methods and the empty-grid test, which relies on 0
        // being a pos with no folder.
        anyAdapter = new ViewAllItemsAdapter(activity, 0);
    }

    @After
    public void tearDown() {
        // Clears Glide's state so that a load started in one test cannot land in the next.
        Glide.tearDown();
    }

    @Test
    public void imageModesLoadTheTappedFileIntoTheirLayer() throws IOException {
        // Each row holds a button label, its asset folder and the layer the tap must fill.
        // Overlays reads the gradients folder but targets the effect layer.
        Object[][] modes = {{"Images", "images", MyDesigns_Activity.mainBackground},
                {"Graphics", "graphics", MyDesigns_Activity.mainBackground},
                {"Gradients", "gradients", MyDesigns_Activity.mainBackground},
                {"Overlays", "gradients", MyDesigns_Activity.effectImageView},
                {"Effects", "effects", MyDesigns_Activity.effectImageView}};
        for (Object[] mode : modes) {
            ImageView layer = (ImageView) mode[2];
            // The red filter is set first, so that the assertNull below proves the tap clears any
            // filter on the layer.
            layer.setColorFilter(Color.RED);
            int expected = openAndTap((String) mode[0], (String) mode[1], 1);
            // Checks both conditions because the layer may still show the previous mode's image
            // while the new load is pending.
            settle(() -> layer.getDrawable() != null && centre(layer) == expected);
            assertEquals((String) mode[0], expected, centre(layer));
            assertNull(layer.getColorFilter());
        }
    }

    @Test
    public void imagesShowAnAdAtPositionFiveAndEveryImageAroundItAndCloseOnATap() throws IOException {
        // Position 6 comes after the ad at position 5, so it shows the sixth file, index 5: 6 -
        // 1*(6+1)/6 = 5 in openAndTap's mapping.
        int sixthImage = openAndTap("Images", "images", 6);
        settle(() -> MyDesigns_Activity.mainBackground.getDrawable() != null && centre(MyDesigns_Activity.mainBackground) == sixthImage);
        assertEquals(sixthImage, centre(MyDesigns_Activity.mainBackground));
        // In the images grid, position 5 is the ad cell and position 4 the fifth image. An ad cell
        // shows the nested native list and hides cb, and an image cell does the reverse.
        View adCell = grid().findViewHolderForAdapterPosition(5).itemView;
        View imageCell = grid().findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, adCell.findViewById(R.id.nativeRecyclerView).getVisibility());
        assertEquals(View.GONE, adCell.findViewById(R.id.cb).getVisibility());
        assertEquals(View.GONE, imageCell.findViewById(R.id.nativeRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, imageCell.findViewById(R.id.cb).getVisibility());
        // A tap on an image also dismisses the dialog.
        assertFalse(MyDesigns_Activity.viewAllDialog.isShowing());
    }

    @Test
    public void stickerModesAddTheTappedFileAsASticker() throws IOException {
        String[][] modes = {{"Logos", "Logos"}, {"Shapes", "custom"}, {"Letters", "Letter"}};
        // Only Shapes (the custom folder) tints its previews white with SRC_ATOP, and the other
        // modes leave the filter null. PorterDuffColorFilter equality compares colour and mode.
        PorterDuffColorFilter whiteTint = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        for (String[] mode : modes) {
            Sticker before = MyDesigns_Activity.stickerView.getCurrentSticker();
            int expected = openAndTap(mode[0], mode[1], 1);
            // Compared by identity: each tap adds a new sticker object, so the current one changes
            // even when the same file is tapped again.
            settle(() -> MyDesigns_Activity.stickerView.getCurrentSticker() != before);
            assertTrue(mode[0], MyDesigns_Activity.stickerView.getCurrentSticker() instanceof DrawableSticker);
            Bitmap shown = render(MyDesigns_Activity.stickerView);
            // The stub StickerView draws the newest sticker centred and unscaled, so the view's
            // centre pixel is the file's centre pixel.
            assertEquals(mode[0], expected, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            ImageView preview = grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
            assertEquals(mode[0], mode[1].equals("custom") ? whiteTint : null, preview.getColorFilter());
        }
    }

    @Test
    public void maskModesPaintTheSelectedTextInTheTappedFile() throws IOException {
        ((EditText) activity.findViewById(R.id.textInput)).setText("Hello");
        // Adds a black "Hello" TextSticker that becomes current, so the mask modes have text to
        // paint.
        click(activity, "Add text");
        String[][] modes = {{"Text colour", "TextGradients"}, {"Text texture", "textures"}};
        for (String[] mode : modes) {
            int expected = openAndTap(mode[0], mode[1], 1);
            // Passes only once every fully opaque pixel has the file's centre colour. Antialiased
            // edge pixels have alpha below 255 and are ignored.
            settle(() -> textColours(render(MyDesigns_Activity.stickerView)) == expected);
            assertEquals(mode[0], expected, textColours(render(MyDesigns_Activity.stickerView)));
        }
    }

    @Test
    public void maskTapWithoutASelectedTextStickerChangesNothing() throws IOException {
        // With no sticker yet, the mask tap has nothing to paint. settle(() -> false) simply runs
        // the looper for the full two seconds.
        openAndTap("Text colour", "TextGradients", 0);
        settle(() -> false);
        assertNull(MyDesigns_Activity.stickerView.getCurrentSticker());

        // A DrawableSticker becomes current here, and the following mask tap must leave the render
        // pixel-identical because that sticker is not text.
        openAndTap("Logos", "Logos", 0);
        settle(() -> MyDesigns_Activity.stickerView.getCurrentSticker() != null);
        Bitmap before = render(MyDesigns_Activity.stickerView);
        openAndTap("Text colour", "TextGradients", 0);
        settle(() -> false);
        assertTrue(before.sameAs(render(MyDesigns_Activity.stickerView)));
    }

    @Test
    public void aPosWithNoFolderGivesAnEmptyGrid() {
        assertEquals(0, anyAdapter.getItemCount());
    }

    @Test
    public void convertDrawableToBitmapDrawsAtTheDrawablesOwnSize() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLUE);
        // 5 by 3 is the intrinsic size the bitmap must take, and (4, 2) is its bottom-right pixel,
        // which proves the fill reaches the last pixel.
        drawable.setSize(5, 3);
        Bitmap bitmap = anyAdapter.convertDrawableToBitmap(drawable);
        assertEquals(5, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        assertEquals(Color.BLUE, bitmap.getPixel(4, 2));
    }

    /** Opens a mode by its button, checks that its grid lists the folder, taps cell n and returns its file's colour. */
    private int openAndTap(String label, String folder, int n) throws IOException {
        // The platform's own images/ folder adds .png files, which the grid leaves out.
        String[] files = Arrays.stream(activity.getAssets().list(folder)).filter(f -> f.endsWith(".webp")).toArray(String[]::new);
        click(activity, label);
        RecyclerView grid = grid();
        // Images puts an ad cell after each five files.
        int ads = folder.equals("images") ? 1 : 0;
        // In images there is one ad after each full group of five files, so 12 files give 12 +
        // 12/5 = 14 items. Integer division drops a partial group.
        assertEquals(label, files.length + ads * files.length / 5, grid.getAdapter().getItemCount());
        tap(n);
        // Maps a grid position to a file index by subtracting the ads before it, since ads sit at
        // positions 5, 11, 17 and so on. So n=6 gives 6 - 7/6 = 5, n=12 gives 12 - 13/6 = 10, and
        // n=4 gives 4. For other folders ads is 0 and n is the index itself.
        Bitmap file = BitmapFactory.decodeStream(activity.getAssets().open(folder + "/" + files[n - ads * (n + 1) / 6]));
        return file.getPixel(file.getWidth() / 2, file.getHeight() / 2);
    }

    private int centre(ImageView view) {
        // Draws the drawable at its own size rather than the view's, so its centre is comparable
        // with the file's centre.
        Bitmap bitmap = anyAdapter.convertDrawableToBitmap(view.getDrawable());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The one colour of the opaque pixels, or 0 when there are none or more than one. */
    private static int textColours(Bitmap bitmap) {
        int colour = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Opaque pixels always have alpha 255 and so never equal 0, which leaves 0 free to
                // mean "none yet" or "more than one colour".
                if (Color.alpha(pixel) == 255 && colour != 0 && pixel != colour) return 0;
                if (Color.alpha(pixel) == 255) colour = pixel;
            }
        }
        return colour;
    }
}
