/*
 * Supplies a ViewPager2 with one NavHostFragment per graphMap entry, in the map's iteration order:
 * each key is a navigation graph id, each value optional start-destination arguments. Every
 * created fragment observes its own lifecycle, adding the optional destination listener on resume
 * and removing it on pause, so the listener follows the resumed page. MaxLifecycleCallback,
 * registered at construction, supplies ResumedPostEventListener when a fragment's maximum
 * lifecycle rises to RESUMED.
 */
package com.garsalio.patogh.common.base.component.viewPager

import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.R
import nav.host.pager.callback.post.event.listener.ResumedPostEventListener

@Keep
class NavHostFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    graphMap: Map<Int, Bundle?>,
    private val changeListener: NavController.OnDestinationChangedListener? = null,
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Keys and values come from the same map in the same order, so index i pairs a graph id with
     * its bundle; position 0 is the map's first entry.
     */
    private val graphArray = graphMap.keys.toTypedArray()
    private val bundleArray = graphMap.values.toTypedArray()

    init {
        registerFragmentTransactionCallback(MaxLifecycleCallback())
    }

    override fun getItemCount(): Int = graphArray.size

    override fun createFragment(position: Int): Fragment {
        val graphId = graphArray[position]
        val args = bundleArray[position]
        // Same arguments NavHostFragment builds for a graph id and start destination args
        var argsBundle: Bundle? = null
        // A graph id of 0 adds no graph entry; with id 0 and non-null args the bundle holds only
        // the start-destination args.
        if (graphId != 0) {
            argsBundle =
                Bundle().apply { putInt("android-support-nav:fragment:graphId", graphId) }
        }
        if (args != null) {
            if (argsBundle == null) {
                argsBundle = Bundle()
            }
            argsBundle.putBundle("android-support-nav:fragment:startDestinationArgs", args)
        }
        val s = NavHostFragment()
        if (argsBundle != null) {
            s.arguments = argsBundle
        }
        s.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                R.style.W("onPause", "ViewPagerExt", null, 2)
                // Removing on pause undoes the add made in onResume, keeping one registration per
                // resumed period.
                changeListener?.let { s.navController.removeOnDestinationChangedListener(it) }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                R.style.W("onResume", "ViewPagerExt", null, 2)
                s.requireActivity().invalidateOptionsMenu()
                changeListener?.let { s.navController.addOnDestinationChangedListener(it) }
            }
        })
        return s
    }

    class MaxLifecycleCallback : FragmentStateAdapter.FragmentTransactionCallback() {
        override fun onFragmentMaxLifecyclePreUpdated(
            fragment: Fragment,
            maxLifecycleState: Lifecycle.State,
        ): FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener {
            // Only RESUMED gets the custom post-event listener; other states use the default.
            return when (maxLifecycleState) {
                Lifecycle.State.RESUMED -> {
                    ResumedPostEventListener(fragment)
                }

                else -> {
                    super.onFragmentMaxLifecyclePreUpdated(fragment, maxLifecycleState)
                }
            }
        }
    }
}
