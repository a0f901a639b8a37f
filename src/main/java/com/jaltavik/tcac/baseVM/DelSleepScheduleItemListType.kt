/*
 * Gson type token for parsing a list of schedule items.
 */
package com.jaltavik.tcac.baseVM

import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.models.ScheduleList

class DelSleepScheduleItemListType : TypeToken<List<ScheduleList.ScheduleItem>>()
