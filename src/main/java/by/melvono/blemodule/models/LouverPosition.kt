/*
 * Louver position where 0 means all louvers are selected and any other value is a specific
 * position.
 */
package by.melvono.blemodule.models

sealed class LouverPosition(val value: Int) {

    /**
     * All selected position
     */
    object AllSelected : LouverPosition(0)

    class Position(val position: Int) : LouverPosition(position)

    companion object {
        /**
         * Returns the shared AllSelected object for 0 and a new Position otherwise, negative
         * values included.
         */
        fun getInstance(value: Int) =
            if (value == 0) AllSelected else Position(value)
    }
}
