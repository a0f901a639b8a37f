/*
 * Holds six independent, mutable, nullable flags that all default to false; data-class equality
 * compares all six.
 */
package com.jaltavik.tcac.models

data class StatusIcons(
    var statusIcons1: Boolean? = false,
    var statusIcons2: Boolean? = false,
    var statusIcons3: Boolean? = false,
    var statusIcons4: Boolean? = false,
    var statusIcons5: Boolean? = false,
    var statusIcons6: Boolean? = false
)
