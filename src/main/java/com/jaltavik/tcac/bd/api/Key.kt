/*
 * Holds the single key string that checkAppUpdates sends as its default request body.
 */
package com.jaltavik.tcac.bd.api

class Key(private val key:String="YOUR_API_KEY")
