/*
 * Callbacks that MDnsManagerImp fires as discovery starts, resolves, times out, loses services or
 * fails.
 */
package com.jaltavik.tcac.managers

interface MDnsBack {
    fun start()
    fun successful(tenantId: String, deviceId: String, hostAddress: String)
    fun timeOut()
    fun unConnect()
    fun failed()
    fun stop()
}
