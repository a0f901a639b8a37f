/*
 * Lists the screen-level modes, each tagged with an integer ids code. The codes are unique but not
 * in declaration order, because AUTO_COOL's 18 comes after REJECTED and STANDBY.
 */
package com.jaltavik.tcac.ui.screens.home

enum class RemoteViewMode(val ids: Int) {
    OFF(0),
    ON(1),
    COOL(2),
    HEAT(3),
    REGULAR_DRY_LOW(4),
    REGULAR_DRY_MEDIUM(5),
    REGULAR_DRY_HIGH(6),
    SMART_DRY_40(7),
    SMART_DRY_45(8),
    SMART_DRY_50(9),
    SMART_DRY_55(10),
    SMART_DRY_60(11),
    /**
     * No constant uses 12, so code that looks modes up by ids cannot assume a dense 0 to 24 range.
     */
    FAN(13),
    AUTO_HEAT(14),
    DN(15),
    REJECTED(16),
    STANDBY(17),
    AUTO_COOL(18),
    SYSTEM_STOP(19),
    NOT_INITIALIZED(20),
    AUTO(21),
    VEN_NOR(22),
    VEN_ALL(23),
    VEN_AUTO(24),
}
