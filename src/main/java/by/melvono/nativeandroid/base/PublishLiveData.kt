/*
 * Counts setValue calls and wraps every observer so it forwards a value only when that count has
 * moved since the wrapper last saw it. The parent LiveData only ever holds the wrappers.
 */
package by.melvono.nativeandroid.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

/**
 * A MediatorLiveData that hands an observer only the values set after it subscribed, each once,
 * never the value it already held. Each observer is wrapped; the pairs are kept with the helpers
 * of PublishLiveDataKt.kt so that removeObserver finds the wrapper again.
 */
class PublishLiveData<T> : MediatorLiveData<T>() {

    private val wrappers = mutableListOf<Pair<WeakReference<Observer<in T>>, WeakReference<Observer<T>>>>()
    /**
     * Bumped on every setValue, including postValue, which LiveData completes through setValue on
     * the main thread.
     */
    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.get(observer)
        wrappers.removeIfPresent(observer)
        // When no stored wrapper is found, the observer is removed as given.
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        // Bumped before super.setValue because dispatch happens inside that call and the wrappers
        // compare against the new count. Example: at version 2 a set makes it 3, so a wrapper
        // holding 2 delivers and then stores 3.
        version++
        super.setValue(value)
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        // Captured at subscription, so when LiveData replays its current value on activation, seen
        // equals version and that value is dropped.
        var seen = version
        val wrapper = wrappers.getOrElse(observer, Observer<T> {
            if (seen != version) {
                seen = version
                observer.onChanged(it)
            }
        })
        wrappers.putIfAbsent(observer, wrapper)
        return wrapper
    }
}
