package com.welretia.game.sdk.constants;

public final class ConstantsHolder {
}
