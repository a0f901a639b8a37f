/*
 * Date and time helpers built on Calendar, SimpleDateFormat and the deprecated Date fields, all in
 * the device's default time zone and locale. Shared SimpleDateFormat instances are created once
 * and reused by the format and parse extensions. Setters change the receiver Date in place. Other
 * helpers build a fresh Calendar from the clock or from a timestamp to answer day, week or year
 * questions.
 */
package by.melvono.nativeandroid.util

import android.text.format.DateFormat
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Equals 86,400,000 ms.
 */
const val ONE_DAY_IN_MILLS = 24 * 60 * 60 * 1000L
const val WEEK_DAYS = 7

private const val ROUND_RATE = 15

/**
 * Turns a skeleton such as "MMM d" into the default locale's field order. The formatters below
 * call it once, when they are initialized, so a later locale change does not affect them.
 */
fun findBestPattern(pattern: String) : String {
    return DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern)
}

/**
 * 12-hour clock with no AM/PM marker.
 */
val hh_mm_FORMAT = SimpleDateFormat("hh:mm")
val HH_mm_FORMAT = SimpleDateFormat("HH:mm")
val MMM_d_FORMAT = SimpleDateFormat(findBestPattern("MMM d"))
val MMMM_d_FORMAT = SimpleDateFormat(findBestPattern("MMMM d"))
val MMM_d_yyyy_FORMAT = SimpleDateFormat(findBestPattern("MMM d yyyy"))
val MMMM_yyyy_FORMAT = SimpleDateFormat(findBestPattern("MMMM yyyy"))
val DD_MM_YYYY_HH_mm_FORMAT = SimpleDateFormat(findBestPattern("dd.MM.yyyy, HH:mm"))
val dd_MM_yyyy_FORMAT = SimpleDateFormat("dd/MM/yyyy")

/**
 * Month is zero-based as in Calendar, so 0 is January. The time of day is kept and the receiver is
 * changed in place.
 */
fun Date.setYYYYMMDD(year: Int, month: Int, day: Int) {
    val cal: Calendar = Calendar.getInstance()
    cal.time = this
    cal.set(Calendar.YEAR, year)
    cal.set(Calendar.MONTH, month)
    cal.set(Calendar.DAY_OF_MONTH, day)
    time = cal.time.time
}

fun Date.setHHMM(hour: Int, minutes: Int) {
    val cal: Calendar = Calendar.getInstance()
    cal.time = this
    cal.set(Calendar.HOUR_OF_DAY, hour)
    cal.set(Calendar.MINUTE, minutes)
    time = cal.time.time
}

fun Date.formToHHMM(): String {
    return hh_mm_FORMAT.format(this)
}



fun Date.formToMMMDD(): String {
    return MMM_d_FORMAT.format(this)
}

fun Date.formToMMMMDD(): String {
    return MMMM_d_FORMAT.format(this)
}

/**
 * Minutes are floored to a multiple of 15 and hours are not padded, so 9:07 gives "9:00" and 14:52
 * gives "14:45".
 */
fun Date.getHHMM(): String {
    val roundMinute = (minutes / ROUND_RATE * ROUND_RATE)
    return "$hours:${roundMinute.roundMinuteToFifteen()}"
}

/**
 * Floors to 0, 15, 30 or 45, so 37 gives "30". Only 0 is one digit long, and it becomes "00".
 */
fun Int.roundMinuteToFifteen(): String {
    val rounded = (this / ROUND_RATE * ROUND_RATE).toString()
    return if (rounded.length == 1) rounded + "0" else rounded
}

@Throws(ParseException::class)
fun String.asDate(): Date {
    // Only hours and minutes are parsed, so the result falls on 1 January 1970 in the default time
    // zone.
    return HH_mm_FORMAT.parse(this)
}

@Throws(ParseException::class)
fun String.asTime(): Long {
    return HH_mm_FORMAT.parse(this).time
}

/**
 * return parsed date from string 'dd/MM/yyyy' format
 */
@Throws(ParseException::class)
fun String.asDateByDD_MM_YYYY(): Date {
    return dd_MM_yyyy_FORMAT.parse(this)
}

/**
 * return current date as 'dd/MM/yyyy' string date format
 */
fun todayAs_DD_MM_YYYY(): String {
    return dd_MM_yyyy_FORMAT.format(getCurrentDate())
}

/**
 * return current date as parsed pattern 'dd/MM/yyyy' date format
 */
@Throws(ParseException::class)
fun currentDate_DD_MM_YYYY(): Date {
    // Formatting and then parsing again drops the time of day, which leaves midnight of today.
    val dateAsString = dd_MM_yyyy_FORMAT.format(getCurrentDate())
    return dateAsString.asDateByDD_MM_YYYY()
}

/**
 * adds the given number of days to this date
 */
fun Date.plusDay(day: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Calendar.add rolls over month and year ends, so 30 January plus 3 gives 2 February in a
    // non-leap year. A negative day count goes back in time.
    calendar.add(Calendar.DAY_OF_MONTH, day)
    return calendar.time
}

/**
 * Formats this date's own time, not the clock.
 */
fun Date.getCurrentDate(): String {
    return dd_MM_yyyy_FORMAT.format(time)
}

/**
 *
 * return how many days in current year
 */
fun Date.actualMaximumDays(): Int {
    return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR)
}

fun Date.actualMaximumDaysLastYear(): Int {
    // The calendar is set to the same day one year earlier, and the result is that year's length,
    // 365 or 366.
    val calendar: Calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, yearNumber - 1)
    calendar.set(Calendar.MONTH, monthNumber - 1)
    calendar.set(Calendar.DAY_OF_MONTH, dayNumber)
    return calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
}

/**
 * If date 13/09/2018 and this method return time timestamp one year ago (13/09/2017)
 */
fun Date.dayLastYear(): Long {
    // The calendar starts from now, so the returned timestamp keeps the current time of day.
    val calendar: Calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, yearNumber - 1)
    calendar.set(Calendar.MONTH, monthNumber - 1)
    calendar.set(Calendar.DAY_OF_MONTH, dayNumber)
    return calendar.time.time
}

fun SimpleDateFormat.syncParse(date: String): Date = synchronized(this) {
    return this.parse(date, ParsePosition(0))
}

val Date.dayInWeek: Int
    get() = day

val Date.dayNumber: Int
    get() = date

val Date.yearNumber: Int
    get() = year + 1900

val Date.monthNumber: Int
    get() = month + 1

val Date.monthName: String
    get() = MMMM_yyyy_FORMAT.format(this)

fun getYearNumber(calendar: Calendar) = calendar.get(Calendar.YEAR)

fun getMonthNumber(calendar: Calendar) = calendar.get(Calendar.MONTH) + 1

/**
 * Compare 2 date. For example 15/09/2018 and 15/09/2018 equals.
 */
fun Date?.isSameDate(compareDate: Date?): Boolean {
    // A null on either side gives false. The time of day is ignored.
    if (this == null || compareDate == null) return false
    if (date != compareDate.date) return false
    if (month != compareDate.month) return false
    if (year != compareDate.year) return false
    return true
}

/**
 * Is come past date today
 */
fun isPastDay(time: Long): Boolean {
    val now = Calendar.getInstance()
    val cal = Calendar.getInstance().clone() as Calendar
    cal.timeInMillis = time
    // True only for an earlier calendar day. Any time earlier today gives false.
    return cal.get(Calendar.YEAR) < now.get(Calendar.YEAR) ||
            (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                    cal.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR))
}

/**
 * Compare actual date with compareDate
 * return 1 if actual after, return 0 if actual same, return -1 if actual past
 */
fun String.compareDay(compareDate: String): Int {
    val actualDate = this.split("/")
    val actualDay = actualDate[0]
    val actualMonth = actualDate[1]
    val actualYear = actualDate[2]


    val earlierDate = compareDate.split("/")
    val earlierDay = earlierDate[0]
    val earlierMonth = earlierDate[1]
    val earlierYear = earlierDate[2]


    // The year, month and day parts are compared as strings, in that order, and the first
    // difference decides the result.
    return when {
        actualYear > earlierYear -> 1
        actualYear < earlierYear -> -1
        actualMonth > earlierMonth -> 1
        actualMonth < earlierMonth -> -1
        actualDay > earlierDay -> 1
        actualDay < earlierDay -> -1
        else -> 0
    }
}

fun getCurrentDate(): Date = Calendar.getInstance().time

fun getCurrentDayInYear(): Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

fun Date.copy() = Date(time)

/**
 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, unlike dayInWeek.
 */
fun getDayInWeek(date: Long): Int = Calendar
        .getInstance()
        .apply { time = Date(date) }
        .get(Calendar.DAY_OF_WEEK)

fun getDayInWeekString(date: Long): String = getDayInWeek(date).toString()
