package com.jaltavik.tcac.ble

/**
 * As a compile-time constant this is inlined at use sites, so changing it means recompiling them.
 */
const val DEFAULT_TCC_LINK = 0
