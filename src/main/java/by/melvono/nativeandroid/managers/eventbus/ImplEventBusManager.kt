/*
 * Forwards each registration, unregistration and post to the process-wide default EventBus, so
 * every caller shares one bus.
 */
package by.melvono.nativeandroid.managers.eventbus

import org.greenrobot.eventbus.EventBus

/**
 *@see EventBusManager
 * @see EventBus
 */
class ImplEventBusManager : EventBusManager {

    /**
     * Fetched once per instance, but getDefault returns the shared singleton.
     */
    private val eventBus = EventBus.getDefault()

    override fun register(subscriber: Any) {
        eventBus.register(subscriber)
    }

    override fun unregister(subscriber: Any) {
        eventBus.unregister(subscriber)
    }

    override fun post(event: Event) {
        eventBus.post(event)
    }

    override fun postSticky(event: Event) {
        eventBus.postSticky(event)
    }
}
