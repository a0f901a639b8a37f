/*
 * Parses the first cloud resource's value into schedule items and passes the result to back. The
 * list passed is empty when parsing throws.
 */
package com.jaltavik.tcac.baseVM

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.models.ScheduleList
import com.jaltavik.tcac.models.TargetTemperatureResponse

class ScheduleListCallback(private val back: (List<ScheduleList.ScheduleItem>) -> Unit) : (TargetTemperatureResponse?) -> Unit {

    override fun invoke(res: TargetTemperatureResponse?) {
        val resource = res?.resource
        val resourceItem = resource?.getOrNull(0)
        // Normalise the cloud JSON before parsing it into schedule items
        val jsonData = GsonUtils.toJson(resourceItem?.value)
            .replace("0.0", "0")
            .replace("Infolist", "InfoList")
        val list: MutableList<ScheduleList.ScheduleItem> = try {
            GsonUtils.fromJson(jsonData, ScheduleItemListType().type)
        } catch (e: Exception) {
            // Parse errors are logged and replaced with an empty list, so back is still called.
            LogUtils.e(e.message)
            mutableListOf<ScheduleList.ScheduleItem>()
        }
        back(list)
    }

}
