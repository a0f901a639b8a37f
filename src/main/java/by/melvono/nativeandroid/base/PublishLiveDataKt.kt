/*
 * Observer mappings are kept as a list of weak key/value pairs. Lookup, insertion and removal each
 * scan for the first pair whose key reference still resolves to an observer equal to the given
 * one. toPublishLiveData forwards non-null values from a source into a new PublishLiveData through
 * addSource.
 */
package by.melvono.nativeandroid.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

/**
 * Falls back to defaultValue when the key is absent and also when its paired observer has already
 * been collected.
 */
internal fun <T> List<Pair<WeakReference<Observer<in T>>, WeakReference<Observer<T>>>>.getOrElse(
    key: Observer<in T>,
    defaultValue: Observer<T>
): Observer<T> = get(key) ?: defaultValue

internal fun <T> List<Pair<WeakReference<Observer<in T>>, WeakReference<Observer<T>>>>.get(
    key: Observer<in T>
): Observer<T>? = indexOfFirst {
    it.first.get() == key
}.takeIf {
    it >= 0
}?.let {
    this[it].second.get()
}

internal fun <T> MutableList<Pair<WeakReference<Observer<in T>>, WeakReference<Observer<T>>>>.putIfAbsent(
    key: Observer<in T>,
    value: Observer<T>
) {
    val index = indexOfFirst {
        it.first.get() == key
    }
    if (index < 0) {
        // Only a missing key is added, so an existing key keeps its original value and the new one
        // is dropped.
        this += WeakReference(key) to WeakReference(value)
    }
}

internal fun <T> MutableList<Pair<WeakReference<Observer<in T>>, WeakReference<Observer<T>>>>.removeIfPresent(
    key: Observer<in T>
) {
    val index = indexOfFirst {
        it.first.get() == key
    }
    if (index >= 0) {
        // Only the first matching pair is removed; pairs whose keys have been collected and now
        // read null stay in the list.
        removeAt(index)
    }
}


// Re-publishes every non-null value of this LiveData through a PublishLiveData.
fun <T> LiveData<T>.toPublishLiveData(): PublishLiveData<T> {
    val result = PublishLiveData<T>()
    result.addSource(this) {
        // Nulls from the source are skipped and never reach the result.
        if (it != null) {
            result.value = it
        }
    }
    return result
}
