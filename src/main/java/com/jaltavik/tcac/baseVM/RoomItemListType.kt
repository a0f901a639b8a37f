/*
 * Gson type token for parsing a list of room items.
 */
package com.jaltavik.tcac.baseVM

import com.google.gson.reflect.TypeToken
import com.jaltavik.tcac.models.RoomListResponse

class RoomItemListType : TypeToken<List<RoomListResponse.RoomItem>>()
