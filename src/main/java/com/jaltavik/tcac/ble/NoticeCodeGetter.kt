/*
 * Decodes a NoticeCode from the full raw byte array rather than one byte, using the RCU's
 * tccLinkVersion; a null from getNoticeCode is returned unchanged.
 */
package com.jaltavik.tcac.ble

import android.bluetooth.BluetoothGattCharacteristic
import by.melvono.blemodule.models.NoticeCode
import by.melvono.blemodule.models.getNoticeCode

internal class NoticeCodeGetter(
    private val rcu: BLEModule.ToshibaRCU
) : (BluetoothGattCharacteristic) -> NoticeCode? {

    override fun invoke(it: BluetoothGattCharacteristic): NoticeCode? =
        getNoticeCode(it.value, rcu.tccLinkVersion)
}
