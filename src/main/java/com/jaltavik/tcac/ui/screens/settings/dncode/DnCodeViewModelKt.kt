/*
 * Holds DN address and value limits and a public Un marker, under a fixed JVM class name.
 */
@file:JvmName("DnCodeViewModelKt")

package com.jaltavik.tcac.ui.screens.settings.dncode

private const val LOW_DN_ADDRESS_BORDER = 0
private const val HIGH_DN_ADDRESS_BORDER = 65534
private const val LOW_DN_VALUE_BORDER_V1 = -32768
private const val HIGH_DN_VALUE_BORDER_V1 = 32767
const val UN_VALUE = -32728
const val UN_TEXT = "Un"
