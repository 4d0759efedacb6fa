/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.valledex.ice.fadasikao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valledex.ice.fadasikao.permission.JPUSH_MESSAGE";
    }
}
