/*
 * Bundles a vertical louver step, its supportStep value and a swing flag defaulting to false.
 */
package com.jaltavik.tcac.ui.screens.home

import by.melvono.blemodule.models.LouverVerticalStep

data class LouverViewStep(
    val step: LouverVerticalStep,
    val supportStep: Int,
    val isSwingConfiguration: Boolean = false
)
