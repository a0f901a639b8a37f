package by.melvono.nativeandroid.managers.eventbus

/**
 * To registration ui to receive event from eventbus lib
 *
 * @see EventBus
 */
interface EventBusManager {

    fun register(subscriber: Any)

    fun unregister(subscriber: Any)

    fun post(event: Event)

    /**
     * Sticky events stay cached and reach subscribers registered later.
     */
    fun postSticky(event: Event)
}
