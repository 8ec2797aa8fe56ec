/*
 * Throws a RuntimeException carrying the given message when a checked condition is false.
 */
package com.sy.isp.runnet.gamelibrary;

public class Validator {

    public static void mustBeTrue(boolean condition, String message) {

        if (!condition) {
            throw new RuntimeException("Condition is not true, " + message);
        }
    }
}
