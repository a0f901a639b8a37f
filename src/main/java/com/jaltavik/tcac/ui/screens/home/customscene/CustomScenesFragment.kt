/*
 * Shows the custom scenes from the view model in a list and routes each row action. Selecting a
 * row applies the scene through the view model. Deleting asks for confirmation first. Renaming
 * navigates to the rename screen with the scene's name as the argument. The add button opens the
 * add screen, which uses the same view model type. onViewCreated runs setupRecyclerView before
 * observeViewModel, so the lateinit adapter is assigned before any list update can reach setData.
 */
package com.jaltavik.tcac.ui.screens.home.customscene

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.CustomScene
import com.jaltavik.tcac.ui.adapters.CustomScenesAdapter
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.dialogs.ConfirmDeleteCustomSceneDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomScenesFragment : BaseFragment() {

    override fun getLayoutResourceId(): Int = R.layout.fragment_custom_scenes

    private val viewModel: CustomScenesViewModel by viewModel()

    /**
     * Assigned only in setupRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CustomScenesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.custom_scenes))
        setupClickListeners()
        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each emission hands the whole list to the adapter rather than a change to it.
        viewModel.getCustomScenes().observe(viewLifecycleOwner) {
            adapter.setData(it)
        }
        viewModel.getConnectionStatus().observe(viewLifecycleOwner) {}
        viewModel.getFanSpeedData().observe(viewLifecycleOwner) {}
        viewModel.getTemperatureSettingsData().observe(viewLifecycleOwner) {}
        viewModel.getModeData().observe(viewLifecycleOwner) {}
        viewModel.shouldDeselectCustomSceneData().observe(viewLifecycleOwner) {}
    }

    private fun setupRecyclerView() {
        // The three references are passed by position, so their order must match the adapter's
        // parameters: select, delete, rename.
        adapter = CustomScenesAdapter(
            ::setCustomScene,
            ::deleteCustomScene,
            ::renameCustomScene,
        )
        requireView().findViewById<RecyclerView>(R.id.customScenes)
            .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.customScenes).adapter = adapter
    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.fabAdd).setOnClickListener {
            findNavController().navigate(R.id.action_customScenesFragment_to_AddCustomSceneFragment)
        }
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setCustomScene(customScene: CustomScene) {
        viewModel.setCustomScene(customScene)
    }

    private fun deleteCustomScene(customScene: CustomScene) {
        // Deleting never reaches the view model directly; only the dialog's confirm callback does,
        // so dismissing the dialog leaves the scene in place.
        showConfirmDeleteDialog(customScene)
    }

    private fun showConfirmDeleteDialog(customScene: CustomScene) {
        // The dialog receives only the name, while the listener captures the whole scene object
        // and passes that object to deleteCustomScene.
        ConfirmDeleteCustomSceneDialogFragment.newInstance(customScene.name).apply {
            setConfirmListener(object : ConfirmDeleteCustomSceneDialogFragment.ConfirmListener {
                override fun confirm() {
                    viewModel.deleteCustomScene(customScene)
                }
            })
        }.show(childFragmentManager, "CONFIRM_DELETE_CUSTOM_SCENE_DIALOG_TAG")
    }

    private fun renameCustomScene(customScene: CustomScene) {
        // The scene travels by name alone, which matches updateCustomSceneName taking the old name
        // to pick the scene.
        val action =
            CustomScenesFragmentDirections.actionCustomScenesFragmentToRenameCustomSceneFragment(customScene.name)
        findNavController().navigate(action)
    }
}
