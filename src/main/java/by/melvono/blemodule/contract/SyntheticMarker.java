/*
 * An empty class with no fields, methods or constructors of its own.
 */
package by.melvono.blemodule.contract;

public class SyntheticMarker {
}
