/*
 * Extension functions let any object write to the Android log, tagged with its runtime class's
 * simple name, at four severity levels.
 */
import android.util.Log

fun Any.logDebug(message: String) = Log.d(this.javaClass.simpleName, message)
fun Any.logInfo(message: String, vararg args: Any?) = Log.i(this.javaClass.simpleName, message)
fun Any.logWarning(message: String) = Log.w(this.javaClass.simpleName, message)
fun Any.logError(message: String) = Log.e(this.javaClass.simpleName, message)
/**
 * Throwable.message can be null, so the throwable's toString() is logged instead.
 */
fun Any.logError(error: Throwable) = Log.e(this.javaClass.simpleName, error.message ?: error.toString())
