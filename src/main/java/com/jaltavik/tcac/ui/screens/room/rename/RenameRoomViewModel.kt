/*
 * Holds the editable name of one room, found by MAC address in RoomManager, and saves a changed,
 * non-blank name when asked. The fragment sends edits through setName and triggers
 * validateNewName, and a successful save is signalled once through moveToBackData.
 */
package com.jaltavik.tcac.ui.screens.room.rename

import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.RoomItem

class RenameRoomViewModel(
    private val roomManager: RoomManager,
    private val toastManager: ToastManager,
    private val oldMacAddress: String,
    private val roomDao: RoomDao
) : BaseViewModel() {

    val moveToBackData = SingleLiveEvent<Boolean>()

    private val oldRoomName: String
    private val roomItem: RoomItem
    val roomNameData: EditTextData

    init {
        // Throws IllegalStateException when no room in roomManager.rooms has oldMacAddress, so the
        // view model cannot exist without its room.
        val roomItem = roomManager.rooms.firstOrNull {
            it.macAddress == oldMacAddress
        } ?: throw IllegalStateException("roomItem must be not null")

        oldRoomName = roomItem.name
        this.roomItem = roomItem
        roomNameData = EditTextData(oldRoomName)
    }

    fun setName(name: String) {
        roomNameData.setContentData(name)
    }

    /**
     * Blank input such as "   " or an unchanged name such as "Kitchen" only shows a toast and
     * keeps the screen open, while "Kitchen " differs and is saved.
     */
    fun validateNewName() {
        val name = roomNameData.content

        when {
            name.isBlank() -> toastManager.showMessage(R.string.put_room_name)
            name == oldRoomName -> toastManager.showMessage(R.string.room_same_name_exit)
            else -> {
                // roomItem is the same object taken from roomManager.rooms, so the new name also
                // shows there and not only in the database row.
                roomItem.name = name
                roomDao.update(roomItem)
                moveToBackData.postValue(true)
            }
        }
    }
}
