/*
 * Keeps the network log as one JSON array under a single SPUtils key. addNetLog reads the whole
 * list, trims it, appends the new entry and writes it all back, so each call costs a full parse
 * and serialize.
 */
package com.jaltavik.tcac.logout

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken

object SpUtil {
    private val SP_UTILS = SPUtils.getInstance()
    const val SP_NET_LOG = "sp_net_log"

    fun addNetLog(logs: NetLog) {
        val netLogs = getNetLogs()
        // Once more than 25 entries are stored, the oldest 20 are dropped: with 26 stored, 6
        // remain and the new entry makes 7.
        if (netLogs.size > 25) {
            remove(SP_NET_LOG)
            netLogs.subList(0, 20).clear()
        }

        netLogs.add(logs)
        val json = GsonUtils.toJson(netLogs)
        setKeyValue(SP_NET_LOG, json)
    }

    @JvmStatic
    fun getNetLogs(): MutableList<NetLog> {
        // A missing value or JSON that fails to parse gives an empty mutable list, so callers can
        // always append to it or reverse it.
        var netLogs: MutableList<NetLog> = mutableListOf()
        val json = getValue(SP_NET_LOG)
        if (!TextUtils.isEmpty(json)) {
            try {
                netLogs = GsonUtils.fromJson<MutableList<NetLog>>(
                    json,
                    object : TypeToken<MutableList<NetLog>>() {}.type
                )
            } catch (e: Exception) {
            }
        }
        return netLogs
    }


    fun setKeyValue(key: String?, value: String?) {
        SP_UTILS.put(key!!, value)
    }


    fun getValue(key: String?): String {
        return SP_UTILS.getString(key!!)
    }


    fun remove(key: String?) {
        SP_UTILS.remove(key!!)
    }
}
