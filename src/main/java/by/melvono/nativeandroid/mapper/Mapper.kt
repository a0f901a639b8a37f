/*
 * A two-way converter whose list overloads apply the single-value conversions element by element,
 * keeping order.
 */
package by.melvono.nativeandroid.mapper

abstract class Mapper<T1, T2> {

    fun map(values: List<T1>): List<T2> = values.map { map(it) }

    fun reverseMap(values: List<T2>): List<T1> = values.map { reverseMap(it) }

    abstract fun map(value: T1): T2

    abstract fun reverseMap(value: T2): T1

}
