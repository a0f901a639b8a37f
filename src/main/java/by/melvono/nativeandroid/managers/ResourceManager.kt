/*
 * Abstraction over Android resource lookups and px/dp conversion. Code can fetch strings, colors,
 * dimensions and drawables without holding a Context.
 */
package by.melvono.nativeandroid.managers

import android.graphics.drawable.Drawable

interface ResourceManager {
    fun getString(stringRes:Int):String
    fun getString(stringRes:Int, vararg args: Any?):String
    fun getStringArray(stringArrRes:Int):Array<String>
    fun getColor(colorRes:Int):Int
    fun getDimen(dimenRes:Int):Float
    fun getInt(intRes:Int):Int
    fun getDrawable(stringArrRes: Int): Drawable?
    fun pxToDp(pixel: Int): Float
    fun dpToPx(dp: Int): Float
}
