/*
 * setValue raises one shared pending flag, and every observer is wrapped so that it delivers only
 * if it clears that flag first.
 */
package by.melvono.nativeandroid.base

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that delivers each value once: after one observer has taken it, observers
 * that come back (a screen re-created, say) do not get it again. call() fires it with no value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            // compareAndSet clears the flag atomically, so with two observers only the first one
            // dispatched gets the value and the other is skipped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Assigning value goes through the setValue override, so the flag is raised and the next
        // observer receives null.
        value = null
    }
}
