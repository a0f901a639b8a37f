/*
 * Creates the view model for choosing weeks and days in a schedule. Koin resolves the toast,
 * schedule and building managers from the scope by the type of each constructor parameter.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleWeekAndDayChooseFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleWeekAndDayChooseViewModelFactory : Function2<Scope, DefinitionParameters, ScheduleWeekAndDayChooseFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): ScheduleWeekAndDayChooseFragmentViewModel =
        ScheduleWeekAndDayChooseFragmentViewModel(
            toastManager = this_.get(),
            mScheduleManager = this_.get(),
            buildingManager = this_.get(),
        )

}
