/*
 * Callback receiving the clicked gift cell view and its holder.
 */
package com.yy.live.module.gift.ui;

import android.view.View;

public interface OnGiftItemClickListener {
    void onGiftItemClick(View view, GiftItemViewHolder viewHolder);
}
