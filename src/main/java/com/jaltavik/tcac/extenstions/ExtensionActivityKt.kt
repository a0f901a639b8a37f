/*
 * Fragment-transaction extensions for any AppCompatActivity, matching the ExtensionActivity
 * helpers, plus a keyboard visibility listener based on the visible window frame.
 */
@file:JvmName("ExtensionActivityKt")

package com.jaltavik.tcac.extenstions

import android.graphics.Rect

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.jaltavik.tcac.R

fun AppCompatActivity.replaceFragment(fragment: Fragment, layoutId: Int = R.id.container) {
    supportFragmentManager.beginTransaction().replace(layoutId, fragment).commit()
}

fun AppCompatActivity.replaceFragmentBackStack(fragment: Fragment, layoutId: Int = R.id.container) {
    supportFragmentManager.beginTransaction()
        .replace(layoutId, fragment)
        .addToBackStack(null)
        .commit()
}

fun AppCompatActivity.addFragmentBackStack(fragment: Fragment, layoutId: Int = R.id.container) {
    supportFragmentManager.beginTransaction()
        .add(layoutId, fragment)
        .addToBackStack(null)
        .commit()
}

/**
 * Removes every fragment of the given class and pops one back-stack entry per match.
 */
fun AppCompatActivity.removeFragmentFromBackStack(fragment: Class<out Fragment>) {
    supportFragmentManager.fragments.forEach {
        if (it.javaClass.canonicalName == fragment.canonicalName) {
            supportFragmentManager.beginTransaction().remove(it).commit()
            supportFragmentManager.popBackStack()
        }
    }
}

fun FragmentActivity.addActionOnKeyBoardVisibleChange(
    onVisible: (() -> Unit)? = null,
    hideKeyBoardAction: (() -> Unit)? = null,
) {
    val rootView = window.decorView

    // The listener is never removed and runs on each layout pass, so the callbacks may fire
    // repeatedly with the same state.
    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        val r = Rect()

        rootView.getWindowVisibleDisplayFrame(r)

        // This is the height hidden below the visible frame, in pixels. For example, a root of
        // 2000 with a frame from 0 to 1200 gives 800, which is above 300, so onVisible runs.
        val heightDiff = rootView.rootView.height - (r.bottom - r.top)
        if (heightDiff > 300) {
            onVisible?.invoke()
        } else {
            hideKeyBoardAction?.invoke()
        }
    }
}
