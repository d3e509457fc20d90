// Stand-in for the support library's android.support.constraint.ConstraintLayout (not served; the
// support library became AndroidX): the same layout, handed on to androidx.constraintlayout.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;

public class ConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
