/*
 * Android and formatting helpers: package presence, a null or finishing-activity check, digit
 * filtering, minute and hour text, and list intersection. convertToHHMM uses the file's single
 * DecimalFormat.
 */
package by.melvono.nativeandroid.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

private var decimalFormat = DecimalFormat("00")

fun isAppInstalled(
    context: Context, uri: String
): Boolean { //returns whether a particular package is installed on device or not
    val pm = context.packageManager
    var appInstalled = false
    try {
        // A missing package throws NameNotFoundException, which maps to false.
        pm.getPackageInfo(uri, 0)
        appInstalled = true
    } catch (e: PackageManager.NameNotFoundException) {
        appInstalled = false
    }
    return appInstalled
}

fun isValidContextForGlide(context: Context?): Boolean {
    if (context == null) {
        return false
    } else if (context is Activity) {
        val activity = context as Activity
        if (activity.isDestroyed || activity.isFinishing) {
            return false
        }
    }
    // Contexts that are not activities always pass.
    return true
}

/**
 * Keeps digits and dots, so "+7 (12).3" gives "712.3".
 */
fun String.remainDigits(): String = replace("[^\\d.]".toRegex(), "")

fun convertMinutesToHHMM(minuteCount: Long): String? {
    val hours = TimeUnit.HOURS.convert(minuteCount, TimeUnit.MINUTES)
    val minutes = minuteCount - hours * 60
    return when {
        minuteCount < 0L -> "no time"
        // 125 gives "2h 5m", 120 gives "2h", 45 gives "45m" and 0 gives "0h".
        minuteCount % 60 == 0L -> {
            "${hours}h"
        }
        hours != 0L -> "${hours}h ${minutes}m"
        hours == 0L -> "${minutes}m"
        else -> ""
    }
}

fun convertToHHMM(hours: Int, minutes: Int): String {
    val sHour = hours.toString()
    // The "00" pattern pads minutes, so (9, 5) gives "9:05".
    val sMinute = decimalFormat.format(minutes)
    return "$sHour:$sMinute"
}

fun <T> findCommonElements(containers: List<List<T>>): List<T> =
    when {
        containers.isEmpty() -> emptyList()
        containers.size == 1 -> containers.first()
        else -> containers.fold(ArrayList<T>().also { common -> common.addAll(containers.first()) }, { common, elements ->
            common.apply {
                // Starts from a copy of the first list and retains each later list's elements, so
                // [[1,2,3],[2,3],[3,4]] gives [3]; a single list is returned itself, not copied.
                if (containers.indexOf(elements) != 0) {
                    retainAll(elements)
                }
            }
        })
    }
