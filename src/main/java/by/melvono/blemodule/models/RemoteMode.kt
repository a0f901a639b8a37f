/*
 * Remote operating modes keyed by integer value. The values skip 12 and 19, so look modes up by
 * value rather than by ordinal.
 */
package by.melvono.blemodule.models

enum class RemoteMode(val value: Int) {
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
    FAN(13),
    AUTO_HEAT(14),
    DN(15),
    SYSTEM_STOP(16),
    AUTO_COOL(17),
    NOT_INITIALIZED(18),
    AUTO(20),
    VEN_NOR(21),
    VEN_ALL(22),
    VEN_AUTO(23)
}
