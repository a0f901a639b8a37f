package by.melvono.nativeandroid.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class MergeLiveData<T, K, S>(
    source1: LiveData<T>,
    source2: LiveData<K>,
    private val combine: (data1: T, data2: K) -> S
) : MediatorLiveData<S>() {

    private var data1: T? = null
    private var data2: K? = null

    /**
     * Sources are fixed when the object is built; adding or removing one later throws.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }

    init {
        // Either source may not have emitted yet, so the other value can still be null
        super.addSource(source1) {
            data1 = it
            // Runs on every emission from either source and combines it with the latest value of
            // the other.
            value = combine(data1 as T, data2 as K)
        }
        super.addSource(source2) {
            data2 = it
            value = combine(data1 as T, data2 as K)
        }
    }
}
