/*
 * Decodes a NoticeCode from the whole raw characteristic value plus the rcu's tccLinkVersion; a
 * null result is passed to the caller unchanged.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.NoticeCode
import by.melvono.blemodule.models.getNoticeCode

class NoticeCodeMapper(private val rcu: BLEModule.ToshibaRCU) : (BluetoothGattCharacteristic) -> NoticeCode? {
    override fun invoke(tx: BluetoothGattCharacteristic): NoticeCode? =
            getNoticeCode(tx.value, rcu.tccLinkVersion)
}
