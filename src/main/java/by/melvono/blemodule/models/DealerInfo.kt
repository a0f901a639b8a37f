/*
 * Mutable dealer contact record whose three text fields default to empty strings.
 */
package by.melvono.blemodule.models

data class DealerInfo(
    var name: String = "",
    var address: String = "",
    var phone: String = "",
)
