/*
 * Groups a session key, an adapter URL and name, and Responseld as strings.
 */
package com.jaltavik.tcac.models

data class ScanResponseId(
    val SessionKey: String,
    val Responseld: String,
    val AdapterUrl: String,
    val AdapterName: String,
)
