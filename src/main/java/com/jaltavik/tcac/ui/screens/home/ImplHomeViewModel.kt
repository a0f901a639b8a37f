/*
 * Turns Bluetooth adapter state, the BLE connection status and per-characteristic device readings
 * into LiveData flags for the home screen, and sends mode changes back to the device. Each
 * connection event either wires the device's characteristic streams into local MediatorLiveData
 * holders (addConnectionResources) or tears them down (removeConnectionResources), and it records
 * every wired source in liveDataSources so it can remove them later. Most icon flags come from a
 * MediatorLiveData with two sources, the mode and one device state, and each source recomputes the
 * flag by reading the other's current value. Changing mode is debounced and goes through the last
 * connected device kept in toshibaRCUData.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import by.melvono.blemodule.BluetoothReceiverManager
import by.melvono.blemodule.obtainCentralControlLock
import by.melvono.blemodule.obtainChildLock
import by.melvono.blemodule.obtainMode
import by.melvono.blemodule.obtainNoticeCode
import by.melvono.blemodule.obtainNoticeState
import by.melvono.blemodule.obtainPreHeatingState
import by.melvono.blemodule.obtainRepairCode
import by.melvono.blemodule.obtainRepairState
import by.melvono.blemodule.obtainSelfCleaningState
import by.melvono.blemodule.obtainStandByMode
import by.melvono.blemodule.obtainTestRun
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.NoticeState
import by.melvono.blemodule.models.PreHeatingState
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.RepairState
import by.melvono.blemodule.models.SelfCleaningState
import by.melvono.blemodule.models.StandByMode
import by.melvono.blemodule.models.TestRun
import by.melvono.nativeandroid.base.SingleLiveEvent
import by.melvono.nativeandroid.base.addSource

import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.DebounceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager

/**
 * Home-screen view model that chooses the first screen in init and then keeps device state,
 * connection state and UI flags in step for as long as it lives.
 */
@SuppressWarnings("TooManyFunctions")
class ImplHomeViewModel(
    private val bluetoothManager: BluetoothReceiverManager,
    bleContract: BLEContract,
    roomManager: RoomManager,
    passwordManager: PasswordManager,
    tcacApiModule: TCACApiModule
) : HomeViewModel(
    passwordManager, tcacApiModule
) {

    private val toshibaRCUData =
        MutableLiveData<BLEModule.ToshibaRCU>() //we need this MLD to have access to the last BLE instance during onCleared()
    private val debounceManager = DebounceManager(DEBOUNCE_TIME)
    /**
     * Set by the first active mode report after a connection and reset on disconnect, so the
     * static characteristics reload once per connection.
     */
    private var isStaticCharacteristicUpdated = false
    /**
     * Previous mapped mode, compared with each new report to detect a move into or out of the
     * smart-dry group.
     */
    private var lastMode: RemoteViewMode? = null
    private var lastActiveMode: RemoteViewMode? = null

    /**
     * Modes in which the unit is not really running, ON included; these hide the fan, error and
     * lock icons and close open dialogs.
     */
    private val silentModes =
        listOf(
            RemoteViewMode.ON,
            RemoteViewMode.OFF,
            RemoteViewMode.DN,
            RemoteViewMode.REJECTED,
            RemoteViewMode.SYSTEM_STOP,
            RemoteViewMode.NOT_INITIALIZED
        )

    /**
     * Subset of silentModes without ON and OFF; these hide the mode, timer, self-cleaning,
     * test-run and standby icons and close the timer dialog.
     */
    private val stopModes =
        listOf(
            RemoteViewMode.DN,
            RemoteViewMode.REJECTED,
            RemoteViewMode.SYSTEM_STOP,
            RemoteViewMode.NOT_INITIALIZED
        )

    /** Modes where it's necessary to update static characteristic*/
    private val smartDryModes =
        arrayListOf(
            RemoteViewMode.SMART_DRY_40,
            RemoteViewMode.SMART_DRY_45,
            RemoteViewMode.SMART_DRY_50,
            RemoteViewMode.SMART_DRY_55,
            RemoteViewMode.SMART_DRY_60
        )

    /**
     * Current view mode. Only the device mode handler, the disconnect branch and setMode's
     * rejection write it, and nearly every derived flag below reads it.
     */
    private val modeData = MediatorLiveData<RemoteViewMode>()

    private val connectionDeviceData: MediatorLiveData<DeviceConnectionState> =
        MediatorLiveData<DeviceConnectionState>().apply {
            // Any adapter state change drops the current device and reports DISCONNECTED. ON
            // starts a connection to the selected room's device if it has a MAC address, and OFF
            // disconnects.
            addSource(bluetoothManager.stateLiveData) { status ->
                when (status) {
                    BluetoothReceiverManager.State.ON -> {
                        roomManager.selectedRoom?.macAddress?.let {
                            bleContract.connectToDevice(it)
                        }
                    }
                    BluetoothReceiverManager.State.OFF -> {
                        bleContract.disconnectFromDevice()
                    }
                    else -> {}
                }
                toshibaRCUData.value = null
                this.value = DeviceConnectionState.DISCONNECTED
            }

            // The device from the event is stored before branching, so toshibaRCUData always
            // matches the latest connection event, including a null device.
            addSource(bleContract.connectionStatus) { connectionStatus ->
                toshibaRCUData.value = connectionStatus.device
                when (connectionStatus.state) {
                    DeviceConnectionState.CONNECTED -> {
                        // The non-null assertion relies on a CONNECTED event carrying its device.
                        addConnectionResources(connectionStatus.device!!)
                    }
                    DeviceConnectionState.DISCONNECTED, DeviceConnectionState.CONNECTING -> {
                        // Connecting and disconnecting both clear every wired source and force
                        // REJECTED, a stop mode, so the icons hide and the dialogs close until the
                        // device reports again.
                        removeConnectionResources()
                        modeData.value = RemoteViewMode.REJECTED
                        isStaticCharacteristicUpdated = false
                    }
                    else -> {}
                }
                this.value = connectionStatus.state
            }
        }

    override fun getConnectionData(): LiveData<DeviceConnectionState> = connectionDeviceData

    private val showSplashViewData = SingleLiveEvent<Boolean>()

    override fun showSplashScreenData(): SingleLiveEvent<Boolean> = showSplashViewData

    private val showEmptyViewData = SingleLiveEvent<Boolean>()

    override fun showEmptyViewData(): SingleLiveEvent<Boolean> = showEmptyViewData

    private val showGoWifiHomeData = SingleLiveEvent<Boolean>()

    override fun showGoWifiHome(): SingleLiveEvent<Boolean> = showGoWifiHomeData

    /**
     * Holds exactly the members of silentModes except ON.
     */
    private val isActionBarDarkOrLightData = modeData.map {
        it == RemoteViewMode.OFF || it == RemoteViewMode.NOT_INITIALIZED || it == RemoteViewMode.SYSTEM_STOP || it == RemoteViewMode.REJECTED || it == RemoteViewMode.DN
    }

    override fun isActionBarDarkOrLightData(): LiveData<Boolean> = isActionBarDarkOrLightData

    /**
     * A null selected room gives an empty title.
     */
    private val titleData: LiveData<String> =
        roomManager.selectedRoomsData.map { selectRoom -> selectRoom?.name.orEmpty() }

    override fun getTitleData(): LiveData<String> = titleData

    private val shouldShowAdvancedItem = MutableLiveData<Boolean>()

    override fun showAdvanceMenu(): MutableLiveData<Boolean> = shouldShowAdvancedItem

    private val closeDialogsLiveData: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // True whenever the mode is silent, and this includes ON.
        addSource(modeData.map { it in silentModes }) { details ->
            value = details
        }
    }

    override fun getCloseDialogsData(): MediatorLiveData<Boolean> {
        return closeDialogsLiveData
    }

    private val showModeIconData = modeData.map { it !in stopModes }

    override fun showModeIconData(): LiveData<Boolean> = showModeIconData

    private val showFanIconData = modeData.map { it !in silentModes }

    override fun showFanIconData(): LiveData<Boolean> = showFanIconData

    private val showTimerIconData = modeData.map { it !in stopModes }

    override fun showTimerIconData(): LiveData<Boolean> = showTimerIconData

    private val repairStateData = MediatorLiveData<RepairState>()

    private val noticeStateData = MediatorLiveData<NoticeState>()

    private val errorCodeData = MediatorLiveData<MutableMap<String, Any>>()

    private val preHeatingStateData = MediatorLiveData<PreHeatingState>()

    private val selfCleaningStateData = MediatorLiveData<SelfCleaningState>()

    private val centralControlLockData = MediatorLiveData<CentralControlLock>()

    private val childLockData = MediatorLiveData<ChildLock>()

    private val testRunData = MediatorLiveData<TestRun?>()

    private val standByModeData = MediatorLiveData<StandByMode?>()

    /**
     * Four sources recompute the error flag, one for each of its inputs. The flag needs repair or
     * notice active, a stored code and a non-silent mode; for example, repair ON with the map
     * {ERROR_KEY: code} in HEAT gives true, and the same state in OFF gives false.
     */
    private val showErrorIcon: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(
            modeData.map {
                (repairStateData.value?.value == true || noticeStateData.value?.value == true) &&
                        !(errorCodeData.value.isNullOrEmpty()) && it !in silentModes
            }
        ) { details ->
            value = details
        }

        // On a repair-state change the flag needs the ERROR_KEY entry, that is, a repair code
        // rather than notice codes.
        addSource(
            repairStateData.map {
                val errorCode = errorCodeData.value
                (it?.value == true || noticeStateData.value?.value == true) && (errorCode != null &&
                        errorCode.contains(ERROR_KEY) &&
                        modeData.value !in silentModes)
            }
        ) { details ->
            value = details
        }

        // On a notice-state change the flag needs a non-empty map without ERROR_KEY, that is,
        // notice codes only.
        addSource(
            noticeStateData.map {
                val errorCode = errorCodeData.value
                (it?.value == true || repairStateData.value?.value == true) && (errorCode != null &&
                        errorCode.isNotEmpty() && !errorCode.contains(
                    ERROR_KEY
                ) && modeData.value !in silentModes)
            }
        ) { details ->
            value = details
        }

        // On a code change the current mode is not checked, so a code arriving in a silent mode
        // can set the flag to true until the mode is emitted again.
        addSource(errorCodeData.map {
            (repairStateData.value?.value == true && it?.containsKey(ERROR_KEY) == true) || (noticeStateData.value?.value == true && it.isNullOrEmpty()
                .not() && it.containsKey(ERROR_KEY).not())
        }) { details ->
            value = details
        }
    }

    /**
     * Pre-heating is shown only in HEAT or AUTO_HEAT while the device reports pre-heating active.
     */
    private val showPreHeatingIcon: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(
            modeData.map { (it == RemoteViewMode.HEAT || it == RemoteViewMode.AUTO_HEAT) && preHeatingStateData.value?.value == true}
        ) { details ->
            value = details
        }

        addSource(
            preHeatingStateData.map {
                it.value && (modeData.value == RemoteViewMode.HEAT || modeData.value == RemoteViewMode.AUTO_HEAT)
            }
        ) { details ->
            value = details
        }
    }

    private val showSelfCleaningIcon: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(
                modeData.map { selfCleaningStateData.value?.value == true && it !in stopModes }) { details ->
                value = details
            }

            addSource(
                selfCleaningStateData.map { it.value && modeData.value !in stopModes }) { details ->
                value = details
            }
        }

    /**
     * The icon shows when any one of the five central-control permissions is disabled and the mode
     * is not silent.
     */
    private val showCentralControlLockIcon: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(modeData.map {
                it !in silentModes &&
                        (centralControlLockData.value?.enabledLouver == false || centralControlLockData.value?.enabledTemperature == false || centralControlLockData.value?.enabledModes == false || centralControlLockData.value?.enabledOnOff == false || centralControlLockData.value?.enabledFanSpeed == false)
            }) { details ->
                value = details
            }

            addSource(centralControlLockData.map {
                (!it.enabledLouver || !it.enabledTemperature || !it.enabledModes || !it.enabledOnOff || !it.enabledFanSpeed) && modeData.value !in silentModes
            }) { details ->
                value = details
            }
        }

    /**
     * Shown only for ChildLock.LOCKED outside silent modes.
     */
    private val showChildLockIconData: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(modeData.map {
            it !in silentModes &&
                    childLockData.value == ChildLock.LOCKED
        }) { details ->
            value = details
        }

        addSource(childLockData.map {
            it == ChildLock.LOCKED && modeData.value !in silentModes
        }) { details ->
            value = details
        }
    }

    private val showTestRunIcon: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(modeData.map {
            // A test-run state that has not arrived yet counts as OFF, so the icon stays hidden.
            val testRunData = testRunData.value ?: TestRun.OFF
            it !in stopModes && testRunData == TestRun.IN_PROGRESS
        }) { details ->
            value = details
        }

        addSource(testRunData.map {
            // A mode that has not arrived yet counts as REJECTED, a stop mode, so the icon stays
            // hidden until the device reports a mode.
            val modeData = modeData.value ?: RemoteViewMode.REJECTED
            modeData !in stopModes && it == TestRun.IN_PROGRESS
        }) { details ->
            value = details
        }
    }

    private val showStandByIconData: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(modeData.map {
            // Standby uses the same defaults as test run: NOT_RUNNING for a missing state and
            // REJECTED for a missing mode.
            val standByModeData = standByModeData.value ?: StandByMode.NOT_RUNNING
            it !in stopModes && standByModeData == StandByMode.RUNNING
        }) { details ->
            value = details
        }

        addSource(standByModeData.map {
            val modeData = modeData.value ?: RemoteViewMode.REJECTED
            modeData !in stopModes && it == StandByMode.RUNNING
        }) { details ->
            value = details
        }
    }

    override fun showErrorIconData(): MediatorLiveData<Boolean> = showErrorIcon

    override fun showPreHeatingIconData(): MediatorLiveData<Boolean> = showPreHeatingIcon

    override fun showSelfCleaningIconData(): MediatorLiveData<Boolean> = showSelfCleaningIcon

    override fun showCentralControlLockIconData(): MediatorLiveData<Boolean> =
        showCentralControlLockIcon

    override fun showChildLockIconData(): LiveData<Boolean> = showChildLockIconData

    override fun showTestRunIconData(): LiveData<Boolean> = showTestRunIcon

    override fun showStandByIconData(): LiveData<Boolean> = showStandByIconData

    override fun getModeData(): LiveData<RemoteViewMode> = modeData

    private val supportedModesData = MutableLiveData<ArraySet<RemoteMode>>()

    override fun supportedModesData(): MutableLiveData<ArraySet<RemoteMode>> = supportedModesData

    override fun getCentralControlLockData(): LiveData<CentralControlLock> = centralControlLockData

    override fun getErrorData(): MediatorLiveData<MutableMap<String, Any>> = errorCodeData


    init {
        // Only the first matching branch runs. First launch shows the splash, a Wi-Fi model shows
        // the Wi-Fi home, and no selected room shows the empty view; the code connects only when
        // none of these apply and Bluetooth is already on.
        if (passwordManager.isFirstLaunch()) {
            showSplashViewData.value = true
        } else if (passwordManager.isWiFiModel()) {
            showGoWifiHomeData.value = true
        } else if (roomManager.selectedRoom == null) {
            showEmptyViewData.value = true
        } else if (bluetoothManager.stateLiveData.value == BluetoothReceiverManager.State.ON) {

            val lastEvent = bleContract.connectionStatus.value
            val newDeviceMacAddress = roomManager.selectedRoom!!.macAddress

            // When connected to another room's device, it disconnects first and then connects to
            // the selected room's MAC address in the branch below.
            if (lastEvent != null && lastEvent.state == DeviceConnectionState.CONNECTED && lastEvent.device!!.macAddress != newDeviceMacAddress) {
                bleContract.disconnectFromDevice()
            }

            // An existing connection to the same MAC address is kept as it is; with no event or
            // any other state, a new connection is requested.
            if (lastEvent != null && lastEvent.state == DeviceConnectionState.CONNECTED) {
                if (lastEvent.device!!.macAddress != newDeviceMacAddress) {
                    bleContract.connectToDevice(newDeviceMacAddress)
                }
            } else {
                bleContract.connectToDevice(newDeviceMacAddress)
            }
        }
        // Set once here; nothing in this class updates it when the selected room changes later.
        shouldShowAdvancedItem.value = roomManager.selectedRoom != null
    }

    /**
     * For each mediator, the sources wired for the current connection; removeConnectionResources
     * walks this map to detach them.
     */
    private val liveDataSources = HashMap<MediatorLiveData<out Any?>, HashSet<LiveData<out Any?>>>()

    /**
     * Holds true while a mode request is pending. Any emission of modeData resets it to false, so
     * a mode report from the device ends the lock before the debounce does.
     */
    private val setModeDebounceData = MediatorLiveData<Boolean>().apply {
        addSource(modeData.map { false }) { details ->
            value = details
        }
    }

    /**
     * Rapid calls are dropped. Each call reschedules the false reset from the start, but only a
     * call that finds the flag false sends a mode; the flag clears when the debounce fires or when
     * the device reports a mode.
     */
    override fun setMode(mode: RemoteViewMode) {
        if (modeData.value == mode) return
        debounceManager.cancel()
        debounceManager.debounce { setModeDebounceData.postValue(false) }
        if (setModeDebounceData.value == true) return
        setModeDebounceData.value = true

        //check connection to device
        if (DeviceConnectionState.CONNECTED != connectionDeviceData.value!!) {
            modeData.postValue(RemoteViewMode.REJECTED)
            return
        }

        val modeValue = ModeMapper.reverseMap(mode)
        // ModeMapper.reverseMap turns the view mode into the device value; the result comes back
        // through the mode handler in addConnectionResources.
        toshibaRCUData.value?.setMode(modeValue)
    }

    private val showSelectModeDialog = SingleLiveEvent<Boolean>()

    override fun icModeClicked() {
        // A missing mode counts as OFF, so a tap before any report tries to switch on, and setMode
        // rejects it if the device is not connected.
        val mode = modeData.value ?: RemoteViewMode.OFF

        when (mode) {
            RemoteViewMode.NOT_INITIALIZED -> return
            RemoteViewMode.OFF -> setMode(RemoteViewMode.ON)
            else -> showSelectModeDialog.value = true
        }
    }

    override fun showSelectModeDialogData(): LiveData<Boolean> = showSelectModeDialog

    /**
     * True only in OFF while central control has on/off disabled, the case where the tap would
     * send ON.
     */
    private val disableModeIconData: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(modeData.map {
                if (it == RemoteViewMode.OFF) {
                    centralControlLockData.value?.enabledOnOff == false
                } else false
            }) { details ->
                value = details
            }

            addSource(centralControlLockData.map {
                modeData.value == RemoteViewMode.OFF && it.enabledOnOff == false
            }) { details ->
                value = details
            }
        }

    override fun disableModeIconData(): LiveData<Boolean> = disableModeIconData

    override fun setModeDebounceData(): LiveData<Boolean> = setModeDebounceData

    /**
     * Close the timer dialog whenever the mode enters a stop mode.
     */
    private val closeTimerDialogData: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(modeData.map { it in stopModes }) { details ->
            value = details
        }
    }

    override fun getCloseTimerDialogData(): LiveData<Boolean> = closeTimerDialogData

    override fun loadTokenRet(ret: Boolean) {

    }

    override fun userLogin() {
        loadToken()
    }

    private var hasOpenedDialog = false

    /**
     * While a dialog is open, the device's indications are unsubscribed and then resubscribed when
     * it closes. Mode is not in either list, so mode reports continue during dialogs.
     */
    override fun setOpenedDialogFlag(hasOpenedDialog: Boolean) {
        this.hasOpenedDialog = hasOpenedDialog
        toshibaRCUData.value?.let {
            if (hasOpenedDialog) {
                unsubscribeFromIndications(it)
            } else
                subscribeOnIndications(it)
        }
    }

    /**
     * Wires each device characteristic into its local holder through the addSource helper, with
     * liveDataSources passed in. Repair state is wired before notice state, and both before the
     * code subscriptions.
     */
    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        addSource(
            modeData,
            liveDataSources,
            toshibaRCU.obtainMode()
        ) { remoteMode: RemoteMode ->
            supportedModesData.value = toshibaRCU.supportedModes

            // A device reply cancels the pending debounce reset; setting modeData below clears
            // setModeDebounceData through its map source.
            debounceManager.cancel()
            val newMode = ModeMapper.map(remoteMode)
            // DN and repeated modes are ignored. For other modes, reload only when crossing the
            // smart-dry boundary: HEAT to SMART_DRY_45 reloads, SMART_DRY_40 to SMART_DRY_50 does
            // not.
            if (newMode != RemoteViewMode.DN && newMode != lastMode) {
                if (smartDryModes.contains(lastMode) != smartDryModes.contains(newMode)) {
                    toshibaRCU.reloadStaticCharacteristics()
                }
            }
            // The first running mode after connecting forces one reload, even without a smart-dry
            // crossing.
            if (newMode != RemoteViewMode.OFF && newMode != RemoteViewMode.NOT_INITIALIZED) {
                lastActiveMode = newMode
                if (!isStaticCharacteristicUpdated) {
                    isStaticCharacteristicUpdated = true
                    toshibaRCU.reloadStaticCharacteristics()
                }
            }
            lastMode = newMode
            this.modeData.value = newMode
        }

        subscribeRepairState(toshibaRCU)

        addSource(
            noticeStateData,
            liveDataSources,
            toshibaRCU.obtainNoticeState()
        ) { noticeState: NoticeState ->
            noticeStateData.value = noticeState
        }

        subscribeRepairAndNoticeCodes(toshibaRCU)

        addSource(
            preHeatingStateData,
            liveDataSources,
            toshibaRCU.obtainPreHeatingState()
        ) { state: PreHeatingState ->
            preHeatingStateData.value = state
            // When pre-heating ends and no repair code is stored, the codes are resubscribed to
            // fetch fresh notice codes.
            if (state.value.not()) {
                if (errorCodeData.value?.contains(ERROR_KEY) == true)
                    return@addSource
                resubscribeRepairAndNoticeCodes(toshibaRCU)
            }
        }

        addSource(
            selfCleaningStateData,
            liveDataSources,
            toshibaRCU.obtainSelfCleaningState()
        ) { selfCleaning: SelfCleaningState ->
            selfCleaningStateData.value = selfCleaning
        }

        addSource(
            centralControlLockData,
            liveDataSources,
            toshibaRCU.obtainCentralControlLock()
        ) { centralControlLock: CentralControlLock ->
            centralControlLockData.value = centralControlLock
        }

        addSource(
            childLockData,
            liveDataSources,
            toshibaRCU.obtainChildLock()
        ) { childLock: ChildLock ->
            childLockData.value = childLock
        }

        addSource(
            testRunData,
            liveDataSources,
            toshibaRCU.obtainTestRun()
        ) { testRun: TestRun ->
            testRunData.value = testRun
        }

        addSource(
            standByModeData,
            liveDataSources,
            toshibaRCU.obtainStandByMode()
        ) { standByMode: StandByMode ->
            standByModeData.value = standByMode
        }
    }

    /**
     * Keeps the repair state, and it syncs the code map with it: OFF with a stored repair code
     * clears the map in place without setting a new value, and ON without a repair code
     * resubscribes the codes to fetch one.
     */
    private fun subscribeRepairState(toshibaRCU: BLEModule.ToshibaRCU) {
        addSource(
            repairStateData,
            liveDataSources,
            toshibaRCU.obtainRepairState()
        ) { state: RepairState ->
            repairStateData.value = state
            val containsErrorKey = errorCodeData.value?.contains(ERROR_KEY) ?: false
            if (state == RepairState.OFF && containsErrorKey) {
                errorCodeData.value?.clear()
            }
            if (state == RepairState.ON && !containsErrorKey) {
                resubscribeRepairAndNoticeCodes(toshibaRCU)
            }
        }
    }

    /**
     * Called when a repair code arrives while the state says OFF, so that the state is read again
     * from the device.
     */
    private fun resubscribeRepairState(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.unsubscribeRepairState()
        subscribeRepairState(toshibaRCU)
    }

    /**
     * A repair code replaces the whole map with its single ERROR_KEY entry; for example, {A:
     * notice, B: notice} becomes {ERROR_KEY: code}.
     */
    private fun subscribeRepairAndNoticeCodes(toshibaRCU: BLEModule.ToshibaRCU) {
        addSource(
            errorCodeData,
            liveDataSources,
            toshibaRCU.obtainRepairCode(),
        ) { repairCode ->
            errorCodeData.value?.clear()
            errorCodeData.value = errorCodeData.value?.apply {
                put(ERROR_KEY, repairCode as Any)
            } ?: mutableMapOf(
                ERROR_KEY to repairCode as Any
            )
            // A repair code while the known state is OFF means the state is out of date, so it is
            // subscribed again.
            if (repairStateData.value == RepairState.OFF) {
                resubscribeRepairState(toshibaRCU)
            }
        }
        // Notice codes are keyed by their addressToString, and they are added only while no repair
        // code is stored, so a repair code takes precedence.
        addSource(
            errorCodeData,
            liveDataSources,
            toshibaRCU.obtainNoticeCode(),
        ) { remoteNoticeCode ->
            errorCodeData.apply {
                val codes = value
                if (codes == null) {
                    value = mutableMapOf(
                        remoteNoticeCode.addressToString to remoteNoticeCode
                    )
                } else if (codes.containsKey(ERROR_KEY).not()) {
                    codes[remoteNoticeCode.addressToString] = remoteNoticeCode
                    // The same map is assigned again so that observers of errorCodeData and the
                    // error flag receive the update.
                    value = codes
                }
            }
        }
    }

    /**
     * Both code subscriptions are dropped on the device before they are wired again.
     */
    private fun resubscribeRepairAndNoticeCodes(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.unsubscribeRepairCode()
        toshibaRCU.unsubscribeNoticeCode()
        subscribeRepairAndNoticeCodes(toshibaRCU)
    }

    /**
     * Clears the code map and both states so the error icon cannot reuse old data, then detaches
     * every recorded source and empties the record, so the next connection starts with nothing
     * wired.
     */
    private fun removeConnectionResources() {
        errorCodeData.value?.clear()
        repairStateData.value = null
        noticeStateData.value = null
        liveDataSources.forEach { (mediator, module) ->
            module.forEach {
                mediator.removeSource(it)
            }
        }
        liveDataSources.clear()
    }

    private fun subscribeOnIndications(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.run {
            subscribeRepairState()
            subscribeRepairCode()
            subscribeNoticeState()
            subscribeNoticeCode()
            subscribePreHeatingState()
            subscribeSelfCleaningState()
            subscribeCentralControlLock()
            subscribeChildLock()
            subscribeTestRun()
            subscribeStandByMode()
        }
    }

    private fun unsubscribeFromIndications(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.run {
            unsubscribeRepairState()
            unsubscribeRepairCode()
            unsubscribeNoticeState()
            unsubscribeNoticeCode()
            unsubscribePreHeatingState()
            unsubscribeSelfCleaningState()
            unsubscribeCentralControlLock()
            unsubscribeChildLock()
            unsubscribeTestRun()
            unsubscribeStandByMode()
        }
    }

    /**
     * The subscriptions are released on the last device seen, and the pending debounce is
     * cancelled so it does not post after clearing.
     */
    override fun onCleared() {
        toshibaRCUData.value?.let { unsubscribeFromNotifications(it) }
        debounceManager.cancel()
        super.onCleared()
    }

    /**
     * Unlike unsubscribeFromIndications, this also drops the mode subscription.
     */
    private fun unsubscribeFromNotifications(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.run {
            unsubscribeMode()
            unsubscribeRepairState()
            unsubscribeRepairCode()
            unsubscribeNoticeState()
            unsubscribeNoticeCode()
            unsubscribePreHeatingState()
            unsubscribeSelfCleaningState()
            unsubscribeCentralControlLock()
            unsubscribeChildLock()
            unsubscribeTestRun()
            unsubscribeStandByMode()
        }
    }

    companion object {
        /**
         * Map key that marks a repair code, which sets it apart from notice codes keyed by address
         * string.
         */
        private const val ERROR_KEY = "ERROR_INDICATION_KEY"
        /**
         * Delay passed to DebounceManager before a pending setMode lock is reset.
         */
        private const val DEBOUNCE_TIME = 2000L
    }
}
