/*
 * Holds the string name of the package's cloud-to-device message permission.
 */
package com.cymeza.gatesofwar;

public final class Manifest {

    public final static class permission {

        public static final String C2D_MESSAGE = "com.cymeza.gatesofwar.permission.C2D_MESSAGE";
    }
}
