/*
 * Request body; refreshToken defaults to null, while tenantId must always be given.
 */
package com.jaltavik.tcac.models

data class RefreshAccessTokenBody(
    var refreshToken: String? = null,
    var tenantId: String
)
