/*
 * Names a firmware item by id and tracks whether it is selected.
 */
package com.jaltavik.tcac.models

data class Firmware(
    val id : Long,
    val name: String,
    var isSelected : Boolean
)
