/*
 * An empty class that declares no members and has no behavior.
 */
package com.jaltavik.tcac;

public class DataBindingTriggerClass {
}
