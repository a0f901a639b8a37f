/*
 * Declares two Koin modules that are filled by ManagerModule and ViewModelsModule.
 */
package com.jaltavik.tcac.di

import org.koin.dsl.module

/**
 * Passes the module builder itself as the receiver.
 */
val managerModule = module { ManagerModule(this) }

val viewModels = module { ViewModelsModule(this) }
