/*
 * Screen for naming a room. `initData` passes the `wifiRoomId` navigation argument to the
 * ViewModel. The observers in `initEvent` then fill the name field, keep the loaded
 * `WifiRoomItem`, show or hide a progress dialog and leave after a save. The done button hides the
 * keyboard and sends the kept item to `validateName`. `mProgressDialog` is `lateinit`, so
 * `initView` must create it before the `mLoading` observer first fires.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.app.ProgressDialog
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import by.melvono.nativeandroid.util.afterTextChanged
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.models.local.WifiRoomItem
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.editTextChangedListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class RenameRoomNewFragment : BaseFragment() {
    internal val viewModel by viewModel<RenameRoomNewFragmentViewModel>()
    private var mWifiRoomItem: WifiRoomItem? = null
    private lateinit var mProgressDialog: ProgressDialog

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_name_room
    }

    override fun initView() {
        // The dialog is created and immediately dismissed. This way it exists for the `mLoading`
        // observer without appearing when the screen opens.
        mProgressDialog = DialogUtils.showProgressDialog()
        mProgressDialog.dismiss()
        setToolbarTitle(getString(R.string.name_room))
        requireView().findViewById<AppCompatTextView>(R.id.txtName).text = ""
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener {
            hideKeyBoard()
            // `mWifiRoomItem` is still null if `mLoadWifiRoomData` has not yet emitted.
            viewModel.validateName(mWifiRoomItem)
        }

        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            back()
        }

        viewModel.nameData.observe(viewLifecycleOwner) {
            val tvName = requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom)
            // Setting the text from the ViewModel and moving the cursor to the end keeps the caret
            // after the last character.
            tvName.setText(it)
            tvName.setSelection(it.length)
            requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom)
                .afterTextChanged(viewModel::setName)
        }

        viewModel.moveToNextScreenData.observe(viewLifecycleOwner) {
            // Leaving goes through the back icon's click handler, so it uses the same `back()`
            // path as a manual tap.
            requireView().findViewById<AppCompatImageView>(R.id.icBack).performClick()
        }

        viewModel.mLoadWifiRoomData.observe(this) {
            // The room's name fills the field, and the item is kept for the done button.
            requireView().findViewById<AppCompatEditText>(R.id.edtNameRoom).setText(it?.name)
            mWifiRoomItem = it
        }

        viewModel.mLoading.observe(this) {
            if (it) {
                mProgressDialog.show()
            } else {
                mProgressDialog.dismiss()
            }
        }

        requireView().findViewById<EditText>(R.id.edtNameRoom)
            .editTextChangedListener(20)
    }

    override fun initData() {
        // The room id comes from the fragment's navigation arguments.
        val id = RenameRoomNewFragmentArgs.fromBundle(requireArguments()).wifiRoomId
        viewModel.loadWifiRoomData(id)
    }
}
