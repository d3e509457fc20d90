/*
 * Callback for a banner tap, given the tapped view, its item and its data index.
 */
package com.yy.yylite.module.homepage.ui.viewitem.banner;

import android.view.View;

import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo;

public interface OnBannerItemClick {
    void onBannerItemClick(View view, BannerItemInfo data, int index);
}
