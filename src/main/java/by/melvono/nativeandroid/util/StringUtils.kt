/*
 * Stateless helpers for joining text, capitalizing, checking links, and formatting phone numbers
 * and hex values. isLessThanHour is the only chain: it reads an "H:mm" time through parseHour and
 * parseMinute.
 */
package by.melvono.nativeandroid.util

import android.util.Patterns
import java.util.Calendar
import java.util.Date

/**
 * @param collection  --> the collection to join
 * @param delimiter   --> placed between the joined elements，
 * @param prefix      --> start with prefix string
 * @param suffix      --> end with suffix string
 * @return            --> the new string join
 */

fun <T> joinToString(collection: Collection<T>, delimiter: CharSequence = ",", prefix: CharSequence = "[", suffix: CharSequence = "]"): String {
    val joinedStr = StringBuilder(prefix)
    val iterator = collection.iterator()
    var index = 0
    while (iterator.hasNext()) {
        val element = iterator.next()
        // The delimiter goes only between elements, so an empty collection yields just the prefix
        // and suffix, "[]" by default.
        if (index > 0) joinedStr.append(delimiter)
        joinedStr.append(element)
        index++
    }
    joinedStr.append(suffix)
    return joinedStr.toString()
}

const val EMPTY = ""

fun concatStrings(vararg strings: String): String {
    with(StringBuilder()) {
        strings.forEach {
            append(it)
        }
        return toString()
    }
}

fun String.upFirstLetterUpperCase(): String {
    return if (this.isEmpty()) {
        this
    } else {
        substring(0, 1).toUpperCase() + substring(1)
    }
}

fun String.isHyperLinkValid(): Boolean {
    return when {
        // Empty text counts as a valid link, while whitespace-only text is rejected before the URL
        // pattern runs.
        isEmpty() -> true
        isBlank() -> false
        else -> Patterns.WEB_URL.matcher(this).matches()
    }
}

fun String?.parseHour(): Int =
    if (this == null) 0 else {
        val values = split(":")
        // A null time yields 0, and a non-numeric first part makes toInt throw.
        values[0].toInt()
    }

fun String?.parseMinute(): Int =
    if (this == null) 0 else {
        val values = split(":")
        // Text without a colon has no second part, so the index lookup throws.
        values[1].toInt()
    }

fun String?.formNicePhoneFormat(): String? =
    if (this == null || isEmpty() || length < 6) this else "+${substring(0, 3)} ${substring(3, 5)} ${substring(5, length)}"

fun String.prepareForBody(): String? = if (isBlank()) null else this

fun String.copy(): String = this.toString()

fun isLessThanHour(date: Date?, time: String, hour: Int): Boolean {
    val currentCalendar = Calendar.getInstance()
    val currentTimeInMillis = currentCalendar.timeInMillis
    val calendar = Calendar.getInstance().clone() as Calendar
    // A null date means today, and only the hour and minute are then replaced, so seconds and
    // milliseconds keep their current values.
    calendar.time = date ?: currentCalendar.time
    calendar.set(Calendar.HOUR_OF_DAY, time.parseHour())
    calendar.set(Calendar.MINUTE, time.parseMinute())

    // With time "14:30" and hour 2, this turns true from 12:30 on that day onwards.
    return currentTimeInMillis >= calendar.timeInMillis - (hour * HOUR_IN_MILLIS)
}

const val HOUR_IN_MILLIS = 60 * 60 * 1000

/**
 * Пример: "CB84"
 */
fun Int.toHexWithFourDigit(): String {
    // Zero-pads to four digits, so 0x2F gives "002F", and a longer hex string keeps all its
    // digits.
    return String.format("%4s", Integer.toHexString(this).toUpperCase()).replace(' ', '0')
}

/**
 * Пример: "2F"
 */
fun Int.toHexWithTwoDigit(): String {
    return String.format("%2s", Integer.toHexString(this).toUpperCase()).replace(' ', '0')
}

/**
 * Пример: "CB84"
 */
fun Int.toHexValue(): String {
    return Integer.toHexString(this).toUpperCase()
}

fun Int.toStringWithTwoDigit(): String {
    // 5 gives "05", while 123 stays "123".
    return String.format("%2s", this).replace(' ', '0')
}
