package satellite.yy.com.layout;

import android.view.View;
import android.widget.AdapterView;

import satellite.yy.com.Satellite;

/**
 * Runs the app's item listener first, then reports the clicked item's view. A null delegate still
 * reports it.
 */
public class ItemClickDelegate implements AdapterView.OnItemClickListener {

    AdapterView.OnItemClickListener delegate;

    public ItemClickDelegate(AdapterView.OnItemClickListener onItemClickListener) {
        this.delegate = onItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (delegate != null) {
            delegate.onItemClick(parent, view, position, id);
        }
        Satellite.INSTANCE.trackView(view, null);
    }
}
