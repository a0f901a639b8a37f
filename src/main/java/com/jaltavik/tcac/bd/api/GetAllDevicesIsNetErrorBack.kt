/*
 * Returns a lambda that writes each flag it receives into isNetError.
 */
package com.jaltavik.tcac.bd.api

import kotlin.jvm.internal.Ref

internal inline fun getAllDevicesIsNetErrorBack(isNetError: Ref.BooleanRef) = { flag: Boolean ->
    isNetError.element = flag
}
