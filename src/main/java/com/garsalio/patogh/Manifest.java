/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.garsalio.patogh;

public final class Manifest {
    public static final class permission {
        public static final String
        C2D_MESSAGE="com.garsalio.patogh.permission.C2D_MESSAGE";
    }
}
