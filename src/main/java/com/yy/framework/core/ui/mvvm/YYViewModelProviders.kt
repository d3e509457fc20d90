/*
 * Hands out YYViewModelProvider objects that pair a ViewModelStore with a factory. The store comes
 * from the given fragment or activity; the no-argument of() instead caches the store of the
 * fragment NavManager reports as current, or a new ViewModelStore. Unless a non-null factory is
 * passed, the shared default factory is used, and setBaseEnv must have been called first. That
 * factory builds YYViewModel subclasses by passing the BaseEnv to their constructor.
 */
package com.yy.framework.core.ui.mvvm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.yy.base.env.RuntimeContext
import com.yy.framework.core.BaseEnv
import com.yy.infrastructure.nav.NavManager
import java.lang.reflect.InvocationTargetException

object YYViewModelProviders {
    /**
     * Resolved on the first of() call: the store of whichever fragment is current then is reused by
     * every later of() until that fragment is destroyed (its store is cleared with it, and the next
     * of() resolves it again), or a fresh ViewModelStore if none is current.
     */
    private var defaultViewModelStore: ViewModelStore? = null
    /**
     * Lifecycle of the fragment whose store is cached, or null when a new ViewModelStore was made;
     * with null, the DESTROYED check in of() never matches, so that store is kept for good.
     */
    private var defaultViewModelStoreLifecycle: Lifecycle? = null

    /**
     * Read by every call to getDefaultViewModelFactory, which throws while this is still null.
     */
    private var baseEnv: BaseEnv? = null
    /**
     * Created once and then reused; a later setBaseEnv does not change the env this factory
     * already holds.
     */
    private var defaultViewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Must run before any of() call that relies on the default factory.
     */
    fun setBaseEnv(env: BaseEnv) {
        baseEnv = env
    }


    fun of(fragment: Fragment): YYViewModelProvider {
        val viewModelStore = fragment.viewModelStore
        val factory = getDefaultViewModelFactory()

        return YYViewModelProvider(viewModelStore, factory)
    }

    fun of(activity: FragmentActivity): YYViewModelProvider {
        val viewModelStore = activity.viewModelStore
        val factory = getDefaultViewModelFactory()

        return YYViewModelProvider(viewModelStore, factory)
    }

    /**
     * A null factory falls back to the shared default, which still needs baseEnv set.
     */
    fun of(activity: FragmentActivity, factory: ViewModelProvider.Factory?): YYViewModelProvider {
        val viewModelStore = activity.viewModelStore
        val realFactory = factory ?: getDefaultViewModelFactory()

        return YYViewModelProvider(viewModelStore, realFactory)
    }

    fun of(fragment: Fragment, factory: ViewModelProvider.Factory?): YYViewModelProvider {
        val viewModelStore = fragment.viewModelStore
        val realFactory = factory ?: getDefaultViewModelFactory()

        return YYViewModelProvider(viewModelStore, realFactory)
    }

    /**
     * Synchronized so the cache check and the cache update happen as one step.
     */
    @Synchronized
    fun of(): YYViewModelProvider {
        // Re-resolves when nothing is cached yet, or when the fragment that owned the cached store
        // has reached DESTROYED.
        if (defaultViewModelStore == null || defaultViewModelStoreLifecycle?.currentState == Lifecycle.State.DESTROYED) {
            val fragment = NavManager.getCurrentFragment()
            defaultViewModelStoreLifecycle = fragment?.lifecycle
            // With no current fragment, both fields are set together: lifecycle becomes null and
            // the store is new.
            defaultViewModelStore = fragment?.viewModelStore ?: ViewModelStore()
        }
        val viewModelStore = defaultViewModelStore!!
        val factory = getDefaultViewModelFactory()

        return YYViewModelProvider(viewModelStore, factory)
    }

    private fun getDefaultViewModelFactory(): ViewModelProvider.Factory {
        // The baseEnv check comes first, so this throws even when a factory is already cached.
        val env = baseEnv ?: throw RuntimeException("must set baseEnv")
        if (null == defaultViewModelFactory) {
            defaultViewModelFactory = YYViewModelProviderFactory.getInstance(env)
        }

        return defaultViewModelFactory!!
    }

    class YYViewModelProviderFactory(private val env: BaseEnv) : ViewModelProvider.NewInstanceFactory() {
        companion object {
            private var sInstance: YYViewModelProviderFactory? = null

            /**
             * Only the env from the first call is kept; later calls return that same instance
             * whatever env they pass.
             */
            fun getInstance(env: BaseEnv): YYViewModelProviderFactory {
                if (null == sInstance) {
                    sInstance = YYViewModelProviderFactory(env)
                }

                return sInstance!!
            }
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (YYViewModel::class.java.isAssignableFrom(modelClass)) {
                try {
                    // getConstructor finds only a public constructor whose single parameter is
                    // BaseEnv; a missing one or a failing constructor ends up as a
                    // RuntimeException.
                    return modelClass.getConstructor(BaseEnv::class.java).newInstance(env)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                }
            } else {
                // In debuggable builds, any class that is not a YYViewModel is rejected.
                if (RuntimeContext.sIsDebuggable) {
                    throw RuntimeException("Cannot create an instance of $modelClass, you must create viewModel which extends YYViewModel")
                } else {
                    // Otherwise NewInstanceFactory builds the class through its no-argument
                    // constructor.
                    return super.create(modelClass)
                }
            }
        }

    }
}
