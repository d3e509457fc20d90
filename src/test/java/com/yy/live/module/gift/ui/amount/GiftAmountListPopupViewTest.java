/*
 * Runs the gift amount picker popup in a bare Robolectric activity. It anchors the popup under a
 * small view and loads grade 5's amounts. It then reads the rows back through the list's adapter
 * and simulates a row click, which a listener catches by storing the amount.
 */
package com.yy.live.module.gift.ui.amount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.yy.base.env.RuntimeContext;
import com.yy.live.module.gift.info.amount.AmountInfo;
import com.yy.live.module.gift.info.amount.GiftAmountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 26 (send a gift: amount): the amount picker offers the amounts a gift's grade allows, under
 * the "other amount" row, and hands back the amount tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftAmountListPopupViewTest {

    @Test
    public void pickerOffersTheGradesAmountsAndReportsTheOneTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static application context is set by hand before the popup is built, because this
        // test class has no LiteApplication config to set it.
        RuntimeContext.sApplicationContext = activity.getApplication();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View anchor = new View(activity);
        // The anchor gets a fixed 100 by 40 size inside the activity's content view, so the popup
        // has an attached view to show under.
        root.addView(anchor, 100, 40);

        GiftAmountListPopupView popup = new GiftAmountListPopupView(activity);
        // A one-element array lets the anonymous listener write the amount back, since it can only
        // capture effectively final locals; it stays 0 if no click arrives.
        final int[] picked = {0};
        popup.setOnAmountItemClickListener(new OnAmountItemClickListener() {
            @Override
            public void onItemClick(AmountInfo amountInfo) {
                picked[0] = amountInfo.amount;
            }
        });
        // Grade 5 allows at most 188.
        popup.show(anchor, null, 1, GiftAmountModel.getAmountListWithGrade(5));

        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Six rows: the "other amount" title row at position 0, then the five amounts grade 5
        // allows, largest (188) first.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(GiftAmountModel.AMOUNT_TITLE, ((AmountInfo) list.getAdapter().getItem(0)).amount);
        assertEquals(188, ((AmountInfo) list.getAdapter().getItem(1)).amount);

        // Position 2 is the second amount after the title row, so the listener receives 66.
        list.performItemClick(null, 2, 0);
        assertEquals(66, picked[0]);
    }
}
