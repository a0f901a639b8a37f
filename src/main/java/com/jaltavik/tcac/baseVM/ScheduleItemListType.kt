/*
 * Gson type token used to parse a list of schedule items.
 */
package com.jaltavik.tcac.baseVM

import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.models.ScheduleList

class ScheduleItemListType : TypeToken<List<ScheduleList.ScheduleItem>>()
