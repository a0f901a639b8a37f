/*
 * Implements ResourceManager by delegating each lookup to the held Context and its resources. It
 * converts between pixels and dp using the display density.
 */
package by.melvono.nativeandroid.managers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class ImpResourceManager(private val context: Context): ResourceManager {
    override fun getString(stringRes: Int): String {
        return context.getString(stringRes)
    }

    override fun getString(stringRes: Int, vararg args: Any?): String {
        return context.getString(stringRes, *args)
    }

    override fun getStringArray(stringArrRes: Int): Array<String> {
        return context.resources.getStringArray(stringArrRes)
    }

    override fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    override fun getDrawable(stringArrRes: Int): Drawable? {
        return ContextCompat.getDrawable(context, stringArrRes)
    }

    override fun getDimen(dimenRes: Int): Float {
        // getDimension returns the value already scaled to pixels for the current display metrics,
        // as a Float.
        return context.resources.getDimension(dimenRes)
    }


    override fun pxToDp(pixel: Int): Float {
        // Example: 300 px at density 3.0 gives 100.0 dp; the result is a Float and is not rounded.
        return pixel / context.resources.displayMetrics.density
    }

    override fun dpToPx(dp: Int): Float {
        // Example: 16 dp at density 2.0 gives 32.0 px, returned unrounded as a Float.
        return dp * context.resources.displayMetrics.density
    }

    override fun getInt(intRes: Int): Int {
        return context.resources.getInteger(intRes)
    }

}
