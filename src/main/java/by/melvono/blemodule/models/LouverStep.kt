package by.melvono.blemodule.models

/**
 *
 * @value, raw louver value; 0 and 255 mean oscillation, any other value is a straight
 *         value of Louver
 *
 */
sealed class LouverStep(val value: Int) {

    companion object {

        /**
         * Method is for create type of [LouverStep] class
         * @value is the raw louver value.
         */
        fun getInstance(value : Int): LouverStep {
            // Round-trips: getInstance(x).value equals x for any x. 0 and 255 become Oscillation,
            // and every other value becomes Step without range checks.
            return when(value) {
                255 -> Oscillation(false)
                0 -> Oscillation(true)
                else -> Step(value)
            }
        }
    }

    /**
     * Value is 0 when enabled, 255 otherwise
     */
    class Oscillation(val enable: Boolean) : LouverStep(if(enable) 0 else 255)

    /**
     * Contains a plain louver step value
     */
    class Step(step: Int) : LouverStep(step)

    /**
     *
     * Display output values for [LouverStep]
     *
     * */
    override fun toString(): String {
        /**
         * Prints the runtime subclass, e.g. "type is Step, value is 3".
         */
        return "type is ${this@LouverStep::class.java.simpleName}, value is $value"
    }
}
