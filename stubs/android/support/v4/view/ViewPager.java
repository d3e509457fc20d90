// Stand-in for the support library's android.support.v4.view.ViewPager (not served; the support
// library became AndroidX): the same pager, handed on to androidx.viewpager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
