/*
 * Base activity that inflates the subclass layout, makes the toolbar the action bar with an up
 * button, and offers helpers to add, replace or remove fragments in a container. The
 * ToolBarContent overrides set the toolbar title text and store one menu title and click action.
 */
package com.jaltavik.tcac.extenstions

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import by.melvono.blemodule.R

abstract class ExtensionActivity : AppCompatActivity(),
    ToolBarContent {

    protected var menuTitle: String = ""

    protected var actionOnMenuClick: (() -> Unit)? = null

    abstract fun getLayout(): Int

    open fun getToolbar(): Toolbar = findViewById(R.id.toolBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initToolbar, since the toolbar views are looked up in it.
        setContentView(getLayout())
        initToolbar()
    }

    override fun onBackPressed() {
        // With exactly one back-stack entry, the activity finishes instead of popping that entry;
        // with zero or several entries, the default back handling applies.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * INVISIBLE keeps the toolbar's layout space, unlike the GONE used by hideToolbar, so content
     * does not shift.
     */
    fun makeTransparentToolbar() {
        getToolbar().visibility = View.INVISIBLE
    }

    fun hideToolbar() {
        (findViewById(com.jaltavik.tcac.R.id.toolBar) as Toolbar).visibility = View.GONE
    }

    fun showToolbar() {
        (findViewById(com.jaltavik.tcac.R.id.toolBar) as Toolbar).visibility = View.VISIBLE
    }

    /**
     * Commits without a back-stack entry, so back will not undo this add.
     */
    fun addFragment(fragment: Fragment, layoutId: Int = com.jaltavik.tcac.R.id.container) {
        supportFragmentManager.beginTransaction().add(layoutId, fragment).commit()
    }

    fun addFragmentBackStack(fragment: Fragment, layoutId: Int = com.jaltavik.tcac.R.id.container) {
        supportFragmentManager.beginTransaction()
            .add(layoutId, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun replaceFragment(fragment: Fragment, layoutId: Int = com.jaltavik.tcac.R.id.container) {
        supportFragmentManager.beginTransaction().replace(layoutId, fragment).commit()
    }

    fun replaceFragmentBackStack(fragment: Fragment, layoutId: Int = com.jaltavik.tcac.R.id.container) {
        supportFragmentManager.beginTransaction()
            .replace(layoutId, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Every fragment whose class name matches is removed, and each match also pops one back-stack
     * entry.
     */
    fun removeFragmentFromBackStack(fragment: Class<out Fragment>) {
        supportFragmentManager.fragments.forEach {
            if (it.javaClass.canonicalName == fragment.canonicalName) {
                supportFragmentManager.beginTransaction().remove(it).commit()
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * The pop animations are fixed; only the enter and exit animations and the back-stack name can
     * be chosen.
     */
    fun replaceFragmentBackStackAnimation(
        fragment: Fragment,
        layoutId: Int = com.jaltavik.tcac.R.id.container,
        backStack: String? = null,
        enterAnimationId: Int = com.jaltavik.tcac.R.animator.enter_anim,
        exitAnimationId: Int = com.jaltavik.tcac.R.animator.exit_anim,
    ) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                enterAnimationId,
                exitAnimationId,
                com.jaltavik.tcac.R.animator.pop_enter_anim,
                com.jaltavik.tcac.R.animator.pop_exit_anim
            )
            .replace(layoutId, fragment)
            .addToBackStack(backStack)
            .commit()
    }

    protected open fun initToolbar() {
        // Clears the toolbar's own title; visible text goes through the toolbarTitle view instead,
        // as setToolbarTitle does.
        findViewById<Toolbar>(com.jaltavik.tcac.R.id.toolBar).title = ""
        setSupportActionBar(getToolbar())

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * The up button routes through onBackPressed, so it follows the same finish-on-last-entry
     * rule.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setToolbarTitle(title: String) {
        findViewById<TextView>(com.jaltavik.tcac.R.id.toolbarTitle).text = title
    }

    override fun setToolbarTitle(title: Int) {
        findViewById<TextView>(com.jaltavik.tcac.R.id.toolbarTitle).text = getString(title)
    }

    /**
     * invalidateOptionsMenu asks the framework to rebuild the menu so the new title and action can
     * apply.
     */
    override fun setMenuData(title: String, action: (() -> Unit)?) {
        actionOnMenuClick = action
        menuTitle = title
        invalidateOptionsMenu()
    }
}
