/*
 * Shows a screen for renaming one room, identified by the MAC address in the navigation arguments.
 * It publishes that address as a Koin property, then connects the edit field and buttons to
 * RenameRoomViewModel, which holds and checks the text. The screen closes on a moveToBackData
 * event or a tap on the back icon.
 */
package com.jaltavik.tcac.ui.screens.room.rename

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.afterTextChanged
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class RenameRoomFragment : BaseFragment() {

    private val viewModel: RenameRoomViewModel by viewModel()

    override fun getLayoutResourceId() = R.layout.fragment_name_room

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.name_room))

        // arguments!! throws if the fragment is opened without a bundle.
        val macAddress = RenameRoomFragmentArgs.fromBundle(arguments!!).macAddress
        // This is set before viewModel is first read below, because the by viewModel() delegate is
        // lazy and nothing earlier in this method resolves it.
        getKoin().setProperty("MAC_ADDRESS_ROOM", macAddress)

        setupClickListeners()

        viewModel.moveToBackData.observe(viewLifecycleOwner, {
            findNavController().popBackStack()
        })

        viewModel.roomNameData.observe(viewLifecycleOwner, { newName ->
            requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).setText(newName)
            // This puts the cursor after the last character, for example at 7 for "Kitchen".
            requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).setSelection(newName.length)
            // Each edit goes back into the view model, and validateNewName later reads that
            // content.
            requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).afterTextChanged {
                viewModel.setName(it)
            }
        })
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener {
            hideKeyBoard()
            viewModel.validateNewName()
        }

        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
