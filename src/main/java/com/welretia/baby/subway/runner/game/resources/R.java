package com.welretia.baby.subway.runner.game.resources;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int MainActivity = 0x7f090000;

        private string() {
        }
    }
}
