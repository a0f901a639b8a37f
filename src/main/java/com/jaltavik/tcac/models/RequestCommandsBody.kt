/*
 * Request body holding one required, reassignable command string.
 */
package com.jaltavik.tcac.models

data class RequestCommandsBody(
    var command:String
)
