/*
 * Holds the string names of the app's two custom permissions as constants for use in code.
 */
package com.valdatix.ndia2018;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.valdatix.ndia2018.permission.C2D_MESSAGE";

        public static final String UA_DATA = "com.valdatix.ndia2018.permission.UA_DATA";

    }
}
