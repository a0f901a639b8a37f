/*
 * Subclasses supply only a layout id, and it is inflated with attachToRoot false because
 * DialogFragment sets the returned view as its dialog's content.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Dialog whose content is the layout of getLayoutResourceId().
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutResourceId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResourceId(), container, false)
}
