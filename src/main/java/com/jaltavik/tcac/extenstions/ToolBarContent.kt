/*
 * Lets a host set its toolbar title and an optional-action menu entry.
 */
package com.jaltavik.tcac.extenstions

interface ToolBarContent {

    fun setToolbarTitle(title: String)

    fun setToolbarTitle(title: Int)

    fun setMenuData(title: String, action: (() -> Unit)?)

}
