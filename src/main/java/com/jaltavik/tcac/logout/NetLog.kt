/*
 * toString gives time, path and content joined by newlines; isShowContent is mutable and starts
 * false.
 */
package com.jaltavik.tcac.logout

/**
 * One logged HTTP exchange; the list shows content only while isShowContent is set.
 */
class NetLog(val time: String, val path: String, val content: String) {

    var isShowContent: Boolean = false

    override fun toString(): String = "$time\n$path\n$content"
}
