/*
 * Creates GapViewHolder from the margin layout. It inflates against the parent for layout params
 * but does not attach, leaving attachment to the list.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.yylite.R;

public class GapViewHolderFactory implements IItemViewHolderFactory<GapViewHolder> {
    @NonNull
    @Override
    public GapViewHolder createViewHolder(ViewGroup parent) {
        return new GapViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_living_module_margin, parent, false));
    }
}
