/*
 * Shows a grid of .webp images from one asset folder and applies the tapped image to the editing
 * screen. The int passed to the constructor picks the mode: it decides which folder the
 * constructor lists and, again in onBindViewHolder, which path prefix each cell loads and what a
 * tap does. A tap sets the background image, sets the effect image, adds a new drawable sticker,
 * or masks the text sticker that is currently selected. All targets are static views on
 * MyDesigns_Activity, so they must be non-null by the time a cell is tapped. In mode 1, one cell
 * in every six shows a native ad list in place of the image card.
 */
package com.design.logomaker.sportsjerseymaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.design.logomaker.sportsjerseymaker.AdsLib.NativerecylerAdpter;
import com.design.logomaker.sportsjerseymaker.MyDesigns_Activity;
import com.design.logomaker.sportsjerseymaker.R;
import com.design.logomaker.sportsjerseymaker.Utils.GetDisplayMatrix;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;
import java.util.ArrayList;

public class ViewAllItemsAdapter extends RecyclerView.Adapter<ViewAllItemsAdapter.ViewHolder> {
    private String[] imageFiles;
    /**
     * Mode number. The same value chooses the folder in the constructor and the branch in
     * onBindViewHolder, so the two if chains must list the same folders for the same numbers.
     */
    private int pos;
    private Context context;

    /**
     * pos values 1, 2, 3, 4, 8, 15, 16, 22, 23 and 24 fill imageFiles. For any other value, a null
     * listing or an IOException, it stays null and getItemCount reports 0, so onBindViewHolder is
     * never reached.
     */
    public ViewAllItemsAdapter(Context context, int pos) {
        this.context = context;
        this.pos = pos;


        // on below line we are loading filenames from assets folder.
        if (pos==1) {
            try {
                // AssetManager.list returns the entries directly inside this folder, as bare
                // names. Asset paths are case sensitive, so "images" and "Logos" must match the
                // packaged folder names exactly.
                String[] files = context.getAssets().list("images");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        // The suffix test is case sensitive, so a file ending in ".WEBP", or a
                        // subfolder, is left out. The kept names stay in the order the listing
                        // returned them, and grid positions follow that order.
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    // Even when nothing matches, imageFiles becomes an empty array, not null. In
                    // both cases getItemCount still reports 0.
                    imageFiles = imageFilesList.toArray(new String[0]);
                }




            } catch (IOException e) {
                // The exception is only logged, so imageFiles keeps its null value and the grid
                // simply shows nothing.
                e.printStackTrace();
            }

        }else if (pos==2){
            try {
                String[] files = context.getAssets().list("graphics");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else if (pos==3){
            try {
                String[] files = context.getAssets().list("gradients");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }




            } catch (IOException e) {
                e.printStackTrace();
            }

        }else if (pos==4){
            try {
                // Modes 3 and 4 list the same folder. They differ only in the view a tap writes
                // to: mode 3 sets the main background and mode 4 sets the effect image.
                String[] files = context.getAssets().list("gradients");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }




            } catch (IOException e) {
                e.printStackTrace();
            }

        }else if (pos==8){
            try {
                String[] files = context.getAssets().list("Logos");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }




            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (pos==15) {
            try {
                String[] files = context.getAssets().list("custom");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }




        }
        else if (pos==16) {
            try {
                String[] files = context.getAssets().list("Letter");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }




            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        else if (pos==22) {
            try {
                String[] files = context.getAssets().list("TextGradients");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        else if (pos==23) {
            try {
                String[] files = context.getAssets().list("textures");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else if (pos==24){
            try {
                String[] files = context.getAssets().list("effects");

                if (files != null) {

                    ArrayList<String> imageFilesList = new ArrayList<>();

                    for (String file : files) {
                        if (file.endsWith(".webp")) { // Check if the file is an image
                            imageFilesList.add(file);
                        }
                    }

                    imageFiles = imageFilesList.toArray(new String[0]);
                }




            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @NonNull
    @Override
    public ViewAllItemsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent so its layout params apply. attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_items, parent, false);
        return new ViewHolder(view);
    }

    /**
     * This field is replaced each time a mode-1 ad slot binds, so it only ever refers to the most
     * recently bound ad list.
     */
    NativerecylerAdpter nativerecylerAdpter;
    @Override
    public void onBindViewHolder(@NonNull ViewAllItemsAdapter.ViewHolder holder, int position) {
        if (pos==1){
            // every sixth item shows a native ad instead of the image card
            try{int count = position+1;
                // The ad slot falls where position+1 is a multiple of 6, so positions 5, 11, 17
                // and so on. The position > 0 test adds nothing, since count%6==0 already needs
                // position of at least 5. The ad slots take no file, so index skips the count/6
                // ads up to here; an ad slot loads the file before it into its hidden image view.
                int index = position - count/6;
                if (position > 0&& count%6==0){
                Glide.with(context)
                        .load("file:///android_asset/images/" + imageFiles[index])
                        .placeholder(null)
                        .into(holder.imageView);
                // The ad branch hides the image card and shows the inner list. The else branch
                // below must undo this, because a recycled holder that last showed an ad would
                // otherwise keep the card hidden.
                holder.cardView.setVisibility(View.GONE);
                holder.nativeRecyclerView.setVisibility(View.VISIBLE);
                // A fresh ad adapter is built on every bind of an ad slot. A single-span
                // GridLayoutManager lays its items out in one column.
                nativerecylerAdpter = new NativerecylerAdpter(context, "");
                holder.nativeRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                holder.nativeRecyclerView.setAdapter(nativerecylerAdpter);
            }else {
                    // Example with 12 images: getItemCount gives 14. Position 4 has count 5 and
                    // index 4. Position 6 has count 7 and index 5. Position 13 has count 14 and
                    // index 11, the last file. So no index runs past the array.
                    Glide.with(context)
                            .load("file:///android_asset/images/" + imageFiles[index])
                            .placeholder(null)
                            .into(holder.imageView);
                    holder.nativeRecyclerView.setVisibility(View.GONE);
                    holder.cardView.setVisibility(View.VISIBLE);
                }


                // The listener is set again on every bind, replacing the one a recycled holder
                // had. The captured index therefore always matches the cell's current position.
                // The listener body runs after the surrounding try has finished, so exceptions
                // thrown on tap are not caught there.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Glide.with(context)
                                .load("file:///android_asset/images/" + imageFiles[index])
                                .placeholder(null)
                                .into(MyDesigns_Activity.mainBackground);

                        // Clearing the color filter keeps a tint set earlier on the background
                        // from staying over the new image.
                        MyDesigns_Activity.mainBackground.setColorFilter(null);
                        // Only mode 1 closes the dialog after a tap. In the other modes the dialog
                        // stays open, so the user can try several images in a row.
                        MyDesigns_Activity.viewAllDialog.dismiss();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (pos==2){
            try{
                // No ad slots exist outside mode 1, so the position is used directly as the file
                // index.
                Glide.with(context)
                        .load("file:///android_asset/graphics/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Glide.with(context)
                                .load("file:///android_asset/graphics/" + imageFiles[position])
                                .placeholder(null)
                                .into(MyDesigns_Activity.mainBackground);

                        MyDesigns_Activity.mainBackground.setColorFilter(null);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (pos==3){
            try{
                Glide.with(context)
                        .load("file:///android_asset/gradients/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Glide.with(context)
                                .load("file:///android_asset/gradients/" + imageFiles[position])
                                .placeholder(null)
                                .into(MyDesigns_Activity.mainBackground);

                        MyDesigns_Activity.mainBackground.setColorFilter(null);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        else if (pos==4){
            try{
                Glide.with(context)
                        .load("file:///android_asset/gradients/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Glide.with(context)
                                .load("file:///android_asset/gradients/" + imageFiles[position])
                                .placeholder(null)
                                .into(MyDesigns_Activity.effectImageView);

                        // Mode 4 writes to the effect image view rather than the main background.
                        // That is its only difference from mode 3.
                        MyDesigns_Activity.effectImageView.setColorFilter(null);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (pos==8){

            try{
                Glide.with(context)
                        .load("file:///android_asset/Logos/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap calls loadDataInSticker again, so tapping the same logo twice
                        // adds two separate stickers.
                        loadDataInSticker(context,"file:///android_asset/Logos/" + imageFiles[position]);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }else if (pos==15){
            try{
                Glide.with(context)
                        .load("file:///android_asset/custom/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                // ImageView.setColorFilter with a plain color uses SRC_ATOP mode. This paints
                // every non-transparent pixel of the preview white, while the shape stays visible
                // against the card. Only the preview is tinted; the sticker added on tap is not.
                holder.imageView.setColorFilter(Color.WHITE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDataInSticker(context,"file:///android_asset/custom/" + imageFiles[position]);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        else if (pos==16){
            try{
                Glide.with(context)
                        .load("file:///android_asset/Letter/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDataInSticker(context,"file:///android_asset/Letter/" + imageFiles[position]);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        else if (pos==22){
            try{
                Glide.with(context)
                        .load("file:///android_asset/TextGradients/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image is not added as a new sticker. It becomes a mask on the
                        // selected text sticker, and nothing happens if the current sticker is not
                        // text.
                        loadDataInTextSticker(context,"file:///android_asset/TextGradients/" + imageFiles[position]);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        else if (pos==23){
            try{
                Glide.with(context)
                        .load("file:///android_asset/textures/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Textures use the same masking path as the gradients in mode 22. Only the
                        // asset folder differs.
                        loadDataInTextSticker(context,"file:///android_asset/textures/" + imageFiles[position]);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        else if (pos==24){
            try{
                Glide.with(context)
                        .load("file:///android_asset/effects/" + imageFiles[position])
                        .placeholder(null)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Glide.with(context)
                                .load("file:///android_asset/effects/" + imageFiles[position])
                                .placeholder(null)
                                .into(MyDesigns_Activity.effectImageView);

                        // As in mode 4, the filter is cleared so the effect image shows its own
                        // colors.
                        MyDesigns_Activity.effectImageView.setColorFilter(null);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Mode 1 example: 12 images give 12 + 12/5 = 14 cells, with ads at positions 5 and 11. Integer
     * division means 4 images give no ad cell. 5 images give one ad cell at position 5, which
     * shows the list instead of a sixth image.
     */
    @Override
    public int getItemCount() {
        // A null list yields an empty grid, so a failed or unmatched folder listing never throws
        // here. Mode 1 adds one ad slot after each five images.
        return imageFiles != null ? imageFiles.length + (pos==1 ? imageFiles.length/5 : 0) : 0;
    }

    /**
     * Caches the views of one grid cell. Each cell has an image card and an inner ad list, and the
     * adapter switches between them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout linearLayout;
        CardView cardView;

        RecyclerView nativeRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            linearLayout = itemView.findViewById(R.id.allItemsLay);
            cardView = itemView.findViewById(R.id.cb);
            nativeRecyclerView = itemView.findViewById(R.id.nativeRecyclerView);
            // The display matrix helper runs once per holder, when the holder is created, not on
            // each bind. Its setup of the cell layout is therefore kept when the holder is reused.
            GetDisplayMatrix get_display_matrix = new GetDisplayMatrix(itemView.getContext());
            get_display_matrix.set_all_bg_matrix(linearLayout);

        }

    }

    /**
     * Glide decodes the asset off the main thread and delivers the drawable to this target later.
     * So the sticker appears some time after the tap, not during the click handler.
     */
    public void loadDataInSticker(Context context, String data) {
        Glide.with(context).load(data).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                try {


                    // Each successful load wraps the drawable in a new DrawableSticker and adds it
                    // to the shared sticker view. Stickers added earlier are kept.
                    DrawableSticker sticker = new DrawableSticker(drawable);
                    MyDesigns_Activity.stickerView.addSticker(sticker);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The target stores no reference to the drawable itself, so there is nothing to
            // release when Glide clears the load.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Applies the loaded image as a mask on whatever sticker is selected when the load completes,
     * not when the tap happened. If the selection changes in between, a different text sticker
     * receives the mask.
     */
    public void loadDataInTextSticker(Context context, String data){
        Glide.with(context).load(data).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                try {


                    // The instanceof test also fails when no sticker is selected (a null result).
                    // In that case the loaded image is discarded.
                    if (MyDesigns_Activity.stickerView.getCurrentSticker() instanceof TextSticker) {
                        Bitmap icon = convertDrawableToBitmap(drawable);
                        ((TextSticker) MyDesigns_Activity.stickerView.getCurrentSticker()).setMask(icon, 10);
                        // The view is invalidated so the masked text is redrawn right away.
                        MyDesigns_Activity.stickerView.invalidate();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
            });

    }
    /**
     * Renders any drawable into a new bitmap of its natural size. With ARGB_8888 each pixel takes
     * 4 bytes, so a 300 by 200 image uses 240,000 bytes. A drawable with no intrinsic size reports
     * -1, which makes createBitmap throw; the caller's try block catches that, and the mask is
     * then not applied.
     */
    public Bitmap convertDrawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so the bounds are set to cover the whole
        // bitmap before drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

}
