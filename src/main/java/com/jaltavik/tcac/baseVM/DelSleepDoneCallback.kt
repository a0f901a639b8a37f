/*
 * Ignores the response, for use where a callback is required but unneeded.
 */
package com.jaltavik.tcac.baseVM

import com.jaltavik.tcac.models.TargetTemperatureResponse

object DelSleepDoneCallback: (TargetTemperatureResponse?) -> Unit {

    override fun invoke(p1: TargetTemperatureResponse?) { }

}
