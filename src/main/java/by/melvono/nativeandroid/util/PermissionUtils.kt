/*
 * Groups permission names and answers grant and rationale questions about them, either from the
 * system's current state or from the result arrays of a permission request. Empty lists differ by
 * source: the current-state check treats an empty list as granted, while the result-based checks
 * treat it as not granted.
 */
package by.melvono.nativeandroid.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
    , Manifest.permission.WRITE_EXTERNAL_STORAGE
)

val CALL_PHONE_PERMISSIONS = arrayOf(
    Manifest.permission.CALL_PHONE
)

val BlUTTOOTH_PERMISSIONS = arrayOf(
    Manifest.permission.BLUETOOTH
    , Manifest.permission.BLUETOOTH_ADMIN

)

val ACCESS_COARSE_LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION
)

fun arePermissionsGranted(
    context: Context,
    permissions: Array<String>
): Boolean {
    if (permissions.isEmpty()) {
        return true
    }
    for (permission in permissions) {
        if (ActivityCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}

/**
 * Reads grantResults by the same index as permissions; e.g. permissions [A, B] with results
 * [GRANTED, DENIED] gives false at index 1.
 */
fun arePermissionsGranted(
    permissions: Array<String>,
    grantResults: IntArray
): Boolean {
    if (permissions.isEmpty()) {
        return false
    }
    for (i in permissions.indices) {
        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

private fun isPermissionGranted(
    permission: String,
    permissions: Array<String>,
    grantResults: IntArray
): Boolean {
    if (permissions.isEmpty()) {
        return false
    }
    // A permission absent from the request counts as not granted.
    val index = permissions.indexOf(permission)
    return if (index == -1) {
        false
    } else grantResults[index] == PackageManager.PERMISSION_GRANTED
}

fun shouldShowRequestPermissionsRationale(
    activity: FragmentActivity,
    permissions: Array<String>
): Boolean {
    if (permissions.isEmpty()) {
        return false
    }
    for (permission in permissions) {
        // Returns true as soon as any one permission needs a rationale.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return true
        }
    }
    return false
}
