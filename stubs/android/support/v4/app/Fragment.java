// Stand-in for the support library's android.support.v4.app.Fragment (not served; the support
// library became AndroidX): the same fragment, handed on to androidx.fragment. Glide 3's
// Glide.with(...) overloads name it.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
