/*
 * MDnsManagerImp implements this: start discovery that reports to an MDnsBack, then stop it.
 */
package com.jaltavik.tcac.managers

interface MDnsManager {
    fun start(mBack: MDnsBack)
    fun stop()
}
