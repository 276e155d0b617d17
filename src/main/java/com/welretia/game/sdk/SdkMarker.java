/*
 * Empty public interface; it declares no methods for implementers to provide.
 */
package com.welretia.game.sdk;

public interface SdkMarker {
}
