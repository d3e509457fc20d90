// Stand-in for FragmentNavigatorDestinationBuilder of androidx navigation-fragment-ktx (not served):
// builds a fragment destination with the served NavDestinationBuilder.
package androidx.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestinationBuilder
import kotlin.reflect.KClass

class FragmentNavigatorDestinationBuilder(
    navigator: FragmentNavigator,
    @IdRes id: Int,
    private val fragmentClass: KClass<out Fragment>
) : NavDestinationBuilder<FragmentNavigator.Destination>(navigator, id) {

    /** The destination, showing an instance of the fragment class. */
    override fun build(): FragmentNavigator.Destination =
        super.build().also { destination ->
            destination.className = fragmentClass.java.name
        }
}
