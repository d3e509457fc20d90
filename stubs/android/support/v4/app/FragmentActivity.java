// Stand-in for the support library's android.support.v4.app.FragmentActivity (not served; the
// support library became AndroidX): the same activity, handed on to androidx.fragment.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
