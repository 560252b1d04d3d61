package com.dorlabex.driver;

public final class Manifest {

    /**
     * Custom permission names under the com.dorlabex.driver package prefix.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorlabex.driver.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.dorlabex.driver.permission.MAPS_RECEIVE";
    }
}
