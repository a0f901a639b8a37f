/*
 * Lets the user type a name for a new custom scene and hands it to the shared view model. The
 * screen closes only when the view model emits on its close-screen stream. onViewCreated runs
 * checkIsFabDoneEnabled before the text watcher is attached, and each later text change runs it
 * again. The done button sends the field text to addCustomScene. Back hides the keyboard and pops
 * the screen without saving. Every view is looked up through requireView, so these helpers work
 * only while the fragment's view exists.
 */
package com.jaltavik.tcac.ui.screens.home.customscene

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.extenstions.showKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddCustomSceneFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_add_custom_scene

    private val viewModel: CustomScenesViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.add_custom_scene))
        // The watcher fires only on changes, so this first check is what disables done for the
        // empty field; without it the button would keep whatever enabled state the layout gives
        // it.
        checkIsFabDoneEnabled()
        setupTextWatchers()
        setupClickListeners()
        observeViewModel()
        requireView().findViewById<AppCompatEditText>(R.id.edtAddCustomScene).requestFocus()
        showKeyBoard()
    }

    private fun observeViewModel() {
        viewModel.getConnectionStatus().observe(viewLifecycleOwner) {}
        viewModel.getFanSpeedData().observe(viewLifecycleOwner) {}
        viewModel.getTemperatureSettingsData().observe(viewLifecycleOwner) {}
        viewModel.getModeData().observe(viewLifecycleOwner) {}
        // Any emission closes the screen, whatever its Boolean value; the keyboard is hidden first
        // so it does not stay up over the previous screen.
        viewModel.closeScreenData().observe(viewLifecycleOwner) {
            hideKeyBoard()
            findNavController().popBackStack()
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener {
            // The text goes out untrimmed: "  Night " reaches addCustomScene with its spaces,
            // because isNotBlank only decides whether done is enabled.
            val text =
                requireView().findViewById<AppCompatEditText>(R.id.edtAddCustomScene).text.toString()
            viewModel.addCustomScene(text)
        }
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            hideKeyBoard()
            findNavController().popBackStack()
        }
    }

    private fun setupTextWatchers() {
        requireView().findViewById<AppCompatEditText>(R.id.edtAddCustomScene)
            .addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkIsFabDoneEnabled()
        }
    }

    private fun checkIsFabDoneEnabled() {
        // A field holding only spaces keeps done disabled, while "a" enables it.
        val isDoneEnabled = requireView().findViewById<AppCompatEditText>(R.id.edtAddCustomScene).text.toString().isNotBlank()
        requireView().findViewById<AppCompatImageView>(R.id.imgDone).isEnabled = isDoneEnabled
    }
}
