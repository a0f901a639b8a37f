/*
 * Defines the update screen's view-model contract: LiveData streams for whether an update exists,
 * the latest release and download progress, plus commands to check, download and refresh tokens.
 */
package com.jaltavik.tcac.ui.update

import androidx.lifecycle.LiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.models.UpdateApp

abstract class UpdateAppViewModel : BaseViewModel() {
    abstract fun updateAppData(): LiveData<Boolean>

    abstract fun latestVersionData(): LiveData<UpdateApp>

    abstract fun downloadFileData(): LiveData<UpdateAppViewModelImpl.DownloadState>

    abstract fun checkAppUpdates()

    abstract fun updateApp()

    abstract fun refToken()

    abstract fun checkToken()
}
