/*
 * A suspend block taking Unit that does nothing and returns Unit.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

internal class NoOpUnitBlock : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) = Unit
}
