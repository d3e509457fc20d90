/*
 * Builds navigation graph nodes in code instead of from XML: an empty graph with a given id, and a
 * fragment destination for a given fragment class that NavManager.navigate adds to the live graph
 * when it is missing.
 */
package com.yy.infrastructure.nav

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass

object NavHelper {

    @JvmStatic
    fun createGraph(graphId: Int, navController: NavController): NavGraph {
        val graph = NavGraphNavigator(navController.navigatorProvider).createDestination()
        graph.id = graphId
        return graph
    }

    @JvmStatic
    fun createFragmentDestination(
        destinationId: Int,
        navController: NavController,
        fragmentClass: KClass<out Fragment>
    ): FragmentNavigator.Destination {
        // The destination is built on the controller's own FragmentNavigator so the controller can
        // later route to it.
        val fragmentNavigator =
            navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        return FragmentNavigatorDestinationBuilder(
            fragmentNavigator, destinationId, fragmentClass
        ).build()
    }

}
