/*
 * Serializes dealer and user info as name, phone and address joined by CRLF, and parses that form
 * back.
 */
package by.melvono.blemodule.models

private const val SEPARATOR = "\r\n"

fun infoToString(info: DealerInfo): String = info.run {
    "$name$SEPARATOR$phone$SEPARATOR$address"
}

fun infoToString(info: UserInfo): String = info.run {
    "$name$SEPARATOR$phone$SEPARATOR$address"
}

/**
 * Any part count other than three, such as a field that itself contains CRLF, yields the default
 * DealerInfo(). Otherwise parts 0, 2 and 1 are passed in that order.
 */
fun dealerInfoFromString(value: String): DealerInfo {
    val values = value.split(SEPARATOR)
    if (values.size != 3) return DealerInfo()

    return DealerInfo(values[0], values[2], values[1])
}

fun userInfoFromString(value: String): UserInfo {
    val values = value.split(SEPARATOR)
    if (values.size != 3) return UserInfo()

    return UserInfo(values[0], values[2], values[1])
}
