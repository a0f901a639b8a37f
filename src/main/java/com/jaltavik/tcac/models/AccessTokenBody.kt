/*
 * Carries a user name and password together as one value object.
 */
package com.jaltavik.tcac.models

data class AccessTokenBody(
    var userName: String,
    var password: String
)
