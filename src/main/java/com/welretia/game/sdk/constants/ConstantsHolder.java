/*
 * Eagerly created singleton with no state; getInstance always returns the same object.
 */
package com.welretia.game.sdk.constants;

public final class ConstantsHolder {
    private static final ConstantsHolder INSTANCE = new ConstantsHolder();

    public static ConstantsHolder getInstance() {
        return INSTANCE;
    }
}
