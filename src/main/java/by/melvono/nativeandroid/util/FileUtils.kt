package by.melvono.nativeandroid.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val IMAGE_SUFFIX = ".jpg"
private const val TIME_FORMAT = "yyyyMMdd_HHmmss"
private const val TAG = "FileUtils"
private const val IMAGE_BASE64_PREFIX = "data:image/jpeg;base64,"
const val IMAGE_TYPE = "image/*"

const val KiB = 1024
const val MiB = KiB * 1024

fun copyFile(
    sourceUri: Uri,
    destinationUri: Uri,
    contextWrapper: ContextWrapper
) {
    // The destination is opened through Uri.path as a plain File, so destinationUri must be a file
    // Uri, while the source may be any Uri the content resolver can open.
    val destinationFile = File(destinationUri.path)
    val resolver: ContentResolver = contextWrapper.contentResolver
    try {
        // use closes both streams even when copying throws. An IOException is logged, the partial
        // destination is removed, and the exception is passed on to the caller.
        FileOutputStream(destinationFile).use { output ->
            resolver.openInputStream(sourceUri).use { input ->
                input!!.copyTo(output)
            }
        }
    } catch (exception: IOException) {
        Log.e(TAG, "copyFile: failed to copy $sourceUri to ${destinationFile.path}", exception)
        destinationFile.delete()
        throw exception
    }
}

/**
 * Deletes a file at this path.
 *
 * @return true, if the file has been deleted.
 */
fun File.deleteFile(): Boolean {
    // A missing file returns false without trying to delete it.
    return if (!exists()) {
        Log.d(javaClass.simpleName, "deleteFile: file: $path doesn't exists")
        false
    } else {
        try {
            val deleted = delete()
            if (deleted) Log.d(
                javaClass.simpleName,
                "deleteFile: file: $path was deleted"
            ) else Log.d(
                javaClass.simpleName,
                "deleteFile: failed to delete a file at: $path"
            )
            deleted
        } catch (e: IOException) {
            Log.e(javaClass.simpleName, e.message!!)
            Log.d(javaClass.simpleName, "deleteFile: failed to delete a file at: $path")
            false
        } catch (t: Throwable) {
            Log.d(javaClass.simpleName, "deleteFile: failed to delete a file at: $path")
            false
        }
    }
}

fun File.isTemporaryFile(contextWrapper: ContextWrapper): Boolean {
    return isTemporaryFilePath(absolutePath, contextWrapper)
}

/**
 * Checks if file path is temporary.
 *
 * @return true, if the file path is temporary.
 */
fun isTemporaryFilePath(filePath: String, contextWrapper: ContextWrapper): Boolean {
    val tempFilesPath: String = contextWrapper.filesDir.absolutePath
    val cacheFilesPath: String = contextWrapper.cacheDir.absolutePath
    // This is a substring test, so any path that contains the files or cache directory path
    // matches.
    return filePath.contains(tempFilesPath) || filePath.contains(cacheFilesPath)
}

/**
 * Creates a temporary image file and returns its Uri.
 */
fun getTempPhotoFileUri(context: Context): Uri {
    return Uri.fromFile(createTempImageFile(context))
}

fun readAllBytes(file: File): ByteArray {
    return file.readBytes()
}

private fun createTempImageFile(context: Context): File {
    // createTempFile adds a generated part between prefix and suffix, so two calls in the same
    // second still get distinct names, e.g. temp_image_<yyyyMMdd_HHmmss><generated>.jpg. If
    // getExternalFilesDir returns null, the default temporary directory is used.
    return File.createTempFile(
        "temp_image_" + SimpleDateFormat(
            TIME_FORMAT,
            Locale.getDefault()
        ).format(Date()),
        IMAGE_SUFFIX, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    )
}

/**
 * Convert image to base64.
 *
 * @param uri to file
 * @return direct to base64
 */
fun convertToBase64(uri: Uri): String {
    // This only reads file Uris. If decodeFile returns null, the compress call below throws.
    val bm = BitmapFactory.decodeFile(uri.path)
    val baos = ByteArrayOutputStream()
    // The image is always re-encoded as JPEG at quality 100, which matches the image/jpeg prefix
    // added below.
    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
    val byteArrayImage = baos.toByteArray()
    // Base64.DEFAULT wraps lines, so the result contains line breaks.
    val encodedImage: String = Base64.encodeToString(byteArrayImage, Base64.DEFAULT)

    return IMAGE_BASE64_PREFIX + encodedImage
}

fun mimeType(context: Context, uri: Uri): String {
    // Content Uris ask the resolver, and other Uris use the extension. In both branches an unknown
    // type throws instead of returning null.
    val mimeType: String = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver.getType(uri)!!
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase())!!
    }
    return mimeType
}

/**
 * Gets the MIME type for the extension of the given path.
 *
 * @param path The path or url to take the extension from
 * @return the MIME type, or null if it is unknown
 */
fun mimeType(path: String): String? {
    val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(path) ?: return null
    // The extension is lowercased so that ".JPG" resolves the same as ".jpg".
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase())
}

fun getRealImagePathFromUri(context: Context, contentUri: Uri): String? {
    // DocumentsContract document ids exist from API 19 (KITKAT).
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        getRealPathFromURI_API19(context, contentUri)
    } else {
        getRealPathFromURI_API11to18(context, contentUri)
    }
}

/**
 * Only called behind the API 19 check in getRealImagePathFromUri.
 */
@SuppressLint("NewApi")
private fun getRealPathFromURI_API19(context: Context, uri: Uri): String? {
    val filePath = arrayOf("_data")
    var cursor: Cursor? = null
    return try {
        // Will return "image:x*"
        val wholeID = DocumentsContract.getDocumentId(uri)
        // The document id has the form "image:42", and the part after the colon is the MediaStore
        // _ID. An id without a colon throws here and takes the fallback below.
        val id = wholeID.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        // Which columns to return
        cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            filePath, MediaStore.Images.Media._ID + "=?",
            arrayOf(id), null
        )
        // getColumnIndex gives -1 for a missing column. getString then throws, which also lands in
        // the fallback.
        val columnIndex = cursor!!.getColumnIndex(filePath[0])
        cursor.moveToFirst()
        cursor.getString(columnIndex)
    } catch (e: Exception) {
        // Any failure above retries by querying the Uri itself for its _data column.
        getRealPathFromURI_API11to18(context, uri)
    } finally {
        cursor?.close()
    }
}

/**
 * Gets the _data column of the first row for the given Uri.
 *
 * @param context The context.
 * @param contentUri The Uri to query.
 */
private fun getRealPathFromURI_API11to18(context: Context, contentUri: Uri): String? {
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    var result: String? = null
    var cursor: Cursor? = null
    // There is no catch, so a null cursor, an empty result or a missing column throws to the
    // caller. The cursor is still closed.
    return try {
        cursor = context.contentResolver.query(contentUri, proj, null, null, null)
        val cursorIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        result = cursor.getString(cursorIndex)
        result
    } finally {
        cursor?.close()
    }
}
