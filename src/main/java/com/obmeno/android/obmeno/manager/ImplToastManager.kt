/*
 * Shows toasts by posting each one to the given Handler, so every toast appears on that handler's
 * thread whoever calls. The nullable overload falls back to a string resource. The long variant
 * keeps a message visible by queuing repeated short toasts.
 */
package com.obmeno.android.obmeno.manager

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.widget.Toast

class ImplToastManager(
    private val context: Context,
    private val handler: Handler
) : ToastManager {

    override fun showMessage(resId: Int, duration: Int) {
        handler.post {
            val text = context.getText(resId)

            Toast.makeText(context, text, duration).show()
        }
    }

    override fun showMessage(message: String, duration: Int) {
        handler.post {
            Toast.makeText(context, message, duration).show()
        }
    }

    /**
     * The content decides the case. A null or empty message shows the resource with LENGTH_LONG,
     * any other message shows with LENGTH_SHORT, and the duration argument is not used.
     */
    override fun showMessage(message: String?, defaultStringId: Int, duration: Int) {
        if (message.isNullOrEmpty()) {
            showMessage(defaultStringId,Toast.LENGTH_LONG)
        } else {
            showMessage(message,Toast.LENGTH_SHORT)
        }
    }

    override fun showLooongMessage(message: String) {
        val length = 10 //second

        handler.post {
            // From API 28, a 10000 ms timer ticks every 2000 ms and posts a short toast each tick.
            // One toast is also posted just before start(). Older versions queue five short toasts
            // at once.
            if (Build.VERSION.SDK_INT >= 28) {
                // re-show the toast every 2 seconds until the timer runs out
                object : CountDownTimer((length * 1000).toLong(), 2000) {
                    override fun onTick(millisUntilFinished: Long) {
                        showMessage(message, Toast.LENGTH_SHORT)
                    }

                    override fun onFinish() {
                    }
                }.run { showMessage(message, Toast.LENGTH_SHORT);start() }
            } else {
                repeat(5) { showMessage(message, Toast.LENGTH_SHORT) }
            }
        }

    }
}
