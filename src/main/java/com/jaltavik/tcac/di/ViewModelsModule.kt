/*
 * Fills a Koin module with one factory definition per view model class, fifty-six in all, so that
 * screens and dialogs can later request them by class. A caller hands the module to invoke, which
 * runs a fixed sequence of blocks. Each block pairs a ready-made factory function with a
 * BeanDefinition keyed by one class, declares that definition on the module, and then flags it for
 * view model use. The object keeps no state between calls. The only shared value is the null
 * qualifier local to invoke, and every definition ends up in the module passed in. Calling invoke
 * twice on the same module would try to declare every class a second time.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.dialogs.timer.TimerViewModel
import com.jaltavik.tcac.ui.screens.entry.advanced.AdvancedViewModel
import com.jaltavik.tcac.ui.screens.entry.splash.SplashViewModel
import com.jaltavik.tcac.ui.screens.home.FanSpeedViewModel
import com.jaltavik.tcac.ui.screens.home.HomeViewModel
import com.jaltavik.tcac.ui.screens.home.LouverViewModel
import com.jaltavik.tcac.ui.screens.home.SmartDryViewModel
import com.jaltavik.tcac.ui.screens.home.TemperatureViewModel
import com.jaltavik.tcac.ui.screens.home.customscene.CustomScenesViewModel
import com.jaltavik.tcac.ui.screens.home.quickmodes.QuickModesViewModel
import com.jaltavik.tcac.ui.screens.pair.discover.PairThermostatDiscoverViewModel
import com.jaltavik.tcac.ui.screens.room.name.NameRoomViewModel
import com.jaltavik.tcac.ui.screens.room.rename.RenameRoomViewModel
import com.jaltavik.tcac.ui.screens.room.rooms.PairThermostatRoomsViewModel
import com.jaltavik.tcac.ui.screens.settings.advanced.AdvancedSettingsViewModel
import com.jaltavik.tcac.ui.screens.settings.display.DisplayViewModel
import com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel
import com.jaltavik.tcac.ui.screens.settings.equipment.EquipmentViewModel
import com.jaltavik.tcac.ui.screens.settings.service.ServiceHistoryViewModel
import com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel
import com.jaltavik.tcac.ui.screens.settings.unit.IndoorUnitViewModel
import com.jaltavik.tcac.ui.screens.settings.unit.OutdoorUnitViewModel
import com.jaltavik.tcac.ui.screens.support.HelpAndFeedbackViewModel
import com.jaltavik.tcac.ui.screens.support.dealer.AddDealerInfoViewModel
import com.jaltavik.tcac.ui.screens.support.dealer.DealerInfoViewModel
import com.jaltavik.tcac.ui.screens.support.user.AddUserInfoViewModel
import com.jaltavik.tcac.ui.screens.support.user.UserInfoViewModel
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifiViewModel
import com.jaltavik.tcac.ui.screens.wifi.customscene.WifiCustomScenesViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanQRFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanQRInfoViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanSuccessfullyOrUnableFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairWiFiPasswordConnectingFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairWiFiReNameDeviceViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairWifiDiscoveringFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairWifiIntroFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.PairWifiPairedFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.other.PairOtherFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.pair.other.PairOtherRenameFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.quickmodes.WifiQuickModesViewModel
import com.jaltavik.tcac.ui.screens.wifi.rooms.RenameAdapterFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.rooms.RenameDevicesNewFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.rooms.RenameRoomNewFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.rooms.RoomManageDevicesFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.rooms.RoomsListFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleAdjustThermostatFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleDevicesFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleThermostatFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleWeekAndDayChooseFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.setting.AdvancedSettingWifiFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.setting.InviteNewScanFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.setting.InviteNewUserFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.setting.SettingDelWifiAdapterDeviceFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.setting.SwitchDeviceFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.user.WifiUserInfoViewModel
import com.jaltavik.tcac.ui.update.UpdateAppViewModel

import kotlin.jvm.internal.Lambda

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Registers every view model of the app as an unqualified Koin factory definition.
internal object ViewModelsModule : Lambda<Unit>(1), Function1<Module, Unit> {
  /**
   * Called once with the target module. It adds fifty-six view model definitions, def through
   * def_55, and returns nothing. The Lambda arity of 1 matches the single Module parameter, so
   * this object can be handed wherever a Module-receiving function is expected. Every block
   * repeats the same six steps in the same order: take the factory, build a definition for the
   * concrete class, attach the factory, set the kind, declare it on the module, then mark it as a
   * view model. A new view model needs all six steps. Giving it its own def_N and definition_N
   * names keeps it from reusing an earlier block's locals by mistake.
   */
  public override operator fun invoke(module: Module): Unit {
    // One null value fills both the name qualifier and the scope slot of every definition below.
    // Each class is therefore keyed by its type alone, in no named scope. Only one definition per
    // class can exist here; a second definition of the same class would need its own qualifier.
    val qualifier: Qualifier? = null
    // The explicit Function2 type ties the factory's return type to SplashViewModel. A factory
    // producing any other class fails to compile instead of being registered under the wrong key.
    // The Scope argument lets the factory resolve its own dependencies. The DefinitionParameters
    // argument carries whatever the caller passes at lookup time, which may be empty.
    val def: Function2<Scope, DefinitionParameters, SplashViewModel> = SplashViewModelFactory
    // The first argument is the qualifier and the second is the scope slot, both null here. The
    // third is the primary type that lookups match against. It must be the same class as the
    // generic argument, or the instance would be found under a type it is not.
    val definition: BeanDefinition<SplashViewModel> = BeanDefinition<SplashViewModel>(qualifier, qualifier, SplashViewModel::class)
    // Attaching the factory comes before declaring the definition, so the module never holds a
    // definition without a way to build it.
    definition.definition = def
    // Factory means each lookup runs the factory again and Koin keeps no instance of its own. Two
    // screens asking for this class get separate objects, unless the same view model store hands
    // back one it already keeps. Switching this to a single instance would share state across
    // every screen that uses the class.
    definition.kind = Kind.Factory
    // With override off, loading another unqualified definition of SplashViewModel in any module
    // is rejected rather than silently replacing this one. Every Options value in this file is
    // built the same way.
    module.declareDefinition<SplashViewModel>(definition, Options(override = false))
    // This step runs after the definition is declared. It sets the view model flag on the same
    // definition object the module now holds. Keep it paired with its own definition and not with
    // a copy.
    definition.setIsViewModel()
    // AdvancedViewModel is a separate key from AdvancedSettingsViewModel at def_14 and from
    // AdvancedSettingWifiFragmentViewModel at def_50. The three share a word in their names but
    // not a class, so a screen has to name the exact class to reach the factory paired with it
    // here.
    val def_1: Function2<Scope, DefinitionParameters, AdvancedViewModel> = AdvancedViewModelDefinition
    // The suffix on definition_1 matches def_1, and both are typed to AdvancedViewModel. Keeping
    // the suffixes aligned keeps each block self-contained when a block is copied to register a
    // new class.
    val definition_1: BeanDefinition<AdvancedViewModel> = BeanDefinition<AdvancedViewModel>(qualifier, qualifier, AdvancedViewModel::class)
    // This assignment is type-checked against BeanDefinition<AdvancedViewModel>. Pairing
    // definition_1 with a neighbouring block's factory, such as def_2 for SmartDryViewModel, is
    // therefore a compile error rather than a wrong instance at runtime.
    definition_1.definition = def_1
    // Kind.Factory is the only kind assigned anywhere in invoke. No definition in this module is a
    // single shared instance, so any one-per-app behaviour would have to come from somewhere other
    // than these definitions.
    definition_1.kind = Kind.Factory
    // The explicit type argument on declareDefinition repeats the class. It has to agree with
    // definition_1's own type, or the call does not compile.
    module.declareDefinition<AdvancedViewModel>(definition_1, Options(override = false))
    // From here to def_55, every block mirrors the SplashViewModel block step for step. Only the
    // class and the factory value change, so reading the first block tells what each later block
    // does.
    definition_1.setIsViewModel()
    // SmartDryViewModel and FanSpeedViewModel come from the home package, and TemperatureViewModel
    // and LouverViewModel from the same package follow much later at def_26 and def_27. The gap
    // does not matter, because each key is its own class and no lookup depends on declaration
    // order.
    val def_2: Function2<Scope, DefinitionParameters, SmartDryViewModel> = SmartDryViewModelDefinition
    val definition_2: BeanDefinition<SmartDryViewModel> = BeanDefinition<SmartDryViewModel>(qualifier, qualifier, SmartDryViewModel::class)
    definition_2.definition = def_2
    definition_2.kind = Kind.Factory
    module.declareDefinition<SmartDryViewModel>(definition_2, Options(override = false))
    definition_2.setIsViewModel()
    // Any parameters a screen passes when it looks up FanSpeedViewModel reach
    // FanSpeedViewModelFactory as its DefinitionParameters argument. This module adds none of its
    // own and checks neither their number nor their types.
    val def_3: Function2<Scope, DefinitionParameters, FanSpeedViewModel> = FanSpeedViewModelFactory
    val definition_3: BeanDefinition<FanSpeedViewModel> = BeanDefinition<FanSpeedViewModel>(qualifier, qualifier, FanSpeedViewModel::class)
    definition_3.definition = def_3
    definition_3.kind = Kind.Factory
    module.declareDefinition<FanSpeedViewModel>(definition_3, Options(override = false))
    definition_3.setIsViewModel()
    // This factory value begins with a lower-case letter while most above do not. Only its
    // declared Function2 type matters to the module, and that type fixes the result to
    // PairThermostatRoomsViewModel.
    val def_4: Function2<Scope, DefinitionParameters, PairThermostatRoomsViewModel> = pairThermostatRoomsViewModelFactory
    val definition_4: BeanDefinition<PairThermostatRoomsViewModel> = BeanDefinition<PairThermostatRoomsViewModel>(qualifier, qualifier,
        PairThermostatRoomsViewModel::class)
    definition_4.definition = def_4
    definition_4.kind = Kind.Factory
    module.declareDefinition<PairThermostatRoomsViewModel>(definition_4, Options(override = false))
    definition_4.setIsViewModel()
    // PairThermostatDiscoverViewModel and PairWifiDiscoveringFragmentViewModel at def_34 are
    // separate classes from different packages. Each keeps its own key under the shared null
    // qualifier, and neither can be served by the other's factory.
    val def_5: Function2<Scope, DefinitionParameters, PairThermostatDiscoverViewModel> = PairThermostatDiscoverViewModelFactory
    val definition_5: BeanDefinition<PairThermostatDiscoverViewModel> = BeanDefinition<PairThermostatDiscoverViewModel>(qualifier, qualifier,
        PairThermostatDiscoverViewModel::class)
    definition_5.definition = def_5
    definition_5.kind = Kind.Factory
    module.declareDefinition<PairThermostatDiscoverViewModel>(definition_5, Options(override = false))
    definition_5.setIsViewModel()
    // NameRoomViewModel here and RenameRoomViewModel in the next block are two keys from sibling
    // packages. RenameRoomNewFragmentViewModel at def_31 is a third key, unrelated to either
    // despite the similar name.
    val def_6: Function2<Scope, DefinitionParameters, NameRoomViewModel> = NameRoomViewModelFactory
    val definition_6: BeanDefinition<NameRoomViewModel> = BeanDefinition<NameRoomViewModel>(qualifier, qualifier, NameRoomViewModel::class)
    definition_6.definition = def_6
    definition_6.kind = Kind.Factory
    module.declareDefinition<NameRoomViewModel>(definition_6, Options(override = false))
    definition_6.setIsViewModel()
    val def_7: Function2<Scope, DefinitionParameters, RenameRoomViewModel> = RenameRoomViewModelFactory
    val definition_7: BeanDefinition<RenameRoomViewModel> = BeanDefinition<RenameRoomViewModel>(qualifier, qualifier, RenameRoomViewModel::class)
    definition_7.definition = def_7
    definition_7.kind = Kind.Factory
    module.declareDefinition<RenameRoomViewModel>(definition_7, Options(override = false))
    definition_7.setIsViewModel()
    // Counting def as zero, a block's suffix plus one gives its position. This block is therefore
    // the ninth definition, and def_55 is the fifty-sixth and last.
    val def_8: Function2<Scope, DefinitionParameters, DnCodeViewModel> = DnCodeViewModelFactory
    val definition_8: BeanDefinition<DnCodeViewModel> = BeanDefinition<DnCodeViewModel>(qualifier, qualifier, DnCodeViewModel::class)
    definition_8.definition = def_8
    definition_8.kind = Kind.Factory
    module.declareDefinition<DnCodeViewModel>(definition_8, Options(override = false))
    definition_8.setIsViewModel()
    // ServiceMonitorViewModel and ServiceHistoryViewModel in the next block come from the same
    // package but are separate factories. Opening one screen and then the other builds two
    // unrelated objects, and this module carries no state between them.
    val def_9: Function2<Scope, DefinitionParameters, ServiceMonitorViewModel> = ServiceMonitorViewModelFactory
    val definition_9: BeanDefinition<ServiceMonitorViewModel> = BeanDefinition<ServiceMonitorViewModel>(qualifier, qualifier,
        ServiceMonitorViewModel::class)
    definition_9.definition = def_9
    definition_9.kind = Kind.Factory
    module.declareDefinition<ServiceMonitorViewModel>(definition_9, Options(override = false))
    definition_9.setIsViewModel()
    val def_10: Function2<Scope, DefinitionParameters, ServiceHistoryViewModel> = ServiceHistoryViewModelFactory
    val definition_10: BeanDefinition<ServiceHistoryViewModel> = BeanDefinition<ServiceHistoryViewModel>(qualifier, qualifier,
        ServiceHistoryViewModel::class)
    definition_10.definition = def_10
    definition_10.kind = Kind.Factory
    module.declareDefinition<ServiceHistoryViewModel>(definition_10, Options(override = false))
    definition_10.setIsViewModel()
    // definition_11 is created fresh inside invoke. Once invoke returns, this local is out of
    // scope, and the module argument is the only place in this code still holding it.
    val def_11: Function2<Scope, DefinitionParameters, EquipmentViewModel> = EquipmentViewModelFactory
    val definition_11: BeanDefinition<EquipmentViewModel> = BeanDefinition<EquipmentViewModel>(qualifier, qualifier, EquipmentViewModel::class)
    definition_11.definition = def_11
    definition_11.kind = Kind.Factory
    module.declareDefinition<EquipmentViewModel>(definition_11, Options(override = false))
    definition_11.setIsViewModel()
    // IndoorUnitViewModel and OutdoorUnitViewModel at def_13 share a package but take different
    // factory values. Swapping the two values would fail to compile, because each def is typed to
    // its own class.
    val def_12: Function2<Scope, DefinitionParameters, IndoorUnitViewModel> = IndoorUnitViewModelFactory
    val definition_12: BeanDefinition<IndoorUnitViewModel> = BeanDefinition<IndoorUnitViewModel>(qualifier, qualifier, IndoorUnitViewModel::class)
    definition_12.definition = def_12
    definition_12.kind = Kind.Factory
    module.declareDefinition<IndoorUnitViewModel>(definition_12, Options(override = false))
    definition_12.setIsViewModel()
    val def_13: Function2<Scope, DefinitionParameters, OutdoorUnitViewModel> = OutdoorUnitViewModelDefinition
    val definition_13: BeanDefinition<OutdoorUnitViewModel> = BeanDefinition<OutdoorUnitViewModel>(qualifier, qualifier, OutdoorUnitViewModel::class)
    definition_13.definition = def_13
    definition_13.kind = Kind.Factory
    module.declareDefinition<OutdoorUnitViewModel>(definition_13, Options(override = false))
    definition_13.setIsViewModel()
    // The settings packages contribute def_8 through def_15, which is eight definitions.
    // AdvancedSettingsViewModel here is a separate key from AdvancedViewModel in the entry
    // package.
    val def_14: Function2<Scope, DefinitionParameters, AdvancedSettingsViewModel> = AdvancedSettingsViewModelDefinition
    val definition_14: BeanDefinition<AdvancedSettingsViewModel> = BeanDefinition<AdvancedSettingsViewModel>(qualifier, qualifier,
        AdvancedSettingsViewModel::class)
    definition_14.definition = def_14
    definition_14.kind = Kind.Factory
    module.declareDefinition<AdvancedSettingsViewModel>(definition_14, Options(override = false))
    definition_14.setIsViewModel()
    // DisplayViewModel ends the settings run, and the following blocks move on to home-screen
    // classes. The grouping only aids reading, since no lookup depends on the order in which
    // definitions were declared.
    val def_15: Function2<Scope, DefinitionParameters, DisplayViewModel> = DisplayViewModelDefinition
    val definition_15: BeanDefinition<DisplayViewModel> = BeanDefinition<DisplayViewModel>(qualifier, qualifier, DisplayViewModel::class)
    definition_15.definition = def_15
    definition_15.kind = Kind.Factory
    module.declareDefinition<DisplayViewModel>(definition_15, Options(override = false))
    definition_15.setIsViewModel()
    // HomeViewModel and HomeFragmentWifiViewModel are separate classes, so both sit under the null
    // qualifier without clashing. Lookup is by class and never by the shared part of the name.
    val def_16: Function2<Scope, DefinitionParameters, HomeViewModel> = HomeViewModelDefinition
    val definition_16: BeanDefinition<HomeViewModel> = BeanDefinition<HomeViewModel>(qualifier, qualifier, HomeViewModel::class)
    definition_16.definition = def_16
    definition_16.kind = Kind.Factory
    module.declareDefinition<HomeViewModel>(definition_16, Options(override = false))
    definition_16.setIsViewModel()
    // QuickModesViewModel here and WifiQuickModesViewModel further down are distinct keys.
    // Renaming either one to the other's class would make the second declaration collide with the
    // first.
    val def_17: Function2<Scope, DefinitionParameters, QuickModesViewModel> = QuickModesViewModelDefinition
    val definition_17: BeanDefinition<QuickModesViewModel> = BeanDefinition<QuickModesViewModel>(qualifier, qualifier, QuickModesViewModel::class)
    definition_17.definition = def_17
    definition_17.kind = Kind.Factory
    module.declareDefinition<QuickModesViewModel>(definition_17, Options(override = false))
    definition_17.setIsViewModel()
    // CustomScenesViewModel and WifiCustomScenesViewModel are distinct types with distinct
    // factories. Each screen must request its own class to get the matching factory.
    val def_18: Function2<Scope, DefinitionParameters, CustomScenesViewModel> = CustomScenesViewModelDefinition
    val definition_18: BeanDefinition<CustomScenesViewModel> = BeanDefinition<CustomScenesViewModel>(qualifier, qualifier,
        CustomScenesViewModel::class)
    definition_18.definition = def_18
    definition_18.kind = Kind.Factory
    module.declareDefinition<CustomScenesViewModel>(definition_18, Options(override = false))
    definition_18.setIsViewModel()
    // AddDealerInfoViewModel and DealerInfoViewModel at def_21 are separate factories. An add
    // screen and a view screen each receive their own instance, so any data they must share has to
    // travel through something other than these definitions.
    val def_19: Function2<Scope, DefinitionParameters, AddDealerInfoViewModel> = AddDealerInfoViewModelDefinition
    val definition_19: BeanDefinition<AddDealerInfoViewModel> = BeanDefinition<AddDealerInfoViewModel>(qualifier, qualifier,
        AddDealerInfoViewModel::class)
    definition_19.definition = def_19
    definition_19.kind = Kind.Factory
    module.declareDefinition<AddDealerInfoViewModel>(definition_19, Options(override = false))
    definition_19.setIsViewModel()
    // AddUserInfoViewModel relates to UserInfoViewModel at def_23 the same way. Nothing here links
    // the two, so a constructor change in one needs only its own factory value updated in this
    // file.
    val def_20: Function2<Scope, DefinitionParameters, AddUserInfoViewModel> = AddUserInfoViewModelDefinition
    val definition_20: BeanDefinition<AddUserInfoViewModel> = BeanDefinition<AddUserInfoViewModel>(qualifier, qualifier,
        AddUserInfoViewModel::class)
    definition_20.definition = def_20
    definition_20.kind = Kind.Factory
    module.declareDefinition<AddUserInfoViewModel>(definition_20, Options(override = false))
    definition_20.setIsViewModel()
    val def_21: Function2<Scope, DefinitionParameters, DealerInfoViewModel> = DealerInfoViewModelDefinition
    val definition_21: BeanDefinition<DealerInfoViewModel> = BeanDefinition<DealerInfoViewModel>(qualifier, qualifier, DealerInfoViewModel::class)
    definition_21.definition = def_21
    definition_21.kind = Kind.Factory
    module.declareDefinition<DealerInfoViewModel>(definition_21, Options(override = false))
    definition_21.setIsViewModel()
    // TimerViewModel belongs to a dialog but is registered like the screens: unscoped, and built
    // fresh on each lookup. A dialog and its host share an instance only if they use the same view
    // model store owner.
    val def_22: Function2<Scope, DefinitionParameters, TimerViewModel> = TimerViewModelDefinition
    val definition_22: BeanDefinition<TimerViewModel> = BeanDefinition<TimerViewModel>(qualifier, qualifier, TimerViewModel::class)
    definition_22.definition = def_22
    definition_22.kind = Kind.Factory
    module.declareDefinition<TimerViewModel>(definition_22, Options(override = false))
    definition_22.setIsViewModel()
    // UserInfoViewModel and WifiUserInfoViewModel are separate definitions. Changing one factory
    // has no effect on the other.
    val def_23: Function2<Scope, DefinitionParameters, UserInfoViewModel> = UserInfoViewModelDefinition
    val definition_23: BeanDefinition<UserInfoViewModel> = BeanDefinition<UserInfoViewModel>(qualifier, qualifier, UserInfoViewModel::class)
    definition_23.definition = def_23
    definition_23.kind = Kind.Factory
    module.declareDefinition<UserInfoViewModel>(definition_23, Options(override = false))
    definition_23.setIsViewModel()
    // HelpAndFeedbackViewModel sits in the support package with the dealer and user view models
    // above. Being unqualified and unscoped, it can be looked up from any screen, not only the
    // support ones.
    val def_24: Function2<Scope, DefinitionParameters, HelpAndFeedbackViewModel> = HelpAndFeedbackViewModelDefinition
    val definition_24: BeanDefinition<HelpAndFeedbackViewModel> = BeanDefinition<HelpAndFeedbackViewModel>(qualifier, qualifier,
        HelpAndFeedbackViewModel::class)
    definition_24.definition = def_24
    definition_24.kind = Kind.Factory
    module.declareDefinition<HelpAndFeedbackViewModel>(definition_24, Options(override = false))
    definition_24.setIsViewModel()
    // UpdateAppViewModel is the only class here from the update package rather than a screen or
    // dialog package. It is still registered as a plain factory view model under the same null
    // qualifier.
    val def_25: Function2<Scope, DefinitionParameters, UpdateAppViewModel> = UpdateAppViewModelDefinition
    val definition_25: BeanDefinition<UpdateAppViewModel> = BeanDefinition<UpdateAppViewModel>(qualifier, qualifier, UpdateAppViewModel::class)
    definition_25.definition = def_25
    definition_25.kind = Kind.Factory
    module.declareDefinition<UpdateAppViewModel>(definition_25, Options(override = false))
    definition_25.setIsViewModel()
    // invoke never calls any factory; it only stores the function objects. TemperatureViewModel is
    // built only when a lookup reaches def_26's factory, so declaring it late costs nothing and
    // changes nothing about when it can be built.
    val def_26: Function2<Scope, DefinitionParameters, TemperatureViewModel> = TemperatureViewModelDefinition
    val definition_26: BeanDefinition<TemperatureViewModel> = BeanDefinition<TemperatureViewModel>(qualifier, qualifier, TemperatureViewModel::class)
    definition_26.definition = def_26
    definition_26.kind = Kind.Factory
    module.declareDefinition<TemperatureViewModel>(definition_26, Options(override = false))
    definition_26.setIsViewModel()
    // def_27 is the twenty-eighth block and the last before the Wi-Fi set. Blocks 0 to 27 make
    // twenty-eight definitions, and blocks 28 to 55 make another twenty-eight.
    val def_27: Function2<Scope, DefinitionParameters, LouverViewModel> = LouverViewModelDefinition
    val definition_27: BeanDefinition<LouverViewModel> = BeanDefinition<LouverViewModel>(qualifier, qualifier, LouverViewModel::class)
    definition_27.definition = def_27
    definition_27.kind = Kind.Factory
    module.declareDefinition<LouverViewModel>(definition_27, Options(override = false))
    definition_27.setIsViewModel()
    // This is the first of the Wi-Fi screen view models. They follow the same unqualified,
    // factory, no-override rules as the ones above, so the whole set shares one flat namespace of
    // classes.
    val def_28: Function2<Scope, DefinitionParameters, HomeFragmentWifiViewModel> = HomeFragmentWifiViewModelDefinition
    val definition_28: BeanDefinition<HomeFragmentWifiViewModel> = BeanDefinition<HomeFragmentWifiViewModel>(qualifier, qualifier,
        HomeFragmentWifiViewModel::class)
    definition_28.definition = def_28
    definition_28.kind = Kind.Factory
    module.declareDefinition<HomeFragmentWifiViewModel>(definition_28, Options(override = false))
    definition_28.setIsViewModel()
    // PairWiFiReNameDeviceViewModel, RenameDevicesNewFragmentViewModel at def_36 and
    // PairOtherRenameFragmentViewModel at def_43 all carry rename in their names. They are still
    // three separate keys with three separate factories.
    val def_29: Function2<Scope, DefinitionParameters, PairWiFiReNameDeviceViewModel> = PairWiFiReNameDeviceViewModelDefinition
    val definition_29: BeanDefinition<PairWiFiReNameDeviceViewModel> = BeanDefinition<PairWiFiReNameDeviceViewModel>(qualifier, qualifier,
        PairWiFiReNameDeviceViewModel::class)
    definition_29.definition = def_29
    definition_29.kind = Kind.Factory
    module.declareDefinition<PairWiFiReNameDeviceViewModel>(definition_29, Options(override = false))
    definition_29.setIsViewModel()
    // RoomsListFragmentViewModel opens a run of room-related Wi-Fi classes that continues through
    // def_33. Its key differs from PairThermostatRoomsViewModel at def_4, so neither room screen
    // can receive the other's factory.
    val def_30: Function2<Scope, DefinitionParameters, RoomsListFragmentViewModel> = RoomsListFragmentViewModelDefinition
    val definition_30: BeanDefinition<RoomsListFragmentViewModel> = BeanDefinition<RoomsListFragmentViewModel>(qualifier, qualifier,
        RoomsListFragmentViewModel::class)
    definition_30.definition = def_30
    definition_30.kind = Kind.Factory
    module.declareDefinition<RoomsListFragmentViewModel>(definition_30, Options(override = false))
    definition_30.setIsViewModel()
    // RenameRoomNewFragmentViewModel is a different class from RenameRoomViewModel at def_7. The
    // module accepts both because keys compare classes, not how similar the screens are.
    val def_31: Function2<Scope, DefinitionParameters, RenameRoomNewFragmentViewModel> = RenameRoomNewFragmentViewModelDefinition
    val definition_31: BeanDefinition<RenameRoomNewFragmentViewModel> = BeanDefinition<RenameRoomNewFragmentViewModel>(qualifier, qualifier,
        RenameRoomNewFragmentViewModel::class)
    definition_31.definition = def_31
    definition_31.kind = Kind.Factory
    module.declareDefinition<RenameRoomNewFragmentViewModel>(definition_31, Options(override = false))
    definition_31.setIsViewModel()
    // None of the shared settings varies anywhere in invoke: the null qualifier, the factory kind
    // and the no-override option are the same for every class. Giving one class a qualifier or
    // another kind means editing only that class's block.
    val def_32: Function2<Scope, DefinitionParameters, RenameAdapterFragmentViewModel> = RenameAdapterFragmentViewModelDefinition
    val definition_32: BeanDefinition<RenameAdapterFragmentViewModel> = BeanDefinition<RenameAdapterFragmentViewModel>(qualifier, qualifier,
        RenameAdapterFragmentViewModel::class)
    definition_32.definition = def_32
    definition_32.kind = Kind.Factory
    module.declareDefinition<RenameAdapterFragmentViewModel>(definition_32, Options(override = false))
    definition_32.setIsViewModel()
    // From here on, several factory names drop the Fragment part of the class name, as
    // RoomManageDevicesViewModelFactory does for RoomManageDevicesFragmentViewModel. The mismatch
    // is harmless, because the Function2 type decides what the factory returns, not its name.
    val def_33: Function2<Scope, DefinitionParameters, RoomManageDevicesFragmentViewModel> = RoomManageDevicesViewModelFactory
    val definition_33: BeanDefinition<RoomManageDevicesFragmentViewModel> = BeanDefinition<RoomManageDevicesFragmentViewModel>(qualifier, qualifier,
        RoomManageDevicesFragmentViewModel::class)
    definition_33.definition = def_33
    definition_33.kind = Kind.Factory
    module.declareDefinition<RoomManageDevicesFragmentViewModel>(definition_33, Options(override = false))
    definition_33.setIsViewModel()
    // The pairing classes are spread across this part of the list. Discovering is def_34, password
    // connecting def_35, paired def_41, other pairing def_42 and def_43, the QR screens def_45,
    // def_47 and def_48, and the intro def_52. This order has no bearing on the order in which the
    // screens appear.
    val def_34: Function2<Scope, DefinitionParameters, PairWifiDiscoveringFragmentViewModel> = PairWifiDiscoveringViewModelFactory
    val definition_34: BeanDefinition<PairWifiDiscoveringFragmentViewModel> = BeanDefinition<PairWifiDiscoveringFragmentViewModel>(qualifier, qualifier,
        PairWifiDiscoveringFragmentViewModel::class)
    definition_34.definition = def_34
    definition_34.kind = Kind.Factory
    module.declareDefinition<PairWifiDiscoveringFragmentViewModel>(definition_34, Options(override = false))
    definition_34.setIsViewModel()
    // Long class names only wrap the constructor call. The arguments are still null, null and the
    // class, in that order.
    val def_35: Function2<Scope, DefinitionParameters, PairWiFiPasswordConnectingFragmentViewModel> = PairWiFiPasswordConnectingViewModelFactory
    val definition_35: BeanDefinition<PairWiFiPasswordConnectingFragmentViewModel> = BeanDefinition<PairWiFiPasswordConnectingFragmentViewModel>(qualifier,
        qualifier, PairWiFiPasswordConnectingFragmentViewModel::class)
    definition_35.definition = def_35
    definition_35.kind = Kind.Factory
    module.declareDefinition<PairWiFiPasswordConnectingFragmentViewModel>(definition_35, Options(override = false))
    definition_35.setIsViewModel()
    val def_36: Function2<Scope, DefinitionParameters, RenameDevicesNewFragmentViewModel> = RenameDevicesNewViewModelFactory
    val definition_36: BeanDefinition<RenameDevicesNewFragmentViewModel> = BeanDefinition<RenameDevicesNewFragmentViewModel>(qualifier, qualifier,
        RenameDevicesNewFragmentViewModel::class)
    definition_36.definition = def_36
    definition_36.kind = Kind.Factory
    module.declareDefinition<RenameDevicesNewFragmentViewModel>(definition_36, Options(override = false))
    definition_36.setIsViewModel()
    // The four scheduling view models occupy def_37 through def_40. Each is an independent
    // factory, so every scheduling step gets a new object, and nothing in this module carries a
    // choice from one step to the next.
    val def_37: Function2<Scope, DefinitionParameters, ScheduleDevicesFragmentViewModel> = ScheduleDevicesViewModelFactory
    val definition_37: BeanDefinition<ScheduleDevicesFragmentViewModel> = BeanDefinition<ScheduleDevicesFragmentViewModel>(qualifier, qualifier,
        ScheduleDevicesFragmentViewModel::class)
    definition_37.definition = def_37
    definition_37.kind = Kind.Factory
    module.declareDefinition<ScheduleDevicesFragmentViewModel>(definition_37, Options(override = false))
    definition_37.setIsViewModel()
    val def_38: Function2<Scope, DefinitionParameters, ScheduleThermostatFragmentViewModel> = ScheduleThermostatViewModelFactory
    val definition_38: BeanDefinition<ScheduleThermostatFragmentViewModel> = BeanDefinition<ScheduleThermostatFragmentViewModel>(qualifier, qualifier,
        ScheduleThermostatFragmentViewModel::class)
    definition_38.definition = def_38
    definition_38.kind = Kind.Factory
    module.declareDefinition<ScheduleThermostatFragmentViewModel>(definition_38, Options(override = false))
    definition_38.setIsViewModel()
    val def_39: Function2<Scope, DefinitionParameters, ScheduleWeekAndDayChooseFragmentViewModel> = ScheduleWeekAndDayChooseViewModelFactory
    val definition_39: BeanDefinition<ScheduleWeekAndDayChooseFragmentViewModel> = BeanDefinition<ScheduleWeekAndDayChooseFragmentViewModel>(qualifier,
        qualifier, ScheduleWeekAndDayChooseFragmentViewModel::class)
    definition_39.definition = def_39
    definition_39.kind = Kind.Factory
    module.declareDefinition<ScheduleWeekAndDayChooseFragmentViewModel>(definition_39, Options(override = false))
    definition_39.setIsViewModel()
    val def_40: Function2<Scope, DefinitionParameters, ScheduleAdjustThermostatFragmentViewModel> = ScheduleAdjustThermostatViewModelFactory
    val definition_40: BeanDefinition<ScheduleAdjustThermostatFragmentViewModel> =
        BeanDefinition<ScheduleAdjustThermostatFragmentViewModel>(qualifier, qualifier, ScheduleAdjustThermostatFragmentViewModel::class)
    definition_40.definition = def_40
    definition_40.kind = Kind.Factory
    module.declareDefinition<ScheduleAdjustThermostatFragmentViewModel>(definition_40, Options(override = false))
    definition_40.setIsViewModel()
    // def_41 through def_49 use factory values that start with a lower-case letter. Kotlin allows
    // either case for a value, and the module only sees the function object, so the casing has no
    // effect on registration.
    val def_41: Function2<Scope, DefinitionParameters, PairWifiPairedFragmentViewModel> = pairWifiPairedFragmentViewModelFactory
    val definition_41: BeanDefinition<PairWifiPairedFragmentViewModel> = BeanDefinition<PairWifiPairedFragmentViewModel>(qualifier, qualifier,
        PairWifiPairedFragmentViewModel::class)
    definition_41.definition = def_41
    definition_41.kind = Kind.Factory
    module.declareDefinition<PairWifiPairedFragmentViewModel>(definition_41, Options(override = false))
    definition_41.setIsViewModel()
    val def_42: Function2<Scope, DefinitionParameters, PairOtherFragmentViewModel> = pairOtherFragmentViewModelFactory
    val definition_42: BeanDefinition<PairOtherFragmentViewModel> = BeanDefinition<PairOtherFragmentViewModel>(qualifier, qualifier,
        PairOtherFragmentViewModel::class)
    definition_42.definition = def_42
    definition_42.kind = Kind.Factory
    module.declareDefinition<PairOtherFragmentViewModel>(definition_42, Options(override = false))
    definition_42.setIsViewModel()
    val def_43: Function2<Scope, DefinitionParameters, PairOtherRenameFragmentViewModel> = pairOtherRenameFragmentViewModelFactory
    val definition_43: BeanDefinition<PairOtherRenameFragmentViewModel> = BeanDefinition<PairOtherRenameFragmentViewModel>(qualifier, qualifier,
        PairOtherRenameFragmentViewModel::class)
    definition_43.definition = def_43
    definition_43.kind = Kind.Factory
    module.declareDefinition<PairOtherRenameFragmentViewModel>(definition_43, Options(override = false))
    definition_43.setIsViewModel()
    val def_44: Function2<Scope, DefinitionParameters, WifiQuickModesViewModel> = wifiQuickModesViewModelFactory
    val definition_44: BeanDefinition<WifiQuickModesViewModel> = BeanDefinition<WifiQuickModesViewModel>(qualifier, qualifier,
        WifiQuickModesViewModel::class)
    definition_44.definition = def_44
    definition_44.kind = Kind.Factory
    module.declareDefinition<WifiQuickModesViewModel>(definition_44, Options(override = false))
    definition_44.setIsViewModel()
    // PairScanQRInfoViewModel here and PairScanQRFragmentViewModel at def_47 are distinct keys,
    // with the invite scan class at def_46 declared between them. Declaration order does not
    // affect which factory a lookup finds.
    val def_45: Function2<Scope, DefinitionParameters, PairScanQRInfoViewModel> = pairScanQRInfoViewModelFactory
    val definition_45: BeanDefinition<PairScanQRInfoViewModel> = BeanDefinition<PairScanQRInfoViewModel>(qualifier, qualifier,
        PairScanQRInfoViewModel::class)
    definition_45.definition = def_45
    definition_45.kind = Kind.Factory
    module.declareDefinition<PairScanQRInfoViewModel>(definition_45, Options(override = false))
    definition_45.setIsViewModel()
    // InviteNewScanFragmentViewModel belongs to the Wi-Fi settings package, as do def_49, def_50,
    // def_51 and def_55. That package contributes five of the fifty-six definitions.
    val def_46: Function2<Scope, DefinitionParameters, InviteNewScanFragmentViewModel> = inviteNewScanFragmentViewModelFactory
    val definition_46: BeanDefinition<InviteNewScanFragmentViewModel> = BeanDefinition<InviteNewScanFragmentViewModel>(qualifier, qualifier,
        InviteNewScanFragmentViewModel::class)
    definition_46.definition = def_46
    definition_46.kind = Kind.Factory
    module.declareDefinition<InviteNewScanFragmentViewModel>(definition_46, Options(override = false))
    definition_46.setIsViewModel()
    val def_47: Function2<Scope, DefinitionParameters, PairScanQRFragmentViewModel> = pairScanQRFragmentViewModelFactory
    val definition_47: BeanDefinition<PairScanQRFragmentViewModel> = BeanDefinition<PairScanQRFragmentViewModel>(qualifier, qualifier,
        PairScanQRFragmentViewModel::class)
    definition_47.definition = def_47
    definition_47.kind = Kind.Factory
    module.declareDefinition<PairScanQRFragmentViewModel>(definition_47, Options(override = false))
    definition_47.setIsViewModel()
    // The explicit type is split across lines only for length. The value is still this class's own
    // factory, not a shared one.
    val def_48: Function2<Scope, DefinitionParameters, PairScanSuccessfullyOrUnableFragmentViewModel> =
        pairScanSuccessfullyOrUnableFragmentViewModelFactory
    val definition_48: BeanDefinition<PairScanSuccessfullyOrUnableFragmentViewModel> = BeanDefinition<PairScanSuccessfullyOrUnableFragmentViewModel>(qualifier,
        qualifier, PairScanSuccessfullyOrUnableFragmentViewModel::class)
    definition_48.definition = def_48
    definition_48.kind = Kind.Factory
    module.declareDefinition<PairScanSuccessfullyOrUnableFragmentViewModel>(definition_48, Options(override = false))
    definition_48.setIsViewModel()
    val def_49: Function2<Scope, DefinitionParameters, InviteNewUserFragmentViewModel> = inviteNewUserFragmentViewModelFactory
    val definition_49: BeanDefinition<InviteNewUserFragmentViewModel> = BeanDefinition<InviteNewUserFragmentViewModel>(qualifier, qualifier,
        InviteNewUserFragmentViewModel::class)
    definition_49.definition = def_49
    definition_49.kind = Kind.Factory
    module.declareDefinition<InviteNewUserFragmentViewModel>(definition_49, Options(override = false))
    definition_49.setIsViewModel()
    // Whatever AdvancedSettingWifiViewModelFactory needs from the container, it must get through
    // its Scope argument at lookup time. invoke never calls the factory, so it cannot detect a
    // dependency the factory will later fail to find; that shows up only when the class is first
    // requested.
    val def_50: Function2<Scope, DefinitionParameters, AdvancedSettingWifiFragmentViewModel> = AdvancedSettingWifiViewModelFactory
    val definition_50: BeanDefinition<AdvancedSettingWifiFragmentViewModel> = BeanDefinition<AdvancedSettingWifiFragmentViewModel>(qualifier, qualifier,
        AdvancedSettingWifiFragmentViewModel::class)
    definition_50.definition = def_50
    definition_50.kind = Kind.Factory
    module.declareDefinition<AdvancedSettingWifiFragmentViewModel>(definition_50, Options(override = false))
    definition_50.setIsViewModel()
    // SwitchDeviceFragmentViewModel is a factory like the rest. Each new lookup that reaches Koin
    // builds a fresh object, and nothing from a previous device's instance is kept by this module.
    val def_51: Function2<Scope, DefinitionParameters, SwitchDeviceFragmentViewModel> = SwitchDeviceViewModelFactory
    val definition_51: BeanDefinition<SwitchDeviceFragmentViewModel> = BeanDefinition<SwitchDeviceFragmentViewModel>(qualifier, qualifier,
        SwitchDeviceFragmentViewModel::class)
    definition_51.definition = def_51
    definition_51.kind = Kind.Factory
    module.declareDefinition<SwitchDeviceFragmentViewModel>(definition_51, Options(override = false))
    definition_51.setIsViewModel()
    // PairWifiIntroFragmentViewModel is registered near the end even though it is an intro screen.
    // Every definition is in place once invoke returns, so its position makes no difference to any
    // lookup.
    val def_52: Function2<Scope, DefinitionParameters, PairWifiIntroFragmentViewModel> = PairWifiIntroViewModelFactory
    val definition_52: BeanDefinition<PairWifiIntroFragmentViewModel> = BeanDefinition<PairWifiIntroFragmentViewModel>(qualifier, qualifier,
        PairWifiIntroFragmentViewModel::class)
    definition_52.definition = def_52
    definition_52.kind = Kind.Factory
    module.declareDefinition<PairWifiIntroFragmentViewModel>(definition_52, Options(override = false))
    definition_52.setIsViewModel()
    val def_53: Function2<Scope, DefinitionParameters, WifiUserInfoViewModel> = WifiUserInfoViewModelFactory
    val definition_53: BeanDefinition<WifiUserInfoViewModel> = BeanDefinition<WifiUserInfoViewModel>(qualifier, qualifier, WifiUserInfoViewModel::class)
    definition_53.definition = def_53
    definition_53.kind = Kind.Factory
    module.declareDefinition<WifiUserInfoViewModel>(definition_53, Options(override = false))
    definition_53.setIsViewModel()
    val def_54: Function2<Scope, DefinitionParameters, WifiCustomScenesViewModel> = WifiCustomScenesViewModelFactory
    val definition_54: BeanDefinition<WifiCustomScenesViewModel> = BeanDefinition<WifiCustomScenesViewModel>(qualifier, qualifier,
        WifiCustomScenesViewModel::class)
    definition_54.definition = def_54
    definition_54.kind = Kind.Factory
    module.declareDefinition<WifiCustomScenesViewModel>(definition_54, Options(override = false))
    definition_54.setIsViewModel()
    // SettingDelWifiAdapterDeviceViewModelFactory also drops Fragment from its name. Its declared
    // type still names the full SettingDelWifiAdapterDeviceFragmentViewModel class, which must be
    // the same class that is given to the BeanDefinition below.
    val def_55: Function2<Scope, DefinitionParameters, SettingDelWifiAdapterDeviceFragmentViewModel> = SettingDelWifiAdapterDeviceViewModelFactory
    // This is the last block. Once invoke returns, all fifty-six classes are declared on the
    // module, and any duplicate among them would already have been rejected through override =
    // false.
    val definition_55: BeanDefinition<SettingDelWifiAdapterDeviceFragmentViewModel> =
        BeanDefinition<SettingDelWifiAdapterDeviceFragmentViewModel>(qualifier, qualifier, SettingDelWifiAdapterDeviceFragmentViewModel::class)
    definition_55.definition = def_55
    definition_55.kind = Kind.Factory
    // If this declaration or any earlier one throws, invoke stops at that point. The blocks after
    // it never run, and neither does that block's own setIsViewModel call.
    module.declareDefinition<SettingDelWifiAdapterDeviceFragmentViewModel>(definition_55, Options(override = false))
    // invoke returns Unit. Its only effect is the set of definitions now held by the module
    // argument.
    definition_55.setIsViewModel()
  }
}
