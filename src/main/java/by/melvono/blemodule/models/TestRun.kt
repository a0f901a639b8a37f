/*
 * Test run state: 0 off, 1 in progress.
 */
package by.melvono.blemodule.models

enum class TestRun(val value: Int) {
    OFF(0),
    IN_PROGRESS(1)
}
