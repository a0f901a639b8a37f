/*
 * Declares the start and stop contract that ImplAnimationTimer implements to cycle icons.
 */
package com.jaltavik.tcac.managers

private const val STEP_DURATION = 750L

interface AnimationTimer {
    fun start()
    fun stop()
}
