/*
 * Shows a screen for renaming a device and wires it to its view model. The arguments passed to the
 * screen give a device id, name and type, which go into the view model. The text field and the
 * view model's nameData are kept in step both ways. The done button asks the view model to
 * validate the name. The screen goes back when moveToPairScreenData fires.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.widget.EditText

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController

import by.melvono.nativeandroid.util.afterTextChanged

import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.utils.editTextChangedListener

import org.koin.androidx.viewmodel.ext.android.viewModel

class RenameDevicesNewFragment : BaseFragment() {
    private val viewModel : RenameDevicesNewFragmentViewModel by viewModel()

    override fun getLayoutResourceId() = R.layout.fragment_name_devices

    /**
     * Clears the txtName label and reuses the device-name string as the field hint.
     */
    override fun initView() {
        setToolbarTitle(getString(R.string.name_device))
        with(requireView().findViewById<AppCompatTextView>(R.id.txtName)){
            text = ""
        }
        with(requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom)){
            hint = getString(R.string.name_device)
        }
    }

    override fun initEvent() {
        // Arguments are read twice from the same bundle, so the data is loaded before the name and
        // type are set; with no arguments none of these calls happen.
        arguments?.let {
            viewModel.loadWifiRoomData(RenameDevicesNewFragmentArgs.fromBundle(it).deviceId)
        }
        arguments?.let {
            viewModel.setName(RenameDevicesNewFragmentArgs.fromBundle(it).deviceName)
            viewModel.setDeviceType(RenameDevicesNewFragmentArgs.fromBundle(it).deviceType)
        }
        requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener {
            // The keyboard is hidden before validation, so it is already closed when a toast or
            // navigation follows.
            hideKeyBoard(this)
            viewModel.validateName()
        }
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }


        // An emission that differs from the field rewrites it and puts the cursor after the last
        // character, so the caret stays at the end.
        requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).afterTextChanged {
            viewModel.setName(it)
        }
        viewModel.nameData.observe(viewLifecycleOwner, {
            // Skipping equal values keeps setText from firing the text listener again and sending
            // the same name back to setName in a loop.
            if (requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).text.toString() != it) {
                requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).setText(it)
                requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).setSelection(it.length)
            }
        })
        // Any value posted here leaves the screen, whatever the value is.
        viewModel.moveToPairScreenData.observe(this) {
            back()
        }
        requireView().findViewById<EditText>(R.id.edtNameRoom).editTextChangedListener(30)
    }

}
