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
    private var hasData1 = false
    private var hasData2 = false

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
        // Either source may not have emitted yet, so nothing is combined until both have
        super.addSource(source1) {
            data1 = it
            hasData1 = true
            // Runs on every emission from either source and, once both have emitted, combines it
            // with the latest value of the other.
            if (hasData2) value = combine(data1 as T, data2 as K)
        }
        super.addSource(source2) {
            data2 = it
            hasData2 = true
            if (hasData1) value = combine(data1 as T, data2 as K)
        }
    }
}
