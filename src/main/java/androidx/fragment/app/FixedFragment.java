// The app's androidx Fragment base, in the androidx package as the app puts it. It adds nothing
// the callers use beyond androidx Fragment itself.
package androidx.fragment.app;

public class FixedFragment extends Fragment {
}
