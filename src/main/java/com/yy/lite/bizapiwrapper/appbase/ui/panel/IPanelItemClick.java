/*
 * Callback contract that receives the clicked ShareItem together with the AbstractPanel that shows
 * it.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel;

import com.yy.appbase.ui.widget.ShareItem;
import com.yy.framework.core.ui.dialog.panel.AbstractPanel;

public interface IPanelItemClick {
    void onItemClicked(ShareItem item, AbstractPanel panel);
}
