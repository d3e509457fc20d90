// Stand-in for the app's androidx Fragment base (not served). It adds nothing the callers use
// beyond androidx Fragment itself.
package androidx.fragment.app;

public class FixedFragment extends Fragment {
}
