/*
 * Sets the shared flag to true only when both arguments are true, and never resets it.
 */
package com.jaltavik.tcac.baseVM

import kotlin.jvm.internal.Ref

class SetTargetModeFailFlagCallback(private val haveFail: Ref.BooleanRef) : (Boolean, Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean, isOnline: Boolean) {
        if (isOnline && isSuccess) {
            haveFail.element = true
        }
    }

}
