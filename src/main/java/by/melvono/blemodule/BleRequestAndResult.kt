/*
 * Pairs a request with JSON text; toString prints the request as Gson JSON, then "Json:", then the
 * text.
 */
package by.melvono.blemodule

import com.blankj.utilcode.util.GsonUtils

data class BleRequestAndResult(val cmd: BleRequest, val json: String) {
  override fun toString(): String {
    return (GsonUtils.toJson(cmd)
        + "Json:"
        + json)
  }
}
