/*
 * Turns a signed minute count into one of three sealed cases: NoTimer for null or zero, OnTimer
 * for positive and OffTimer for negative counts. The last two hold an absolute Calendar deadline
 * and recompute their signed minutes from it when constructed.
 */
package by.melvono.blemodule.models

import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

sealed class Timer(val minutes: Int) {
    companion object {
        fun getInstance(minutes: Int?) : Timer {
            return if(minutes == null) {
                NoTimer()
            } else if (minutes > 0) {
                OnTimer(Calendar.getInstance().also {
                    it.timeInMillis = System.currentTimeMillis() + minutes * MINUTE_LONG
                })
            } else if (minutes < 0) {
                OffTimer(Calendar.getInstance().also {
                    it.timeInMillis = System.currentTimeMillis() + -minutes * MINUTE_LONG
                })
            } else {
                NoTimer()
            }
        }
    }

    class NoTimer : Timer(0)
    /**
     * Rounds the remaining time up to whole minutes, so a deadline 90 s ahead gives ceil(1.5) = 2;
     * OffTimer negates the same figure to -2.
     */
    class OnTimer(val time: Calendar) : Timer(ceil((time.timeInMillis - System.currentTimeMillis()) / MINUTE_LONG.toFloat()).toInt())
    class OffTimer(val time: Calendar) : Timer(-ceil((time.timeInMillis - System.currentTimeMillis()) / MINUTE_LONG.toFloat()).toInt())
}

private val MINUTE_LONG = TimeUnit.MINUTES.toMillis(1)
