/*
 * Shows the building's DI and DO devices in a two-column grid and sends a tap to one of two
 * follow-up screens. The view model's loadAllDiDo fills mDatas, which initEvent observes and
 * passes to the adapter. A tapped item is stored as a Koin property under CHOOSE_OTHER, and
 * isDoDevice then picks the navigation action. Back and close both pop the back stack.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.wifi.pair.other.adapter.OtherDIDoAdapter
import com.jaltavik.tcac.utils.setGridLayoutManager
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairOtherFragment : BaseFragment() {
	private val mOtherDIDoAdapter = OtherDIDoAdapter()
	private val viewModel: PairOtherFragmentViewModel by viewModel()
	override fun getLayoutResourceId(): Int {
		return R.layout.fragment_other_di_do
	}

	override fun initView() {
		requireView().findViewById<AppCompatTextView>(R.id.txtToolbarTitle).setText(R.string.Select_Input)
		val rvContacts = requireView().findViewById<RecyclerView>(R.id.other_di_do_recycler)
		// With two columns and the view model's ordering, a DI item and its same-numbered DO item
		// share a row while both lists still have an item at that index.
		rvContacts.setGridLayoutManager(mOtherDIDoAdapter,2)
	}

	override fun initData() {
		viewModel.loadAllDiDo()
	}

	override fun initEvent() {
		mOtherDIDoAdapter.setOnItemClickListener { _, view, position ->
			val model: LocalDevices = mOtherDIDoAdapter.getItem(position)

			// Set before navigate, so the chosen item is already stored under CHOOSE_OTHER when
			// either destination opens.
			getKoin().setProperty(CHOOSE_OTHER, model)

			if (model.isDoDevice()){
				getNavController().navigate(R.id.action_pairOtherFragment_to_pairOtherSelectDoFragment2)
			}else {
				getNavController().navigate(R.id.action_pairOtherFragment_to_pairOtherSelectDIFragment)
			}
		}
		requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
			getNavController().popBackStack()
		}
		requireView().findViewById<AppCompatImageView>(R.id.icClose).setOnClickListener {
			getNavController().popBackStack()
		}
		viewModel.mDatas.observe(this, {
			mOtherDIDoAdapter.setNewInstance(it)
		})
	}

	companion object {
		const val CHOOSE_OTHER = "choose_other"
	}
}
