/*
 * Delivers each value once. setValue clears a read flag, and a wrapper observer forwards a
 * non-null value only if its compare-and-set wins, so only the first of several observers gets it.
 */
package by.melvono.nativeandroid.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class EventLiveData<T>() : MutableLiveData<T>() {

    private var isRead: AtomicBoolean = AtomicBoolean(false)

    fun observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
        super.observe(owner) {
            if (it != null && isRead.compareAndSet(false, true)) {
                observer.onChanged(it)
            }
        }
    }

    override fun postValue(value: T) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            setValue(value)
        } else {
            // Each call is queued on the main looper, so no value is coalesced away and the flag
            // reset stays on the main thread.
            Handler(Looper.getMainLooper()).apply { post { setValue(value) } }
        }
    }

    override fun setValue(t: T) {
        isRead.set(false)
        super.setValue(t)
    }
}
