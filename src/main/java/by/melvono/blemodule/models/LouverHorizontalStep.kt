package by.melvono.blemodule.models

sealed class LouverHorizontalStep(val value: Int) {

    /**
     * Disabled state, if an error occurs or no data
     */
    class Invalid : LouverHorizontalStep(HORIZONTAL_INVALID)

    /**
     * Oscillation enabled or disabled
     */
    class Oscillation(val enable: Boolean) :
        LouverHorizontalStep(if (enable) HORIZONTAL_OSCILLATING_ENABLE else HORIZONTAL_OSCILLATING_DISABLE)

    /**
     * Other value is step position
     */
    class Step(val step: Int) : LouverHorizontalStep(step.plus(HORIZONTAL_STEP_OFFSET))

    companion object {
        /**
         * Mapping is 0 to Invalid, 1 to oscillation on and 9 to oscillation off. Codes 2..8 become
         * steps 1..7 and everything else is Invalid.
         */
        fun getInstance(value: Int): LouverHorizontalStep = when (value) {
            HORIZONTAL_INVALID -> Invalid()
            HORIZONTAL_OSCILLATING_ENABLE -> Oscillation(true)
            HORIZONTAL_OSCILLATING_DISABLE -> Oscillation(false)
            in 2..8 -> Step(value.minus(HORIZONTAL_STEP_OFFSET))
            else -> Invalid()
        }
    }
}
