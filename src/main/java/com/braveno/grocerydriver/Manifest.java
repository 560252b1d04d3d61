/*
 * Holds the app's two custom permission names as string constants that other code can refer to.
 */
package com.braveno.grocerydriver;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.braveno.grocerydriver.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.braveno.grocerydriver.permission.MAPS_RECEIVE";
    }
}
