/*
 * Bridges EventBus to one OnEvent callback: call useEventBus() before register() to subscribe,
 * after which each posted EventBean reaches the callback on the main thread.
 */
package com.jaltavik.tcac.event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Event {

    interface OnEvent {
        fun event(e: EventBean)
    }

    private var mUseEventBus = false

    private var mOnEvent: OnEvent? = null

    fun register(onEvent: OnEvent) {
        mOnEvent = onEvent
        // The guard keeps repeated register() calls from subscribing twice; they only swap the
        // callback.
        if (mUseEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun useEventBus() {
        mUseEventBus = true
    }

    fun unregister() {
        if (mUseEventBus) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: EventBean) {
        mOnEvent?.event(e)
    }
}
