/*
 * Groups a user's name, phone and address as read-only strings.
 */
package com.jaltavik.tcac.models.local

data class UserInfoView(val name: String, val phone: String, val address: String)
