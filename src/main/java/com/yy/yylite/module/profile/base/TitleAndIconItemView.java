/*
 * A plain TextView list item; update shows the given title as its text, and the icon id argument
 * is not displayed.
 */
package com.yy.yylite.module.profile.base;

import android.content.Context;
import android.widget.TextView;

public class TitleAndIconItemView extends TextView {

    private int mIconResId;
    private String mTitle;

    public TitleAndIconItemView(Context context) {
        super(context);
    }

    public void update(int iconresId, String title) {
        this.setText(title);
    }
}
