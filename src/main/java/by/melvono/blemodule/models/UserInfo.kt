/*
 * Holds a user's name, address and phone as mutable strings, with data-class equality and copy.
 */
package by.melvono.blemodule.models

data class UserInfo(
    var name: String = "",
    var address: String = "",
    var phone: String = "",
)
