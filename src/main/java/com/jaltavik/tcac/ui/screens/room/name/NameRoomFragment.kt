/*
 * Lets the user name a new room. It first copies the mac address from the navigation arguments
 * into a Koin property. It then wires the done and back buttons and observes the view model. Text
 * edits flow into setName, and a done tap runs validateName. A created room arrives on
 * moveToNextScreenData, is stored as another Koin property, and leads to the dealer info or user
 * info screen depending on isUserInstaller.
 */
package com.jaltavik.tcac.ui.screens.room.name

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import by.melvono.nativeandroid.util.afterTextChanged
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NameRoomFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_name_room

    /**
     * The view model is resolved lazily on first use. In onActivityCreated that use comes after
     * the mac address property has been set.
     */
    private val viewModel: NameRoomViewModel by lazy {
        getViewModel<NameRoomViewModel>()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setToolbarTitle(getString(R.string.name_room))

        // Without arguments, no mac address property is set before the view model is created.
        arguments?.run {
            NameRoomFragmentArgs.fromBundle(this).macAddress.also {
                getKoin().setProperty(MAC_ADDRESS_ROOM, it)
            }
        }

        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.nameData.observe(viewLifecycleOwner, Observer {
            // The cursor is placed after the last character, so "Kitchen" sets the selection to 7.
            requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).run {
                setText(it)
                setSelection(it.length)
            }
            // Each nameData emission attaches another afterTextChanged listener to the same field.
            requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).afterTextChanged {
                viewModel.setName(it)
            }
        })

        viewModel.moveToNextScreenData.observe(viewLifecycleOwner, Observer {
            // The room is stored under ROOM_ITEM before navigating, so it is already in Koin when
            // the next screen opens.
            getKoin().setProperty(ROOM_ITEM, it)
            if (viewModel.isUserInstaller) {
                findNavController().navigate(R.id.action_nameRoomFragment_to_AddDealerInfoFragment)
            } else {
                findNavController().navigate(R.id.action_nameRoomFragment_to_AddUserInfoFragment)
            }
        })
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener {
            // The keyboard is hidden before validation, so it is out of the way of a toast or the
            // next screen.
            hideKeyBoard()
            viewModel.validateName()
        }
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
