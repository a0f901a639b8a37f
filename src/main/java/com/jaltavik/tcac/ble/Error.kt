/*
 * Pairs an integer status code with its message text, and compares by both values.
 */
package com.jaltavik.tcac.ble

data class Error(
    val status: Int,
    val message: String
)
