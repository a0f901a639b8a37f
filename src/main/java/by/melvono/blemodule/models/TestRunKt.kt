/*
 * Resolves an integer to its TestRun, falling back to OFF for unknown values.
 */
@file:JvmName("TestRunKt")

package by.melvono.blemodule.models

fun getTestRun(value: Int): TestRun {
    return TestRun.values().find { it.value == value }?: TestRun.OFF
}
