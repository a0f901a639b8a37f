/*
 * Adds a source to a MediatorLiveData and records it in a caller-owned map from each mediator to
 * the set of sources added through these functions.
 */
package by.melvono.nativeandroid.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.HashMap
import java.util.HashSet

fun <T, S> MediatorLiveData<T>.addSource(
    sources: HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>,
    source: LiveData<S>,
    onChanged: (S) -> Unit
) {
    this.addSource(source) {
        onChanged(it)
    }
    // The first source for a mediator creates its set, and the HashSet ignores a repeated source.
    if (sources.containsKey(this)) {
        sources[this]!!.add(source)
    } else {
        sources.put(this, hashSetOf(source))
    }
}

/**
 * This has the same JVM signature as the extension above, so it needs a distinct JVM name to avoid
 * a clash.
 */
@JvmName("addSourceTo")
fun <T, S> addSource(
    mediator: MediatorLiveData<T>,
    sources: HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>,
    source: LiveData<S>,
    onChanged: (S) -> Unit
) = mediator.addSource(sources, source, onChanged)
