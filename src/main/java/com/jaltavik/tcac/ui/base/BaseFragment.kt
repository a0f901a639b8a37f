/*
 * Screens extend this to get one inflated layout, three setup hooks, optional bus events and
 * navigation helpers. Two screens exchange a result through a LiveData map shared by all
 * instances. startFragmentForResult stores an entry under a request code and sends that code in
 * the target's arguments. The target's setResult reads the code back, delivers the value and
 * removes the entry.
 */
package com.jaltavik.tcac.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.event.Event
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.extenstions.hideKeyBoard

/**
 * Inflates getLayoutResourceId(), then runs initView, initEvent and initData in that order once the
 * view exists. Screens whose isUserEvent() is true get EventBus events in event() while created.
 */
abstract class BaseFragment : Fragment(), Event.OnEvent {

    /**
     * Registered only when isUserEvent() is true, though onDestroy calls unregister either way.
     */
    private val mEvent = Event()

    abstract fun getLayoutResourceId(): Int

    open fun isUserEvent(): Boolean = false

    open fun initView() {}

    open fun initEvent() {}

    open fun initData() {}

    override fun event(e: EventBean) {}

    val navController: NavController
        /**
         * JvmName gives this getter a JVM name other than getNavController, which would clash with
         * the function below.
         */
        @JvmName("navController") get() = findNavController()

    fun getNavController(): NavController = findNavController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isUserEvent()) {
            mEvent.useEventBus()
            mEvent.register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResourceId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters to subclasses: views are found first, then listeners are attached to them,
        // then data is loaded into them.
        initView()
        initEvent()
        initData()
    }

    override fun onDestroy() {
        mEvent.unregister()
        super.onDestroy()
    }

    /**
     * Shows the title in the layout's txtToolbarTitle; layouts without one show none.
     */
    fun setToolbarTitle(title: String) {
        view?.findViewById<TextView>(R.id.txtToolbarTitle)?.text = title
    }

    fun go(actionId: Int, bundle: Bundle? = null) {
        findNavController().navigate(actionId, bundle)
    }

    open fun back() {
        findNavController().popBackStack()
    }

    fun hideKeyBoard(fragment: Fragment) {
        fragment.hideKeyBoard()
    }

    /**
     * Opens the destination of actionId; what it passes to setResult arrives here as
     * (requestCode, result) once this screen is active again.
     */
    fun startFragmentForResult(actionId: Int, requestCode: Int): LiveData<Pair<Int, Any?>> {
        val result = MutableLiveData<Pair<Int, Any?>>()
        // A second call with the same requestCode replaces the earlier LiveData, which then never
        // receives a value.
        results[requestCode] = result
        go(actionId, bundleOf(KEY_REQUEST_CODE to requestCode))
        return result
    }

    fun setResult(result: Any?) {
        // Without arguments or the key this is -1, so nothing normally matches. Removal makes
        // results one-shot: for code 7, setResult("ok") delivers Pair(7, "ok") and a second call
        // finds no entry.
        val requestCode = arguments?.getInt(KEY_REQUEST_CODE, -1) ?: -1
        results.remove(requestCode)?.value = Pair(requestCode, result)
    }

    companion object {
        private const val KEY_REQUEST_CODE = "requestCode"
        /**
         * Shared by every screen; an entry stays until setResult removes it or a later request
         * with the same code replaces it.
         */
        private val results = HashMap<Int, MutableLiveData<Pair<Int, Any?>>>()
    }
}
