/*
 * Shows the saved custom scenes in a list and routes each row action: selecting a scene goes to
 * the view model's setCustomScene, delete first asks for confirmation in a dialog, and rename
 * opens the rename screen. The list and a progress bar follow the view model's
 * mWifiCustomSceneListData and mProgressing, and load() is called once the observers are in place.
 * The add button opens the add screen, forwarding the mode argument this fragment was started
 * with.
 */
package com.jaltavik.tcac.ui.screens.wifi.customscene

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.WifiCustomScene
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.dialogs.ConfirmDeleteCustomSceneDialogFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.WifiCustomScenesAdapter
import kotlinx.android.synthetic.main.fragment_custom_scenes.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class WifiCustomScenesFragment : BaseFragment() {

    private val viewModel: WifiCustomScenesViewModel by viewModel()

    private lateinit var adapter: WifiCustomScenesAdapter

    override fun getLayoutResourceId(): Int = R.layout.fragment_custom_scenes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.custom_scenes))
        setupClickListeners()
        // The adapter must exist before observeViewModel runs, since the list observer writes into
        // this lateinit field.
        setupRecyclerView()
        observeViewModel()
        viewModel.load()
    }

    private fun observeViewModel() {
        viewModel.mWifiCustomSceneListData.observe(viewLifecycleOwner) {
            adapter.setData(it)
        }

        viewModel.mProgressing.observe(this) {
            // getViewVisibility turns the boolean progress flag into a View visibility constant.
            progressBar.setVisibility(it.getViewVisibility())
        }
    }

    private fun setupRecyclerView() {
        adapter = WifiCustomScenesAdapter(::setCustomScene, ::deleteCustomScene, ::renameCustomScene)
        customScenes.layoutManager = LinearLayoutManager(context)
        customScenes.adapter = adapter
    }

    private fun setupClickListeners() {
        fabAdd.setOnClickListener {
            // Reads mode from this fragment's own arguments so the add screen gets the same mode.
            val mode = WifiAddCustomSceneFragmentArgs.fromBundle(requireArguments()).mode
            navController.navigate(
                WifiCustomScenesFragmentDirections.actionWifiCustomScenesFragmentToWifiAddCustomSceneFragment(
                    mode
                )
            )
        }
        icBack.setOnClickListener {
            back()
        }
    }

    private fun setCustomScene(customScene: WifiCustomScene) {
        viewModel.setCustomScene(customScene)
    }

    private fun deleteCustomScene(customScene: WifiCustomScene) {
        showConfirmDeleteDialog(customScene)
    }

    private fun showConfirmDeleteDialog(customScene: WifiCustomScene) {
        ConfirmDeleteCustomSceneDialogFragment.newInstance(customScene.name)
            .apply {
                confirmListener = object : ConfirmDeleteCustomSceneDialogFragment.ConfirmListener {
                    // The view model deletes the scene only from this confirm callback, not when
                    // the row's delete action is tapped.
                    override fun confirm() {
                        viewModel.deleteCustomScene(customScene)
                    }
                }
            }
            .show(childFragmentManager, "CONFIRM_DELETE_CUSTOM_SCENE_DIALOG_TAG")
    }

    private fun renameCustomScene(scene: WifiCustomScene) {
        findNavController().navigate(
            WifiCustomScenesFragmentDirections.actionWifiCustomScenesFragmentToWifiRenameCustomSceneFragment(
                scene.name, scene.id ?: 0L
            )
        )
    }
}
