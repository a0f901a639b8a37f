/*
 * Sets up the app once per process: it starts Koin with the view-model, manager, Room and network
 * modules, logs a TwoFish encrypt-then-decrypt round trip, then starts Bugly crash reporting. The
 * companion object holds state shared by the whole process.
 */
package com.jaltavik.tcac.application

import android.app.Application
import by.melvono.nativeandroid.util.twofish.TwoFishUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.bd.roomModule
import com.jaltavik.tcac.bd.api.networkModule
import com.jaltavik.tcac.di.managerModule
import com.jaltavik.tcac.di.viewModels
import com.jaltavik.tcac.logout.NetLogActivity
import com.tencent.bugly.crashreport.CrashReport
import java.security.KeyException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class TcacApplication : Application() {

    companion object {
        /**
         * Nullable until some code assigns it. It lives in the companion object, so it lasts only
         * as long as the process.
         */
        var localApiHeaderToken: String?= null
        var HAVE_EDIT_ADD_DEL = false
        /**
         * SupervisorJob keeps one failing child coroutine from cancelling the scope or its
         * siblings. Dispatchers.IO keeps the work off the main thread.
         */
        val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun onCreate() {
        super.onCreate()
        // Runs first so that the code after it, and any later injection, can resolve these
        // modules.
        startKoin {
            androidContext(this@TcacApplication)
            modules(listOf(viewModels, managerModule, roomModule, networkModule))
        }

        // This round-trips a fixed JSON string through TwoFish and logs it. Only KeyException is
        // caught, so other exceptions still fail onCreate. The key is a 128-bit test key in Base64.
        try {
            val base64EcbEncryptKey = TwoFishUtil.base64EcbEncrypt(
                "{\"ssid\":\"4041\"}",
                "AAECAwQFBgcICQoLDA0ODw=="
            )
            // Uses the same key as the encryption, so a working cipher logs the original JSON
            // again.
            val base64ecbDecryptKey = TwoFishUtil.base64ecbDecrypt(
                base64EcbEncryptKey,
                "AAECAwQFBgcICQoLDA0ODw=="
            )
            LogUtils.e(
                "TwoFish 加密前:{\"ssid\":\"4041\"} 加密后base64：$base64EcbEncryptKey 解密:$base64ecbDecryptKey"
            )
        } catch (e: KeyException) {
            LogUtils.e(e)
        }


        //Bugly
        CrashReport.initCrashReport(this, "BUGLY_APP_ID_PLACEHOLDER", false);
    }

    private fun openNetLog() {
        // Opens the network log screen from whichever activity is on top.
        NetLogActivity.go(ActivityUtils.getTopActivity())
    }

}
