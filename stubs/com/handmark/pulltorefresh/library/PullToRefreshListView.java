// Stand-in for Android-PullToRefresh's list (com.handmark.pulltorefresh.library.PullToRefreshListView):
// a pull-to-refresh ListView. As in the library, the list holds a header frame for its loading
// view, so its adapter comes wrapped in a HeaderViewListAdapter.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }
}
