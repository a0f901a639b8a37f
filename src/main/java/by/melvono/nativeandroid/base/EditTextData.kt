/*
 * Keeps pending text in changedData: setContentData updates it without notifying observers, while
 * setData also publishes it. The pending text is re-emitted each time the LiveData becomes active.
 */
package by.melvono.nativeandroid.base

import androidx.lifecycle.MutableLiveData

class EditTextData(val initValue: String = "") : MutableLiveData<String>() {

    private val data: String
        get() = value!!

    val content: String
        get() = changedData

    fun setContentData(newContent: String) {
        changedData = newContent
    }

    fun setData(newContent: String) {
        changedData = newContent
        this.value = changedData
    }

    private var changedData: String = initValue

    init {
        this.value = initValue
    }

    override fun onActive() {
        super.onActive()
        this.value = changedData
    }
}
