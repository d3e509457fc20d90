/*
 * Wraps an existing click listener so that each click runs the app's own handler first, if there
 * is one, and then reports the view to Satellite.
 */
package satellite.yy.com.layout;

import android.view.View;

import satellite.yy.com.Satellite;

public class ClickDelegate implements View.OnClickListener {

    View.OnClickListener delegate;

    public ClickDelegate(View.OnClickListener onClickListener) {
        this.delegate = onClickListener;
    }


    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }

        Satellite.INSTANCE.trackView(v, null);
    }
}
