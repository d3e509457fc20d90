// The app's androidx DialogFragment base, in the androidx package as the app puts it: it lets
// subclasses read whether the dialog's view was torn down, which DialogFragment keeps private.
package androidx.fragment.app;

public class YYLiteAndroidxDialogFragment extends DialogFragment {

    /**
     * Follows DialogFragment's own flag: true from onDestroyView (set before the dialog is
     * dismissed there) until the dialog is shown again in onStart.
     */
    protected boolean mViewDestroyed;

    @Override
    public void onStart() {
        if (getDialog() != null) {
            mViewDestroyed = false;
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            mViewDestroyed = true;
        }
        super.onDestroyView();
    }
}
