// Stand-in for the Fragment extension of androidx navigation-fragment-ktx (not served): hands on to
// the served NavHostFragment.findNavController.
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** The NavController of the navigation host this fragment sits in. */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
