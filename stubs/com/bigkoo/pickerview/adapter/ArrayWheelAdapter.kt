// Stand-in for the picker library's ArrayWheelAdapter (not served by any registry here): the items
// a WheelView shows, with only the members the app calls.
package com.bigkoo.pickerview.adapter

class ArrayWheelAdapter<T>(private val items: List<T>) {

    fun getItemsCount(): Int = items.size

    fun getItem(index: Int): Any? = if (index in items.indices) items[index] else ""

    fun indexOf(o: Any?): Int = items.indexOf(o)
}
