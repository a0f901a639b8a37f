/*
 * Top-level helpers for permission requests, installed-package lookup, truncating number
 * formatting, RecyclerView setup with Java-callable wrappers, and header maps and an expiration
 * timestamp for API calls. tokenHeaders builds on headers() and getActivity(), and reads the
 * access token through ImplPasswordManager.
 */
package com.jaltavik.tcac.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.managers.ImplPasswordManager
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat

/*--------------------------------- 权限activity获得 -------------------------------- */
fun getActivity(): FragmentActivity? {
    // Returns null when no activity is on top, because the cast is to the nullable type.
    return ActivityUtils.getTopActivity() as FragmentActivity?
}

/*
* 申请权限：
* arrayOf(permission.WRITE_CALENDAR),
* successBlock = ,
* deniedBlock = { ToastUtils.showShort("该权限导致无法提醒日程，请手动开启") }
* */
fun reqPermission(
    permissions: Array<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit
) {
    PermissionUtils.permission(*permissions)
        .callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                // Each entry is expanded through PermissionConstants.getPermissions before
                // counting. For example, two entries that each expand to one permission need two
                // granted permissions in the callback.
                var permissionsGrantedSize = 0
                permissions.forEach { item ->
                    PermissionConstants.getPermissions(item).forEach { _ ->
                        permissionsGrantedSize++
                    }
                }

                // If the counts differ, neither onGranted nor onDenied runs.
                if (permissionsGrantedSize == permissionsGranted.size) {
                    onGranted()
                }
            }

            override fun onDenied(
                permissionsDeniedForever: MutableList<String>,
                permissionsDenied: MutableList<String>
            ) {
                if (permissionsDeniedForever.isNotEmpty()) {
                    if (permissionsDeniedForever.size == permissions.size) {
                    }
                }
                // Runs on any denial, whether the denied permissions are permanent or not.
                onDenied()
            }
        }).request()
}

/*--------------------------------- 判断应用是否安装 -------------------------------- */
fun Context.isAvilible(packageName: String): Boolean {
    val packageManager: PackageManager = this.packageManager
    // The installed package names are collected into a list and checked for membership, so an
    // empty list gives false.
    val pinfo: List<PackageInfo> = packageManager.getInstalledPackages(0)
    val pName: MutableList<String> = ArrayList<String>()
    (0 until pinfo.size).toList().forEach {
        pName.add(pinfo[it].packageName)
    }

    return pName.contains(packageName)

}

/*---------------------------------Float拓展intH -------------------------------- */
fun Float.intH(): String {
    // For example, 1.5f gives "1.5h" and 2.0f gives "2h", since the pattern drops trailing zeros.
    return "${getNoMoreThanTwoDigits()}h"
}

fun Any.getNoMoreThanTwoDigits(): String {
    // FLOOR rounds toward negative infinity, so 2.567 becomes "2.56" and -2.561 becomes "-2.57".
    val df = DecimalFormat("0.##")
    // 逢一舍去
    df.roundingMode = RoundingMode.FLOOR
    // A float or double is formatted from its shortest decimal text, not its binary value, so
    // 0.29 stays "0.29".
    val p = df.format(if (this is Float || this is Double) this.toString().toBigDecimalOrNull() ?: this else this)
    return p
}

/*--------------------------------- Rv扩展 -------------------------------- */
fun RecyclerView.setLinearLayoutManagerHorizontal(adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)

    this.adapter = adapter
}

fun RecyclerView.setLinearLayoutManagerVertical(adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

    this.adapter = adapter
}

fun RecyclerView.setLayoutManager(
    adapter: RecyclerView.Adapter<*>,
    manager: RecyclerView.LayoutManager
) {
    layoutManager = manager
    this.adapter = adapter
}

fun RecyclerView.setGridLayoutManager(adapter: RecyclerView.Adapter<*>, spanCount: Int) {
    layoutManager = GridLayoutManager(this.context, spanCount)

    this.adapter = adapter
}

/**
 * The extension compiles to a static method that takes the RecyclerView first, which is the same
 * JVM signature as this wrapper. The distinct JvmName avoids that clash.
 */
@JvmName("linearLayoutManagerHorizontal")
fun setLinearLayoutManagerHorizontal(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) =
    recyclerView.setLinearLayoutManagerHorizontal(adapter)

@JvmName("linearLayoutManagerVertical")
fun setLinearLayoutManagerVertical(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) =
    recyclerView.setLinearLayoutManagerVertical(adapter)

@JvmName("gridLayoutManager")
fun setGridLayoutManager(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, spanCount: Int) =
    recyclerView.setGridLayoutManager(adapter, spanCount)

/*--------------------------------- Api -------------------------------- */
fun localHeaders(): HashMap<String, Any> {
    val hashMap = HashMap<String, Any>()
    // AuthToken is added only when the application holds a token; otherwise the map is empty.
    TcacApplication.localApiHeaderToken?.let {
        hashMap["AuthToken"] = it
    }
    return hashMap
}

fun headers(): HashMap<String, Any> {
    val hashMap = HashMap<String, Any>()
    hashMap["ClientId"] = "YOUR_CLIENT_ID"
    hashMap["Secret"] = "YOUR_CLIENT_SECRET"
    return hashMap
}

fun tokenHeaders(): HashMap<String, Any> {
    val hashMap = headers()
    // Authorization "Bearer <token>" is added only when a top activity exists and the stored user
    // info has an access token.
    getActivity()?.let {
        ImplPasswordManager(it).userInfo?.accessToken?.let { t ->
            hashMap["Authorization"] = "Bearer $t"
        }
    }
    return hashMap
}

fun expirationDateUtc(): String {
    // 3年
    val mill = 3L * 365 * 24 * 60 * 60 * 1000
    val expirationDateUtc = TimeUtils.millis2String(
        System.currentTimeMillis() + mill,
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    )
    LogUtils.e("expirationDateUtc:${expirationDateUtc} ${System.currentTimeMillis()} $mill ")
    return expirationDateUtc
}
