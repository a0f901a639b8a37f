/*
 * Turns a string into a QR code Bitmap with ZXing's QRCodeWriter by reading its bit matrix into
 * pixel colours.
 */
package com.jaltavik.tcac.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object ZxingUtils {

    /**
     * Draws content as a width x height QR code, colorBlack on colorWhite; errorCorrection is the
     * level name (L, M, Q, H) and margin the quiet zone in modules. Null when it can't be encoded.
     */
    fun createQRCodeBitmap(
        content: String,
        width: Int,
        height: Int,
        charset: String,
        errorCorrection: String,
        margin: String,
        colorBlack: Int,
        colorWhite: Int
    ): Bitmap? {
        // Empty content or a size that is not positive returns null before any encoding.
        if (content.isEmpty() || width <= 0 || height <= 0) return null
        return try {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to charset,
                EncodeHintType.ERROR_CORRECTION to errorCorrection,
                EncodeHintType.MARGIN to margin
            )
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            // Pixels are in row order: index it maps to x = it % width and y = it / width. With
            // width 3, index 5 is x 2, y 1.
            val pixels = IntArray(width * height) {
                if (matrix.get(it % width, it / width)) colorBlack else colorWhite
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            null
        }
    }
}
