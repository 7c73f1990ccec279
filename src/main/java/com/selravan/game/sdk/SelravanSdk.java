/*
 * Holds the game's SDK settings in one static slot, which initialize replaces and getSettings
 * reads, so readers always see the newest settings.
 */
package com.selravan.game.sdk;

public final class SelravanSdk {
    /**
     * Until initialize runs, the environment is null and the player counts as not adult.
     */
    private static Settings settings = new Settings(null, false);

    // The game hands its settings in once at start.
    public static void initialize(Settings settings) {
        SelravanSdk.settings = settings;
    }

    public static Settings getSettings() {
        return settings;
    }

    public final static class Settings {
        private final String environment;
        private final boolean isAdult;

        public Settings(String environment, boolean isAdult) {
            this.environment = environment;
            this.isAdult = isAdult;
        }

        public String getEnvironment() {
            return environment;
        }

        public boolean isAdult() {
            return isAdult;
        }
    }
}
