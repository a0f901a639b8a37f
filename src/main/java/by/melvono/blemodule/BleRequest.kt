/*
 * Gson model of an outgoing request: a required command code plus optional fields that default to
 * null.
 */
package by.melvono.blemodule

import com.google.gson.annotations.SerializedName

data class BleRequest(@SerializedName("cmd")
  val cmd: Int,
  @SerializedName("tenant_id")
  val tenant_id: String? = null,
  @SerializedName("nonce")
  val nonce: String? = null,
  @SerializedName("data")
  val data: String? = null,
  @SerializedName("sg")
  val sg: String? = null
) {

  /**
   * Nested model that maps the ssid and pw JSON keys.
   */
  data class WIFI(
    @SerializedName("ssid")
    val ssid: String,
    @SerializedName("pw")
    val pw: String)

}
