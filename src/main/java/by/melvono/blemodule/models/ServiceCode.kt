/*
 * Mutable pair of a service item number and its raw byte value.
 */
package by.melvono.blemodule.models

data class ServiceCode constructor(
    var item: Int,
    var value: ByteArray
)
