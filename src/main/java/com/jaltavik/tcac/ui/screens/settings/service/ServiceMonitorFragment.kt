/*
 * Shows the service monitor screen for one indoor unit. It reads the unit from its argument
 * bundle, binds the layout to a Koin-provided ServiceMonitorViewModel, and hands the unit over
 * before observing anything. After that the view model drives the screen through LiveData: each
 * value update blinks the code value text, and a visibility flag shows or hides it. The arrow
 * icons step the service item, and the done icon sends it.
 */
package com.jaltavik.tcac.ui.screens.settings.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import by.melvono.blemodule.models.IndoorUnit
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.databinding.FragmentServiceMonitorBinding
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceMonitorFragment : BaseFragment() {

    companion object {
        private const val INDOOR_UNIT_KEY = "INDOOR_UNIT_KEY"

        /**
         * Builds only the argument Bundle, not the fragment; pass it as navigation arguments so
         * onViewCreated can read the unit back under the same key.
         */
        fun newInstance(indoorUnit: IndoorUnit) = Bundle().also {
            it.putSerializable(INDOOR_UNIT_KEY, indoorUnit)
        }
    }

    private val viewModel by viewModel<ServiceMonitorViewModel>()
    /**
     * One shared fade-in from transparent to opaque over 500 ms; every blink restarts this same
     * object on the code value text.
     */
    private val blinkAnimation = AlphaAnimation(0.0f, 1.0f).apply {
        duration = 500
        repeatMode = Animation.REVERSE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentServiceMonitorBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_service_monitor,
            container,
            false
        )
        binding.viewmodel = viewModel
        // Without a lifecycle owner the LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a value of another type throws IllegalStateException, so the
        // screen cannot open without a unit.
        val indoor = arguments?.getSerializable(INDOOR_UNIT_KEY) as? IndoorUnit
            ?: error("indoor unit must be not null")
        requireView().findViewById<AppCompatTextView>(R.id.txtToolbarTitle).text = getString(R.string.service_monitor)
        requireView().findViewById<AppCompatTextView>(R.id.txtAddress).text = getString(R.string.address_format, indoor.addressToString)
        viewModel.setIndoorUnit(indoor)
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            // Connection state is observed but not used on this screen
        }
        // Every emission blinks the value, whatever Boolean it carries.
        viewModel.serviceCodeValueUpdated.observe(viewLifecycleOwner) {
            blinkDNValue()
        }
        viewModel.shouldShowCodeValue.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txtCodeValue).visibility = it.getViewVisibility()
        }
        setupListeners()
    }

    /**
     * Uses requireView, so it may run only once the view exists, as at the end of onViewCreated.
     */
    private fun setupListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener { findNavController().popBackStack() }
        requireView().findViewById<AppCompatImageView>(R.id.icItemIncrease).setOnClickListener { viewModel.increaseServiceItem() }
        requireView().findViewById<AppCompatImageView>(R.id.icItemReduce).setOnClickListener { viewModel.reduceServiceItem() }
        requireView().findViewById<AppCompatImageView>(R.id.imgDone).setOnClickListener { viewModel.setItemToBle() }
    }

    private fun blinkDNValue() = requireView().findViewById<AppCompatTextView>(R.id.txtCodeValue).startAnimation(blinkAnimation)

    override fun getLayoutResourceId(): Int = R.layout.fragment_service_monitor
}
