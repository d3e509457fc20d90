// Stand-in for the support library's android.support.v4.view.ViewPager, handed on to
// androidx.viewpager's pager. The support library is served (28.0.0), but its pager takes only its
// own adapters and listeners, while the app's subclass of this name (the home banner's
// AutoViewPager) is handed AndroidX's (TopBanner: AutoViewPagerAdapter, ViewPager.OnPageChangeListener).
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
