/*
 * Lets the user rename an existing custom scene. The current name comes from the navigation
 * arguments and is prefilled in the field. The done button sends both the edited name and the
 * original name to CustomScenesViewModel. The screen closes only when the view model's
 * closeScreenData emits, while the back icon closes it at once.
 */
package com.jaltavik.tcac.ui.screens.home.customscene

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.extenstions.showKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_add_custom_scene.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RenameCustomSceneFragment : BaseFragment() {
    private val viewModel: CustomScenesViewModel by viewModel()

    /**
     * Assigned only when arguments are present, and the done click reads it, so it must be set
     * before that click.
     */
    private lateinit var oldName: String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val title = getString(R.string.add_custom_scene)
        setToolbarTitle(title)
        arguments?.let {
            val name = RenameCustomSceneFragmentArgs.fromBundle(it).customSceneName
            oldName = name
            // The text watcher is attached only after this call, so prefilling does not rerun
            // checkIsFabDoneEnabled.
            edtAddCustomScene.setText(oldName)
        }
        setupClickListeners()
        setupTextWatchers()
        observeViewModel()
        edtAddCustomScene.requestFocus()
        showKeyBoard()
    }

    private fun observeViewModel() {
        // Any emitted value closes the screen and the value itself is ignored. The observer is
        // bound to the view's lifecycle.
        viewModel.closeScreenData().observe(viewLifecycleOwner, Observer {
            hideKeyBoard()
            findNavController().popBackStack()
        })
    }


    private fun setupClickListeners() {
        imgDone.setOnClickListener {
            val name = edtAddCustomScene.text.toString()
            viewModel.updateCustomSceneName(name, oldName)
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
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkIsFabDoneEnabled()
        }

    }

    private fun checkIsFabDoneEnabled() {
        val name = edtAddCustomScene.text.toString()
        // Blank means empty or whitespace only, so "   " disables the button and " a " enables it.
        imgDone.isEnabled = name.isBlank().not()
    }

    override fun getLayoutResourceId() = R.layout.fragment_add_custom_scene
}
