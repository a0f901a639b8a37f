/*
 * Event payload: an integer code plus an optional object, both mutable.
 */
package com.jaltavik.tcac.event

class EventBean(var code: Int, var obj: Any?)
