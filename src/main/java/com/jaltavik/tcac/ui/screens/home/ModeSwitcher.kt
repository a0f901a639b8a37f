/*
 * Lets callers recolor the status and action bars and set, show or hide a mode icon.
 */
package com.jaltavik.tcac.ui.screens.home

interface ModeSwitcher {
    fun changeStatusBarColor(color: Int)
    fun changeActionBarColor(color: Int)
    fun changeModeIcon(icon: Int)
    fun hideModeIcon()
    fun showModeIcon()
}
