/*
 * Hosts the design screen. onCreate stores three stacked views in static fields. openViewAll
 * builds a grid dialog whose adapter mode comes from the clicked button's tag, and addText puts
 * the typed text on the sticker layer. The statics hold the views of the last created activity,
 * and the tests read them too, so onCreate must run before a grid is opened. Each openViewAll
 * replaces viewAllDialog with the newest dialog.
 */
package com.design.logomaker.sportsjerseymaker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.design.logomaker.sportsjerseymaker.Utils.GetDisplayMatrix;
import com.design.logomaker.sportsjerseymaker.adapter.ViewAllItemsAdapter;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

/**
 * The design editor: a background, an effect layer over it and a sticker layer over both. The
 * layers and the open grid dialog are static, as ViewAllItemsAdapter reads them.
 */
public class MyDesigns_Activity extends Activity {
    public static ImageView mainBackground;
    public static ImageView effectImageView;
    public static StickerView stickerView;
    public static Dialog viewAllDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_designs);
        mainBackground = findViewById(R.id.mainBackground);
        effectImageView = findViewById(R.id.effectImageView);
        stickerView = findViewById(R.id.stickerView);
    }

    /** Opens the grid of one mode; each mode's button holds its pos in its tag. */
    public void openViewAll(View button) {
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, GetDisplayMatrix.COLUMNS));
        // The tag must be a String holding an int: a missing tag or a non-numeric one makes
        // parseInt throw NumberFormatException.
        grid.setAdapter(new ViewAllItemsAdapter(this, Integer.parseInt((String) button.getTag())));
        // A full-screen theme, so the grid spans the display width that GetDisplayMatrix divides
        // into COLUMNS cells.
        viewAllDialog = new Dialog(this, android.R.style.Theme_Material_NoActionBar);
        viewAllDialog.setContentView(grid);
        viewAllDialog.show();
    }

    /** Adds the typed text as a sticker, which becomes the selected one. */
    public void addText(View button) {
        EditText textInput = findViewById(R.id.textInput);
        // Every call adds a new sticker, so earlier text stickers stay on the layer.
        stickerView.addSticker(new TextSticker(textInput.getText().toString()));
    }
}
