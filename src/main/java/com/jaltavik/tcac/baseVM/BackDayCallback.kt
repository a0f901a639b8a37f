/*
 * Stores each received day value into the shared integer reference.
 */
package com.jaltavik.tcac.baseVM

import kotlin.jvm.internal.Ref

class BackDayCallback(private val backDay: Ref.IntRef) : (Int) -> Unit {

    override fun invoke(day: Int) {
        backDay.element = day
    }

}
