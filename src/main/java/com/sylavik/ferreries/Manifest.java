/*
 * Exposes one permission name as a string constant for code to reference.
 */
package com.sylavik.ferreries;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sylavik.ferreries.permission.C2D_MESSAGE";
    }
}
