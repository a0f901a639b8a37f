/*
 * Posts a bean on the default EventBus to every registered EventBean subscriber.
 */
@file:JvmName("EventKt")

package com.jaltavik.tcac.event

import org.greenrobot.eventbus.EventBus

fun sendEventBus(eventBean: EventBean) {
    EventBus.getDefault().post(eventBean)
}
