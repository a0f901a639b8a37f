/*
 * Extension helpers for hiding the keyboard, setting up the toolbar, back-stack fragment
 * transactions, opening this app's system settings page and showing a not-yet-available toast.
 */
package by.melvono.nativeandroid.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import by.melvono.nativeandroid.R

/**
 * Uses the focused view's window token, or a new View's token when nothing has focus.
 */
fun AppCompatActivity.hideKeyBoard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        (currentFocus?: View(this)).windowToken,
        0
    )
}

/**
 * The title is hidden, and the up arrow appears only when enableBack is true.
 */
fun AppCompatActivity.setToolBar(toolBar: Toolbar, enableBack: Boolean = false) {
    setSupportActionBar(toolBar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(enableBack)
}

/**
 * Added fragments stack over the container's content, and Back pops each transaction.
 */
fun AppCompatActivity.addFragmentBackStack(fragment: Fragment, layoutId: Int, name: String? =null) {
    supportFragmentManager
        .beginTransaction()
        .add(layoutId, fragment)
        .addToBackStack(name)
        .commit()
}
/**
 * Replaces the container's fragments, and Back restores the previous ones.
 */
fun AppCompatActivity.repalceFragmentBackStack(fragment: Fragment, layoutId: Int, name: String? = null) {
    supportFragmentManager
        .beginTransaction()
        .replace(layoutId, fragment)
        .addToBackStack(name)
        .commit()
}
fun Context.openApplicationDetailsSettings() {
    val intent = Intent()
    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.parse("package:$packageName")
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    // NEW_TASK lets non-activity contexts start this screen, and the other flags keep it out of
    // history and recents.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    startActivity(intent)
}

fun AppCompatActivity.featureAlert() {
    Toast.makeText(this, R.string.feature_will_be_provide_later, Toast.LENGTH_SHORT).show()
}

fun Fragment.featureAlert() {
    // Does nothing when the fragment is detached and has no context.
    context?.let {
        Toast.makeText(it, R.string.feature_will_be_provide_later, Toast.LENGTH_SHORT).show()
    }
}
