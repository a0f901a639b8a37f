/*
 * Lets the user type a name for a new custom scene and submit it. The Done image is enabled only
 * while the text field holds non-blank text, and this is rechecked on every text change. Tapping
 * Done passes the text and the navigation argument mode to the view model's addCustomScene. The
 * screen closes, hiding the keyboard and popping the back stack, when the view model emits on
 * closeScreenData, or at once when the back icon is tapped.
 */
package com.jaltavik.tcac.ui.screens.wifi.customscene

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_add_custom_scene.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class WifiAddCustomSceneFragment : BaseFragment() {

    private val viewModel: WifiCustomScenesViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_add_custom_scene

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.add_custom_scene))
        // Sets the starting Done state before any typing, so an empty field starts with Done
        // disabled; the watcher only fires on later edits.
        checkIsFabDoneEnabled()
        setupTextWatchers()
        setupClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.closeScreenData.observe(viewLifecycleOwner) {
            hideKeyBoard()
            findNavController().popBackStack()
        }
    }

    private fun setupClickListeners() {
        // The text is sent as typed; blank or whitespace-only input does not get here, because
        // Done is disabled while the field is blank.
        imgDone.setOnClickListener {
            viewModel.addCustomScene(
                edtAddCustomScene.text.toString(),
                WifiAddCustomSceneFragmentArgs.fromBundle(requireArguments()).mode
            )
        }

        icBack.setOnClickListener {
            hideKeyBoard()
            findNavController().popBackStack()
        }
    }

    private fun setupTextWatchers() {
        edtAddCustomScene.addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Do nothing
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            checkIsFabDoneEnabled()
        }
    }

    private fun checkIsFabDoneEnabled() {
        val isFabDoneEnabled = edtAddCustomScene.text.toString().isNotBlank()
        imgDone.isEnabled = isFabDoneEnabled
    }
}
