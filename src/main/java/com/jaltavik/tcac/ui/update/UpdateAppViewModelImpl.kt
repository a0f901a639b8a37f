/*
 * Checks a server for the newest app release, downloads its file to external storage and keeps the
 * user's access token refreshed, reporting results through LiveData. checkAppUpdates must run
 * first, because updateApp reads back the release it posted. checkToken runs a single polling loop
 * that calls refToken once the stored token lifetime has passed, and refToken writes the new
 * tokens back through passwordManager.
 */
package com.jaltavik.tcac.ui.update

import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.bd.api.ApiException
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.RefreshAccessTokenBody
import com.jaltavik.tcac.models.UpdateApp
import com.jaltavik.tcac.models.UserTokenResponse
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateAppViewModelImpl(
    private val toastManager: ToastManager,
    private val passwordManager: PasswordManager,
    internal val tcacApiModule: TCACApiModule
) : UpdateAppViewModel() {


    private val updateAppData = MutableLiveData<Boolean>(false)
    private val latestVersionData = MutableLiveData<UpdateApp>()
    private val downloadFileData = MutableLiveData<DownloadState>()
    private var tokenCheckJob: Job? = null

    override fun updateAppData(): LiveData<Boolean> = updateAppData


    override fun latestVersionData(): LiveData<UpdateApp> = latestVersionData

    override fun downloadFileData(): LiveData<DownloadState> = downloadFileData

    override fun checkAppUpdates() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val latestVersion = tcacApiModule.checkAppUpdatesNew()
                latestVersionData.postValue(latestVersion)
                // The installed version is the literal "1.4.5", so a server version of "1.5" gives
                // -1 and a true flag. A null release or a non-numeric segment throws into the
                // catch, and the flag is left unchanged.
                val newUpdates = compareVersion("1.4.5", latestVersion!!.version)
                updateAppData.postValue(newUpdates < 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun updateApp() {

        // The release is read synchronously, but checkAppUpdates sets it with postValue. Right
        // after that call the value may still be unset, and then this method does nothing.
        val updateApp = latestVersionData.value ?: return
        val downloadLink = updateApp.url ?: return

        downloadFileData.postValue(DownloadState.Started)
        // The file takes the link's last path segment as its name, so ".../builds/app.apk" is
        // written as "app.apk" in the external storage root.
        val fileName = downloadLink.split("/").last()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                downloadFileData.postValue(DownloadState.Loading)

                val response = tcacApiModule.downloadFileFromUrl(downloadLink)
                val inputStream = response!!.byteStream()
                val file = File(Environment.getExternalStorageDirectory().toString(), fileName)

                FileOutputStream(file).use { fileOut ->
                    inputStream.copyTo(fileOut)
                }

                downloadFileData.postValue(DownloadState.Completed(fileName = fileName))
            } catch (e: Exception) {
                e.printStackTrace()
                val errorMsg: String = e.message ?: e::class.java.toString()
                downloadFileData.postValue(DownloadState.Error(errorMsg))
            }
        }
    }

    /**
     * @return 1 if version1 is greater than version2
     * @return -1 if version2 is greater than version1
     * @return 0 if versions are equals
     */
    private fun compareVersion(version1: String, version2: String): Int {
        val split1 = version1.split(".")
        val split2 = version2.split(".")
        val maxLength = maxOf(split1.size, split2.size)

        return (0 until maxLength).firstNotNullOfOrNull { i ->
            when {
                i < split1.size && i < split2.size -> {
                    when {
                        split1[i].toInt() < split2[i].toInt() -> -1
                        split1[i].toInt() > split2[i].toInt() -> 1
                        else -> null
                    }
                }

                i < split1.size -> if (split1[i].toInt() != 0) 1 else null
                i < split2.size -> if (split2[i].toInt() != 0) -1 else null
                else -> null
            }
        } ?: 0
    }


    override fun refToken() {
        viewModelScope.launch {
            val userInfo = passwordManager.userInfo ?: return@launch

            val response: ApiException.ResponseResult<UserTokenResponse> = withContext(Dispatchers.IO) {
                try {
                    val tokenResponse = tcacApiModule.cloudRefreshAccessToken(
                        RefreshAccessTokenBody(
                            refreshToken = userInfo.refreshToken,
                            tenantId = userInfo.tenantId
                        )
                    )
                    ApiException.ResponseResult(ApiException.SUCCESS, "", tokenResponse)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    ApiException.build(e, false).toResponse()
                }
            }

            if (response.isSuccessful()) {
                val tokenData = response.data
                if (tokenData != null) {
                    // Both new tokens are set on the stored object before it is assigned back. On
                    // failure or null data the old tokens stay.
                    userInfo.accessToken = tokenData.accessToken
                    userInfo.refreshToken = tokenData.refreshToken
                    passwordManager.userInfo = userInfo
                }
            }
        }

    }

    override fun checkToken() {
        // Calls made while the loop is running are ignored, so only one refresh timer exists.
        if (tokenCheckJob?.isActive == true) return
        tokenCheckJob = viewModelScope.launch(Dispatchers.IO) {
            var checkTime = System.currentTimeMillis()
            val tokenLifetime = passwordManager.userInfo?.expiresIn ?: 86400
            delay(15_000)
            while (true) {
                // Elapsed whole seconds must exceed the lifetime. With expiresIn 3600 and
                // 15-second polling, the first refresh comes on the poll at about 3615 seconds,
                // and then the clock restarts.
                if ((System.currentTimeMillis() - checkTime) / 1000 > tokenLifetime) {
                    // refToken launches its own coroutine on viewModelScope, so this loop does not
                    // wait for the refresh to finish.
                    refToken()
                    checkTime = System.currentTimeMillis()
                }
                delay(15_000)
            }
        }
    }

    /**
     * updateApp posts Started, then Loading, then one of Completed or Error. Because each goes
     * through postValue, an observer may see only the latest of several quickly posted states.
     */
    sealed class DownloadState {
        object Started : DownloadState()
        object Loading : DownloadState()
        class Completed(val fileName: String) : DownloadState()
        class Error(val message: String) : DownloadState()
    }
}
