/*
 * Vertical louver step decoded from an integer. 0 and 255 mean oscillation on and off, and any
 * other value is a step position kept unchanged.
 */
package by.melvono.blemodule.models

sealed class LouverVerticalStep(val value: Int) {

    /**
     * All selected - vertical oscillation
     */
    class Oscillation(val enable: Boolean) :
        LouverVerticalStep(if (enable) VERTICAL_OSCILLATING_ENABLE else VERTICAL_OSCILLATING_DISABLE)

    class Step(step: Int) : LouverVerticalStep(step)

    /**
     * Prints the concrete subclass name, such as Oscillation or Step, with the value.
     */
    override fun toString(): String {
        return "type is ${javaClass.simpleName}, value is $value"
    }

    companion object {
        /**
         * Unlike the horizontal step, there is no offset or range check, so 5 becomes a Step with
         * value 5.
         */
        fun getInstance(value: Int): LouverVerticalStep = when (value) {
            VERTICAL_OSCILLATING_ENABLE -> Oscillation(true)
            VERTICAL_OSCILLATING_DISABLE -> Oscillation(false)
            else -> Step(value)
        }
    }
}
