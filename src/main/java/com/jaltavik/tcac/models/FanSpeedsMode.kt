/*
 * Selects between a three-speed and a five-speed fan layout.
 */
package com.jaltavik.tcac.models

enum class FanSpeedsMode{
    THREE, FIVE
}
