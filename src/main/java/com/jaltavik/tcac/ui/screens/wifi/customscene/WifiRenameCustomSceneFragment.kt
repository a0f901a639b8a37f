/*
 * Renames one custom scene, reusing the add-scene layout and title. The scene's current name and
 * id come from navigation arguments. The name pre-fills the edit field, which gets focus with the
 * keyboard shown. A text watcher enables the done button only for non-blank text. Pressing done
 * passes the new name and id to WifiCustomScenesViewModel, and its close signal hides the keyboard
 * and pops this screen.
 */
package com.jaltavik.tcac.ui.screens.wifi.customscene

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.hideKeyBoard
import com.jaltavik.tcac.extenstions.showKeyBoard
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class WifiRenameCustomSceneFragment : BaseFragment() {

    private val viewModel by viewModel<WifiCustomScenesViewModel>()

    private lateinit var oldName: String

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            checkIsFabDoneEnabled()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_add_custom_scene
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(getString(R.string.add_custom_scene))

        // oldName is assigned only here, so it stays uninitialised when the fragment has no
        // arguments.
        arguments?.let {
            oldName = WifiRenameCustomSceneFragmentArgs.fromBundle(it).customSceneName
            view?.findViewById<AppCompatEditText>(R.id.edtAddCustomScene)?.setText(oldName)
        }

        // The watcher is attached after setText, so the pre-filled name does not trigger
        // checkIsFabDoneEnabled.
        setupClickListeners()
        setupTextWatchers()
        observeViewModel()

        view?.findViewById<AppCompatEditText>(R.id.edtAddCustomScene)?.requestFocus()
        showKeyBoard()
    }

    private fun observeViewModel() {
        // Fires after updateCustomSceneName, even when the id matched no stored scene, so done
        // always leaves the screen.
        viewModel.closeScreenData.observe(this) {
            hideKeyBoard()
            findNavController().popBackStack()
        }
    }

    private fun setupClickListeners() {
        view?.findViewById<AppCompatImageView>(R.id.imgDone)?.setOnClickListener {
            val newName = view?.findViewById<AppCompatEditText>(R.id.edtAddCustomScene)?.text.toString()
            // The arguments are read again on each click, and requireArguments throws if the
            // fragment was opened without them.
            val customScene = WifiRenameCustomSceneFragmentArgs.fromBundle(requireArguments())
            viewModel.updateCustomSceneName(newName, customScene.id)
        }

        view?.findViewById<AppCompatImageView>(R.id.icBack)?.setOnClickListener {
            hideKeyBoard()
            findNavController().popBackStack()
        }
    }

    private fun setupTextWatchers() {
        view?.findViewById<AppCompatEditText>(R.id.edtAddCustomScene)?.addTextChangedListener(textWatcher)
    }

    /**
     * Runs only on text changes. Until the first edit, the done button keeps whatever enabled
     * state the layout gives it.
     */
    private fun checkIsFabDoneEnabled() {

        val text = view?.findViewById<AppCompatEditText>(R.id.edtAddCustomScene)?.text.toString()

        view?.findViewById<AppCompatImageView>(R.id.imgDone)?.setEnabled(text.isNotBlank())
    }
}
