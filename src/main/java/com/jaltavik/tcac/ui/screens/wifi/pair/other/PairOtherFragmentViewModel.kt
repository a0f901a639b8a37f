/*
 * Fetches the selected building's devices and turns them into a numbered, interleaved list of DI
 * and DO entries. loadAllDiDo reads tenant, user and building MAC before launching, then runs the
 * request in viewModelScope. It always posts to mDatas, so a null response still gives observers
 * an empty list.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.BaseViewModel
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.models.RequestWifi
import kotlinx.coroutines.launch

class PairOtherFragmentViewModel(
    private val toastManager: ToastManager,
    private val api: TCACApiModule,
    private val passwordManager: PasswordManager,
    private val buildingManager: BuildingManager,
    ) : BaseViewModel() {
	val mDatas = MutableLiveData<MutableList<LocalDevices>>()
	
	fun loadAllDiDo() {
		val tenantId = passwordManager.getUserInfo()?.tenantId
		val userId = passwordManager.getUserInfo()?.userId
		val devicesId = buildingManager.getSelectedBuilding()?.macAddress
		
		viewModelScope.launch {
			val wifi = RequestWifi(url = "api/devices")
			val results = arrayListOf<LocalDevices>()
			api.getAllDevices(wifi ,tenantId = tenantId,userId = userId,macId = devicesId)?.let { response ->
				val dos: ArrayList<LocalDevices> = ArrayList()
				val dis: ArrayList<LocalDevices> = ArrayList()
				response.devices.forEach {
					val item = LocalDevices(name = it.nameStr(),
											deviceType = it.deviceType,
											deviceIds = mutableListOf(it.id))
					// Each device becomes its own entry with one id. DIDevice items go to dos and
					// DODevice items go to dis, and devices of any other type are dropped.
					if (item.eDeviceType == DeviceType.DIDevice) {
						dos.add(item)
					}
					
					if (item.eDeviceType == DeviceType.DODevice) {
						dis.add(item)
					}
				}
				// Pair DI and DO devices by position and number them in order
				(0 until maxOf(dos.size, dis.size)).forEach { i ->
					dos.getOrNull(i)?.name = "DI 0${i + 1}"
					// The label is a literal 0 followed by the index plus one, so index 0 gives 01
					// and index 9 gives 010.
					dis.getOrNull(i)?.name = "DO 0${i + 1}"
					// Results alternate one DI item and then one DO item per index, where present.
					dos.getOrNull(i)?.let { results.add(it) }
					// Example: two DI and one DO give DI 01, DO 01, DI 02.
					dis.getOrNull(i)?.let { results.add(it) }
				}
				
			}
			
			mDatas.postValue(results)
		}
	}
}
