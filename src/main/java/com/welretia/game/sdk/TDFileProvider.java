/*
 * Subclasses the support library FileProvider unchanged, giving it a separate class name.
 */
package com.welretia.game.sdk;

import android.support.v4.content.FileProvider;

public class TDFileProvider extends FileProvider {
}
