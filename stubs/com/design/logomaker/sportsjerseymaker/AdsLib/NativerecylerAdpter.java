/*
 * Shows one fixed yellow "Ad" cell, ignores the ad unit id and binds nothing.
 */
package com.design.logomaker.sportsjerseymaker.AdsLib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ad module's native-ad adapter: no ad network is reached. It holds one row, a
 * plain placeholder with the word "Ad", where the ad module would show a native ad.
 */
public class NativerecylerAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    public NativerecylerAdpter(Context context, String adUnitId) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView placeholder = new TextView(context);
        placeholder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(0xFFFFD54F);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setText("Ad");
        return new RecyclerView.ViewHolder(placeholder) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
