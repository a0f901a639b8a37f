/*
 * Holds the room name being edited and checks it on request. A blank name, or one equal to an
 * existing room's name, shows a toast. Otherwise RoomManager creates the room for the given mac
 * address, and the result is posted once on moveToNextScreenData. isUserInstaller is read from
 * PasswordManager only once, at construction.
 */
package com.jaltavik.tcac.ui.screens.room.name

import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.FilledData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.RoomItem

class NameRoomViewModel constructor(
    private val roomManager: RoomManager,
    private val toastManager: ToastManager,
    private val newRoomMacAddress: String,
    passwordManager: PasswordManager
) : BaseViewModel() {

    val nameData: EditTextData = EditTextData("")
    val moveToNextScreenData: SingleLiveEvent<RoomItem> = SingleLiveEvent()
    val isUserInstaller: Boolean =
        FilledData(passwordManager.isAdvancedUser()).data

    fun setName(name: String) {
        nameData.setContentData(name)
    }

    fun validateName() = with(nameData.content) {
        // A name made only of spaces counts as blank, but a non-blank name is not trimmed before
        // the checks or before creation.
        if (this.isBlank()) {
            toastManager.showMessage(R.string.put_room_name)
        } else if (roomManager.rooms.firstOrNull { it.name == this } != null) {
            toastManager.showMessage(R.string.room_same_name_exit)
        } else {
            val result = roomManager.createRoom(newRoomMacAddress, this)
            // The fragment observes this value and navigates to the next screen with the created
            // room.
            moveToNextScreenData.value = result
        }
    }
}
