/*
 * Shows a download layout that the user cannot dismiss with a back press or an outside touch, so
 * code must dismiss it.
 */
package com.jaltavik.tcac.ui.dialogs

import com.jaltavik.tcac.R

class DownloadDialogFragment : BaseDialogFragment() {

    init { isCancelable = false }

    override fun getLayoutResourceId(): Int = R.layout.view_dialog_download

    companion object {
        const val TAG = "DOWNLOAD_DIALOG_FRAGMENT_TAG"

        fun newInstance(): DownloadDialogFragment =  DownloadDialogFragment()
    }
}
