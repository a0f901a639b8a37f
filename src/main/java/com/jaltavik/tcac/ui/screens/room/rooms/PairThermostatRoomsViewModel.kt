/*
 * Defines the contract the rooms screen binds to: LiveData for rooms, button state, title and
 * advanced visibility, plus select and remove actions. roomWasSelectedLiveData returns a mutable
 * value that callers can write.
 */
package com.jaltavik.tcac.ui.screens.room.rooms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.models.local.RoomItem

abstract class PairThermostatRoomsViewModel : BaseViewModel() {
    abstract fun removeRoomItem(roomItem: RoomItem)

    abstract fun roomsData(): LiveData<List<RoomItem>>
    abstract fun shouldDisableNextButtonData(): LiveData<Boolean>
    abstract fun roomWasSelectedLiveData(): MutableLiveData<Boolean>

    abstract fun shouldShowAdvanceFlow(): LiveData<Boolean>
    abstract fun titleToolbarData(): LiveData<String>
    abstract fun selectRoom(roomItem: RoomItem)
}
