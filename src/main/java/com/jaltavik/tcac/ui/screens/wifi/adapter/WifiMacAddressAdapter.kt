/*
 * Shows thermostat controllers as rows with a device name, a MAC address and a radio button, using
 * a data-binding base adapter that calls convert for each row. The radio button only mirrors each
 * item's isSelected flag, and getChooseItem reads that flag back to find the chosen controller.
 */
package com.jaltavik.tcac.ui.screens.wifi.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import by.melvono.blemodule.contract.ThermostatMacAddress
import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.ItemWifiMacAddressBinding

class WifiMacAddressAdapter :
    BaseDataBindingAdapter<ThermostatMacAddress, ItemWifiMacAddressBinding>(R.layout.item_wifi_mac_address) {

    override fun convert(holder: BaseDataBindingHolder<ItemWifiMacAddressBinding>, item: ThermostatMacAddress) {
        val macAddress = "MAC:${item.address}"
        // dataBinding is nullable, so each field is set only when a binding exists.
        holder.dataBinding?.txtController?.text = item.deviceName
        holder.dataBinding?.txtMacAddress?.text = setSpannableForMacAddress(macAddress, context)
        holder.dataBinding?.rbMacAddress?.isChecked = item.isSelected
    }

    // Colors everything except the last five characters of the address.
    private fun setSpannableForMacAddress(mac: String, context: Context): SpannableString {
        val spannableString = SpannableString(mac)
        // Example: address AA:BB:CC:DD:EE:FF gives a 21-character string and end 16, so only EE:FF
        // keeps the default color. An empty address makes end negative.
        val end = mac.length - 5
        val underlineColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColor))
        spannableString.setSpan(underlineColor, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun getChooseItem(): ThermostatMacAddress? {
        // Returns the first selected item in the base adapter's data, or null if none is selected.
        return data.find { it.isSelected }
    }
}
