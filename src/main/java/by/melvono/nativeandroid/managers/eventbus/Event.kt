/*
 * Sealed hierarchy of bus events: the private constructor limits direct subclasses to the nested
 * abstract classes, which hold zero to four protected payload values that only subclasses can
 * read.
 */
package by.melvono.nativeandroid.managers.eventbus

sealed class Event private constructor() {

    abstract class EmptyEvent : Event()

    abstract class DataEvent<T>(
        protected val data: T
    ) : Event()

    abstract class Data2Event<T, U>(
        protected val data1: T,
        protected val data2: U
    ) : Event()

    abstract class Data3Event<T, U, V>(
        protected val data1: T,
        protected val data2: U,
        protected val data3: V
    ) : Event()

    abstract class Data4Event<T, U, V, W>(
        protected val data1: T,
        protected val data2: U,
        protected val data3: V,
        protected val data4: W
    ) : Event()

}
