/*
 * Holds the fixed UUIDs the app's Bluetooth Low Energy code uses to name GATT services,
 * characteristics and the client characteristic configuration descriptor. Every value is parsed
 * once with UUID.fromString and held by the companion object, so callers read them as
 * BLEAttributes.NAME and compare them by value. The first three use the standard Bluetooth base
 * UUID with a 16-bit value in place of the leading zeros. The rest use two custom suffixes:
 * service UUIDs differ only in their first field, and most characteristic UUIDs share the suffix
 * 2f26-11e9-b210-d663bd873d93.
 */
package com.jaltavik.tcac.ble

import java.util.UUID

/**
 * This class define constants for Bluetooth Low Energy attributes.
 */
@Suppress("MagicNumber")
class BLEAttributes {

    /**
     * All fields are built when the companion object is first touched, and UUID.fromString throws
     * IllegalArgumentException on a string it can't parse, so a bad edit to any one string fails
     * every access to this class, not just the field that was changed.
     */
    companion object {
        //region Client Characteristic Config
        /**
         * Client Characteristic attribute.
         */
        val CLIENT_CHARACTERISTIC_CONFIG: UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        //endregion

        //region DeviceInfo

        /**
         * Current service is always 0x180A.
         */
        val DEVICE_INFO_SERVICE: UUID =
            UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")

        /**
         * Get BLE Version identifier.
         */
        val VERSION_INFO: UUID =
            UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        //endregion

        //region UCG
        /**
         * UCG service for two-way data transfer through its in and out characteristics.
         */
        val UCG_SERVICE: UUID =
            UUID.fromString("2141e110-213a-11e6-b67b-9e71128cae77")

        /**
         * The UCG service and its characteristics differ only in the last hex digit of the first
         * field: 2141e110 is the service, 2141e111 is this "in" characteristic, and 2141e112 is
         * "out".
         */
        val UCG_IN: UUID =
            UUID.fromString("2141e111-213a-11e6-b67b-9e71128cae77")


        /**
         * This UUID is repeated by the three fields below it, so a lookup by any of them finds the
         * same characteristic.
         */
        val UCG_OUT: UUID =
            UUID.fromString("2141e112-213a-11e6-b67b-9e71128cae77")

        // Write, notification and GATT service use the same UUID as UCG_OUT.
        val UCG_WRITE: UUID =
            UUID.fromString("2141e112-213a-11e6-b67b-9e71128cae77")
        /**
         * No type is declared here, so Kotlin infers the Java platform type from UUID.fromString
         * rather than the non-null UUID used elsewhere; the value is still equal to UCG_OUT under
         * equals().
         */
        val UCG_NOTIFICATION = UUID.fromString("2141e112-213a-11e6-b67b-9e71128cae77")
        /**
         * Despite the name, this is the UCG_OUT characteristic UUID, not UCG_SERVICE (2141e110),
         * so using it to look up a service yields a different UUID than UCG_SERVICE.
         */
        val UCG_GATT_SERVICE = UUID.fromString("2141e112-213a-11e6-b67b-9e71128cae77")
        //endregion

        //region UAPI
        /**
         * UAPI service for data transfer through its in and out characteristics.
         */
        val UAPI_SERVICE: UUID =
            UUID.fromString("2141e100-213a-11e6-b67b-9e71128cae77")

        /**
         * This follows the same pattern as UCG one block lower: 2141e100 is the service, 2141e101
         * is "in", and 2141e102 is "out". The two blocks differ only in the third hex digit of the
         * first field.
         */
        val UAPI_IN: UUID =
            UUID.fromString("2141e101-213a-11e6-b67b-9e71128cae77")

        /**
         * UAPI_OUT (2141e102) and UCG_IN (2141e111) differ, so mixing up the UAPI and UCG pairs
         * gives a characteristic the other service does not contain.
         */
        val UAPI_OUT: UUID =
            UUID.fromString("2141e102-213a-11e6-b67b-9e71128cae77")
        //endregion

        //region Advertised Service
        val ADVERTISED_SERVICE: UUID =
            UUID.fromString("847e00dc-174a-4458-bad5-034cdc66cd00")
        //endregion

        //region Basic Service
        val BASIC_SERVICE: UUID =
            UUID.fromString("ce0673e2-ba48-11e9-a2a3-2a2ae2dbcce4")

        /**
         * Uppercase and lowercase strings parse to the same UUID, since fromString reads hex
         * digits in either case; toString gives the lowercase form, so string comparisons should
         * go through UUID objects.
         */
        val SUPPORTED_MODES: UUID =
            UUID.fromString("3563F9E6-2F26-11E9-B210-D663BD873D93")

        val MODE: UUID =
            UUID.fromString("3563B832-2F26-11E9-B210-D663BD873D93")

        val SUPPORTED_SMART_DRY: UUID =
            UUID.fromString("356411a6-2f26-11e9-b210-d663bd873d93")

        val TEMPERATURE: UUID =
            UUID.fromString("3563BC42-2F26-11E9-B210-D663BD873D93")

        val TEMPERATURE_UPPER_LIMIT: UUID =
            UUID.fromString("35641692-2f26-11e9-b210-d663bd873d93")

        val TEMPERATURE_LOWER_LIMIT: UUID =
            UUID.fromString("356417c8-2f26-11e9-b210-d663bd873d93")

        val SUPPORTED_FAN_SPEEDS: UUID =
            UUID.fromString("3563F356-2F26-11E9-B210-D663BD873D93")

        val FAN_SPEED: UUID =
            UUID.fromString("3563BDAA-2F26-11E9-B210-D663BD873D93")

        val LOUVER_SETTING_SUPPORTING: UUID =
            UUID.fromString("35641AFC-2F26-11E9-B210-D663BD873D93")

        val SUPPORTED_LOUVER_POSITIONS: UUID =
            UUID.fromString("3563D6F0-2F26-11E9-B210-D663BD873D93")

        val SUPPORTED_VERTICAL_LOUVER_STEPS: UUID =
            UUID.fromString("3563EDFC-2F26-11E9-B210-D663BD873D93")

        val SUPPORTED_HORIZONTAL_LOUVER_STEPS: UUID =
            UUID.fromString("3563F202-2F26-11E9-B210-D663BD873D93")

        val LOUVER_POSITION: UUID =
            UUID.fromString("3563BEEA-2F26-11E9-B210-D663BD873D93")

        val VERTICAL_LOUVER_STEP: UUID =
            UUID.fromString("3563F48C-2F26-11E9-B210-D663BD873D93")

        val HORIZONTAL_LOUVER_STEP: UUID =
            UUID.fromString("3563F5CC-2F26-11E9-B210-D663BD873D93")

        /**
         * The two timer UUIDs differ only in the first field, 3563C020 versus 3563c021, so a
         * single wrong digit silently points at the other timer.
         */
        val TIMER_ON_OFF_1: UUID =
            UUID.fromString("3563C020-2F26-11E9-B210-D663BD873D93")

        val TIMER_ON_OFF_2: UUID =
            UUID.fromString("3563c021-2f26-11e9-b210-d663bd873d93")

        /**
         * This mixes lowercase and uppercase within one string and parses the same as the
         * all-lowercase form.
         */
        val SUPPORTED_QUICK_MODES: UUID =
            UUID.fromString("3564141c-2f26-11e9-b210-D663BD873D93")

        val QUICK_MODE: UUID =
            UUID.fromString("3563D826-2F26-11E9-B210-D663BD873D93")

        val REPAIR_INDICATION: UUID =
            UUID.fromString("3563C156-2F26-11E9-B210-D663BD873D93")

        val REPAIR_CODE: UUID =
            UUID.fromString("35641c5a-2f26-11e9-b210-d663bd873d93")

        val CHILD_LOCK: UUID =
            UUID.fromString("3563C296-2F26-11E9-B210-D663BD873D93")

        val LOUVER_LOCK: UUID =
            UUID.fromString("3563C3CC-2F26-11E9-B210-D663BD873D93")

        val CENTRAL_CONTROL_LOCK_MODE: UUID =
            UUID.fromString("3563D95C-2F26-11E9-B210-D663BD873D93")

        val RUNNING_STAND_BY_MODE: UUID =
            UUID.fromString("3563DCEA-2F26-11E9-B210-D663BD873D93")

        val PRE_HEATING_INDICATION: UUID =
            UUID.fromString("3563FE96-2F26-11E9-B210-D663BD873D93")

        val SELF_CLEANING_OPERATION: UUID =
            UUID.fromString("3563DE34-2F26-11E9-B210-D663BD873D93")
        //endregion

        //region User Service
        val USER_SERVICE: UUID =
            UUID.fromString("ce067874-ba48-11e9-a2a3-2a2ae2dbcce4")

        /**
         * These characteristics use the same suffix as the Basic Service ones; only the region
         * comments, not the values, tie each one to USER_SERVICE, so code that looks them up must
         * pair each one with the right service UUID itself.
         */
        val SUPPORTED_NUMBER_OF_SCENES: UUID =
            UUID.fromString("3563FFCC-2F26-11E9-B210-D663BD873D93")

        val SCENE_STORE: UUID =
            UUID.fromString("35640116-2F26-11E9-B210-D663BD873D93")

        val SCENE_RECALL: UUID =
            UUID.fromString("3564024C-2F26-11E9-B210-D663BD873D93")

        val SCENE_NAME: UUID =
            UUID.fromString("35640382-2F26-11E9-B210-D663BD873D93")

        val LED_BRIGHTNESS: UUID =
            UUID.fromString("3563DF74-2F26-11E9-B210-D663BD873D93")

        val LED_MODE: UUID =
            UUID.fromString("3563E0DC-2F26-11E9-B210-D663BD873D93")

        val NUMBER_OF_INDOOR_UNITS: UUID =
            UUID.fromString("356406D4-2F26-11E9-B210-D663BD873D93")

        val NUMBER_OF_OUTDOOR_UNITS: UUID =
            UUID.fromString("35640832-2F26-11E9-B210-D663BD873D93")

        val PAIRING_INDEX: UUID =
            UUID.fromString("35640AB2-2F26-11E9-B210-D663BD873D93")

        val PHONE_IEEE_ADDRESS: UUID =
            UUID.fromString("35640BE8-2F26-11E9-B210-D663BD873D93")

        val PHONE_NAME: UUID =
            UUID.fromString("35640D14-2F26-11E9-B210-D663BD873D93")

        val ROOM_NAME: UUID =
            UUID.fromString("3563E6E0-2F26-11E9-B210-D663BD873D93")

        val BUZZER: UUID =
            UUID.fromString("35641d90-2f26-11e9-b210-d663bd873d93")
        //endregion

        //region Installer Service
        val INSTALLER_SERVICE: UUID =
            UUID.fromString("ce0679e6-ba48-11e9-a2a3-2a2ae2dbcce4")

        /**
         * The Installer Service characteristics start here and run through SERVICE_MODE, using the
         * same suffix as the Basic and User groups.
         */
        val TEMPERATURE_FORMAT: UUID =
            UUID.fromString("3563C764-2F26-11E9-B210-D663BD873D93")

        val TEMPERATURE_INCREMENT: UUID =
            UUID.fromString("3563C8CC-2F26-11E9-B210-D663BD873D93")

        val TEMPERATURE_SENSOR_SELECTION: UUID =
            UUID.fromString("3563CB4C-2F26-11E9-B210-D663BD873D93")

        val REMOTE_MODE: UUID =
            UUID.fromString("3563CA16-2F26-11E9-B210-D663BD873D93")

        /**
         * DN_ADDRESS, DN_VALUE and DN_RESET are three separate UUIDs, not one characteristic with
         * offsets, so each must be looked up on its own.
         */
        val DN_ADDRESS: UUID =
            UUID.fromString("3563CC8C-2F26-11E9-B210-D663BD873D93")

        val DN_VALUE: UUID =
            UUID.fromString("3563F702-2F26-11E9-B210-D663BD873D93")

        val DN_RESET: UUID =
            UUID.fromString("35641052-2F26-11E9-B210-D663BD873D93")

        /**
         * SERVICE_MONITOR_ITEM and SERVICE_MONITOR_VALUE are likewise distinct UUIDs, 3563CDC2 and
         * 3563F89C.
         */
        val SERVICE_MONITOR_ITEM: UUID =
            UUID.fromString("3563CDC2-2F26-11E9-B210-D663BD873D93")

        val SERVICE_MONITOR_VALUE: UUID =
            UUID.fromString("3563F89C-2F26-11E9-B210-D663BD873D93")

        val TEST_RUN: UUID =
            UUID.fromString("3563D1DC-2F26-11E9-B210-D663BD873D93")

        val SERVICE_HISTORY: UUID =
            UUID.fromString("3563D330-2F26-11E9-B210-D663BD873D93")

        val DEALER_INFO: UUID =
            UUID.fromString("3563E21C-2F26-11E9-B210-D663BD873D93")

        val USER_INFO: UUID =
            UUID.fromString("3563E352-2F26-11E9-B210-D663BD873D93")

        val UNIT: UUID =
            UUID.fromString("35640972-2F26-11E9-B210-D663BD873D93")

        val MODEL_NUMBER: UUID =
            UUID.fromString("3563E848-2F26-11E9-B210-D663BD873D93")

        val SERIAL_NUMBER: UUID =
            UUID.fromString("3563E97E-2F26-11E9-B210-D663BD873D93")

        val ADDRESS: UUID =
            UUID.fromString("3563EAB4-2F26-11E9-B210-D663BD873D93")

        val FIRMWARE_VERSION: UUID =
            UUID.fromString("3563EBF4-2F26-11E9-B210-D663BD873D93")

        val SERVICE_MODE: UUID =
            UUID.fromString("3563D5BA-2F26-11E9-B210-D663BD873D93")
        //endregion

        //region New Features Service
        val NEW_FEATURES_SERVICE: UUID =
            UUID.fromString("ce067ab7-ba48-11e9-a2a3-2a2ae2dbcce4")

        /**
         * The New Features group is written in lowercase but compares equal to the same UUID in
         * uppercase.
         */
        val NOTICE_INDICATION: UUID =
            UUID.fromString("3563c192-2f26-11e9-b210-d663bd873d93")

        val NOTICE_CODE: UUID =
            UUID.fromString("35641c93-2f26-11e9-b210-d663bd873d93")

        /**
         * TCC_LINK_VERSION (356418fa) differs from VERSION_INFO, the standard 0x2A28 UUID under
         * DEVICE_INFO_SERVICE. The two are separate characteristics with separate lookups.
         */
        val TCC_LINK_VERSION: UUID =
            UUID.fromString("356418fa-2f26-11e9-b210-d663bd873d93")
        //endregion
    }
}
