/*
 * Connecting a BLEModuleWifi only runs its initDevice step.
 */
package by.melvono.blemodule

suspend fun BLEModuleWifi.connectDevice() {

        initDevice()
}
