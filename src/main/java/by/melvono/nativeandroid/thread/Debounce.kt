package by.melvono.nativeandroid.thread

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * On text changed message.
 *
 */
@ExperimentalCoroutinesApi
fun EditText.onTextChanged(): ReceiveChannel<String> {
    // Unlimited buffer, so trySend never drops a change while the consumer waits.
    val channel = Channel<String>(Channel.UNLIMITED)
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            // A null Editable is sent as an empty string.
            channel.trySend(p0?.toString() ?: "")
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    })
    return channel
}

/**
 *
 * Runs {@param job} once no new message has been received for {@param timeOut}.
 *
 * @param channel channel.
 * @param job method to execute.
 * @param timeOut  in millisec
 *
 */
@ExperimentalCoroutinesApi
fun <T> CoroutineScope.debounce(channel: Channel<T>, job: () -> Unit, timeOut: Long) {
    launch {
        var pending: Job? = null
        channel.consumeEach {
            // A new message cancels the pending run, so job runs once after input settles.
            pending?.cancel()
            pending = launch {
                delay(timeOut)
                job()
            }
        }
    }
}
