/*
 * Gson type token describing a list of schedule items for parsing.
 */
package com.jaltavik.tcac.baseVM

import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.models.ScheduleList

class HaveSleepScheduleItemListType : TypeToken<List<ScheduleList.ScheduleItem>>()
