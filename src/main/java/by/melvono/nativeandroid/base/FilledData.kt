/*
 * LiveData seeded with an initial value, optionally recomputed by updateFunction whenever it
 * becomes active; refresh re-emits the current value to observers.
 */
package by.melvono.nativeandroid.base

import androidx.lifecycle.MutableLiveData

class FilledData<T>(data: T?, private val updateFunction: (() -> T)? = null) : MutableLiveData<T>() {

    init {
        this.value = data
    }

    override fun onActive() {
        super.onActive()
        updateFunction?.let { setData(it()) }
    }

    /**
     * Throws if the current value is null.
     */
    val data: T
        get() = value!!

    fun setData(newData: T) {
        this.value = newData
    }

    fun postData(newData: T) {
        this.postValue(newData)
    }

    fun refresh() {
        this.value = value
    }
}
