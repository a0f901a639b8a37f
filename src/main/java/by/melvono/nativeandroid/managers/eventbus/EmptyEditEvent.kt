/*
 * A concrete payload-free event that can be posted through the bus.
 */
package by.melvono.nativeandroid.managers.eventbus

class EmptyEditEvent: Event.EmptyEvent()
