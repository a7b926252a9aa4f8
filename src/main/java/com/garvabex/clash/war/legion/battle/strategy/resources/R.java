package com.garvabex.clash.war.legion.battle.strategy.resources;

public final class R  {
    private R() {
    }

    public static final class string {
        public static final int facebook_id = 0x7f0c002e;

        private string() {
        }
    }
}
