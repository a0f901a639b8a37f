/*
 * Shows the paired thermostat rooms in a two-column staggered grid and sends user actions either
 * to the view model or to navigation. The Koin-provided view model exposes LiveData for the room
 * list, the add-button state, the toolbar title and the advanced section. Observers bound to the
 * view lifecycle push these values into the adapter and the views. Adapter callbacks select a
 * room, open rename with the room's MAC address, delete after a confirmation dialog, or pop back.
 * The back callback reads the adapter's item count, so it relies on the adapter that is assigned
 * later in the same method.
 */
package com.jaltavik.tcac.ui.screens.room.rooms

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.adapters.RoomsAdapter
import com.jaltavik.tcac.ui.base.BaseMenuFragment
import com.jaltavik.tcac.ui.dialogs.ConfirmDeleteRoomDialogFragment
import com.jaltavik.tcac.utils.RoomsSpacesItemDecoration
import kotlinx.android.synthetic.main.fragment_pair_thermostat_rooms.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairThermostatRoomsFragment : BaseMenuFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_pair_thermostat_rooms

    private val viewModel: PairThermostatRoomsViewModel by viewModel()

    private lateinit var adapter: RoomsAdapter

    /**
     * Converts ITEM_SPACE dp to whole pixels using the screen density, truncating the result: at
     * density 2.75, 4dp gives 11 px, and at density 1.5 it gives 6 px.
     */
    private val space: Int by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            ITEM_SPACE,
            resources.displayMetrics
        ).toInt()
    }

    private val deleteRoomListener = { roomItem: RoomItem ->
        showConfirmDeleteRoomDialog(roomItem)
    }

    private val selectRoomListener = { roomItem: RoomItem ->
        viewModel.selectRoom(roomItem)
    }

    /**
     * The room's MAC address is the only argument passed to the rename destination.
     */
    private val renameRoomListener: (RoomItem) -> Unit = { roomItem ->
        val direction =
            PairThermostatRoomsFragmentDirections.actionPairThermostatRoomsFragmentToReNameRoomFragment(
                roomItem.macAddress
            )

        findNavController().navigate(direction)
    }

    private val managePhoneListener: (RoomItem) -> Unit = {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // set on backPressed behavior
        addBackPressedCallback()

        // navigateToHome is passed as a function reference, so the adapter can pop the back stack
        // without holding a reference to the fragment.
        adapter = RoomsAdapter(
            selectRoomListener,
            managePhoneListener,
            deleteRoomListener,
            renameRoomListener,
            ::navigateToHome
        )

        rooms.layoutManager =
            StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        rooms.addItemDecoration(RoomsSpacesItemDecoration(space))
        rooms.adapter = adapter

        // Observers use viewLifecycleOwner, so they detach when the view is destroyed even if the
        // fragment itself survives.
        viewModel.roomsData().observe(viewLifecycleOwner, Observer { rooms ->
            adapter.setData(rooms)
        })

        // The flag means the state is invalid, so the add button is enabled only when it is false.
        viewModel.shouldDisableNextButtonData().observe(viewLifecycleOwner, Observer { invalid ->
            fabAdd.isEnabled = !invalid
        })

        viewModel.titleToolbarData().observe(viewLifecycleOwner, Observer {
            // A null title restores the plain rooms string with no chevron and no click handler.
            // Otherwise the given text is shown with a bottom chevron, and tapping it pops back.
            if (it == null) {
                txtTitle.setOnClickListener(null)
                txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                txtTitle.text = getString(R.string.rooms)
            } else {
                txtTitle.setOnClickListener { findNavController().popBackStack() }
                txtTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    R.drawable.ic_chevron_top_gray
                )
                txtTitle.text = it
            }
        })

        // The advanced label and its divider are always shown or hidden together from the same
        // flag.
        viewModel.shouldShowAdvanceFlow().observe(viewLifecycleOwner, Observer { showAdvanceFlow ->
            txtAdvanced.visibility = showAdvanceFlow.getViewVisibility()
            txtAdvancedDivider.visibility = showAdvanceFlow.getViewVisibility()
        })

        icMenu.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }

        fabAdd.setOnClickListener {
            moveToIPairIntro()
        }
    }

    private fun navigateToHome() {
        findNavController().popBackStack()
    }

    private fun addBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d(javaClass.simpleName, "PairThermostatRooms onBackPressedCallback")

                    // With at least one room in the adapter, back returns to the previous screen;
                    // with an empty list, the activity is finished instead.
                    if (adapter.itemCount > 0) {
                        findNavController().popBackStack()
                    } else {
                        requireActivity().finish()
                    }

                }
            }
        )
    }

    private fun moveToIPairIntro() {
        findNavController().navigate(R.id.action_pairThermostatEmptyFragment_to_pairThermostatIntroFragment)
    }

    private fun showConfirmDeleteRoomDialog(roomItem: RoomItem) {
        val fragment = ConfirmDeleteRoomDialogFragment.newInstance()
        fragment.setConfirmListener(object : ConfirmDeleteRoomDialogFragment.ConfirmListener {
            override fun confirm() {
                viewModel.removeRoomItem(roomItem)

                // The room's isSelected flag is read from the deleted item itself, and in that
                // case selection moves to the adapter's first item.
                if (roomItem.isSelected) {
                    adapter.selectFirstItem()
                }
            }
        })
        // The dialog is shown with a null tag, so it cannot be looked up later by tag.
        fragment.show(childFragmentManager, null)
    }

}

/**
 * Two grid columns, with ITEM_SPACE in dp converted to pixels by the space property.
 */
private const val SPAN_COUNT = 2
private const val ITEM_SPACE = 4f
