/*
 * Failure state that carries a text description of the cause.
 */
package by.melvono.blemodule.contract

data class Error(val cause: String): Status()
