/*
 * Sealed root of the connection states, with Data, Loading and Error as subclasses.
 */
package by.melvono.blemodule.contract

sealed class Status
