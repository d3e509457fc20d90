// Stand-in for the app's androidx DialogFragment base (not served): it sits in the androidx
// package so that subclasses elsewhere can read the dialog's package-private view state.
package androidx.fragment.app;

public class YYLiteAndroidxDialogFragment extends DialogFragment {

    /** Mirrors DialogFragment's own flag: true once the dialog's view was torn down. */
    protected boolean mViewDestroyed;

    @Override
    public void onStart() {
        super.onStart();
        mViewDestroyed = ((DialogFragment) this).mViewDestroyed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewDestroyed = ((DialogFragment) this).mViewDestroyed;
    }
}
