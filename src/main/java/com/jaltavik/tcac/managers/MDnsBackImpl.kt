/*
 * Makes timeOut, unConnect, failed and stop no-ops, so subclasses need only implement start and
 * successful.
 */
package com.jaltavik.tcac.managers

abstract class MDnsBackImpl : MDnsBack {
    override fun timeOut() {
    }

    override fun unConnect() {
    }

    override fun failed() {
    }

    override fun stop() {
    }
}
