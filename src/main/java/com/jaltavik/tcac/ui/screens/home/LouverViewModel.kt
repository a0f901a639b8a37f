/*
 * Abstract view model that a louver screen depends on. It exposes connection, configuration, step,
 * lock, position and animation state as observable data, and accepts step, swing and
 * fixed-position commands. Subclasses decide how the commands reach the device and how the data is
 * produced.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.lifecycle.LiveData

import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.LouverConfiguration
import by.melvono.blemodule.models.LouverHorizontalConfiguration
import by.melvono.blemodule.models.LouverHorizontalStep
import by.melvono.blemodule.models.LouverPosition
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.FilledData

import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class LouverViewModel: BaseViewModel() {

    abstract fun getConnectionData(): LiveData<DeviceConnectionState>

    abstract fun getLouverConfiguration(): LiveData<LouverConfiguration>

    abstract fun getVerticalLouverStep(): LiveData<LouverViewStep>

    /**
     * The horizontal step arrives paired with its horizontal configuration, so one observed value
     * carries both.
     */
    abstract fun getHorizontalLouverStep(): LiveData<Pair<LouverHorizontalStep, LouverHorizontalConfiguration>>

    abstract fun getCentralControlLockData(): LiveData<CentralControlLock>

    /**
     * The position type is nullable, so observers must handle a null value.
     */
    abstract fun getLouverPositionData(): LiveData<LouverPosition?>

    abstract fun getVerticalLouverAnimationData(): FilledData<Int>

    abstract fun getHorizontalLouverAnimationData(): FilledData<Int>

    abstract fun disableLouverData(): LiveData<Boolean>

    abstract fun moveVerticalStepToUp()

    abstract fun moveVerticalStepToDown()

    abstract fun moveHorizontalStepToLeft()

    abstract fun moveHorizontalStepToRight()

    abstract fun toggleSwingVerticalLouver(shouldEnable: Boolean)

    abstract fun toggleSwingHorizontalLouver(shouldEnable: Boolean)

    abstract fun setBottomPosition()

    abstract fun setTopPosition()

    abstract fun setLeftPosition()

    abstract fun setRightPosition()

    abstract fun setLockPosition()
}
