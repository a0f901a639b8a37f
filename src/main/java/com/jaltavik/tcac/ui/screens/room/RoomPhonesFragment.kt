/*
 * Shows a titled list of phones for one room. newInstance stores the room name in the arguments
 * bundle. onViewCreated reads the name back into the toolbar title, then fills a vertical
 * RecyclerView with dividers from a fixed list of names. setupRecyclerView calls requireView, so
 * it can only run once the view exists.
 */
package com.jaltavik.tcac.ui.screens.room

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.adapters.PhonesAdapter
import com.jaltavik.tcac.ui.base.BaseFragment

class RoomPhonesFragment : BaseFragment() {

    private lateinit var adapter: PhonesAdapter

    override fun getLayoutResourceId() = R.layout.fragment_room_phones

    /*
     * instance
     * */
    companion object {

        private const val ROOM_NAME_KEY = "ROOM_NAME_KEY"

        /**
         * @return A new instance of this fragment
         */
        fun newInstance(roomName: String) =
            RoomPhonesFragment().apply {
                arguments = bundleInstance(roomName)
            }

        fun bundleInstance(roomName: String): Bundle = Bundle().apply {
            putString(ROOM_NAME_KEY, roomName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, the title is left unset. A missing key gives an empty room
        // name inside the phones string.
        arguments?.let {
            setToolbarTitle(
                getString(R.string.phones, it.getString(ROOM_NAME_KEY, ""))
            )
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // The adapter gets the same fixed list of names whatever room name was passed in.
        adapter = PhonesAdapter(listOf("Ann’s iPhone X", "Tom’s Pixel 2", "Max’s iPhone X", "Samsung Galaxy 10", "Xiaomi 9"))
        requireView().findViewById<RecyclerView>(R.id.customScenes).layoutManager = LinearLayoutManager(context)
        // A new divider decoration is added on every call, so running this setup twice on the same
        // view would stack the dividers.
        requireView().findViewById<RecyclerView>(R.id.customScenes).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.customScenes).adapter = adapter
    }
}
