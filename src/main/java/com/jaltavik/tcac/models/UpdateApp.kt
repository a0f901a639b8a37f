/*
 * Maps a release record from JSON through Gson, using @SerializedName to bind its snake_case keys.
 */
package com.jaltavik.tcac.models

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * url and updateInfo are var, so they can be rewritten after parsing; the two timestamps depend on
 * Gson's Date handling.
 */
data class UpdateApp(
		@SerializedName("download_url") var url: String,
		@SerializedName("version") val version: String,
		@SerializedName("created_at") val created: Date,
		@SerializedName("updated_at") val updated: Date,
		@SerializedName("update_info") var updateInfo:String
)
