/*
 * Keeps the version offer the game handed in as one static value that setVersionConfig replaces
 * and getVersionConfig reads; the menu tests show an update is offered only when its code is above
 * the app's version code.
 */
package com.selravan.game.sdk.core;

public final class SelravanSdkCore {
    // Before the game hands one in, no update is offered.
    private static VersionConfig versionConfig = new VersionConfig(0, false, null, null);

    public static void setVersionConfig(VersionConfig versionConfig) {
        SelravanSdkCore.versionConfig = versionConfig;
    }

    public static VersionConfig getVersionConfig() {
        return versionConfig;
    }

    /**
     * Immutable once built, so to change the offer a maintainer builds a new one and sets it.
     */
    public final static class VersionConfig {
        private final long code;
        /**
         * When true, the test shows the start-up update dialog even after the player turned the
         * next dialog off.
         */
        private final boolean isForceUpdate;
        private final String description;
        private final String updateUrl;

        public VersionConfig(long code, boolean isForceUpdate, String description, String updateUrl) {
            this.code = code;
            this.isForceUpdate = isForceUpdate;
            this.description = description;
            this.updateUrl = updateUrl;
        }

        public long getCode() {
            return code;
        }

        public boolean isForceUpdate() {
            return isForceUpdate;
        }

        public String getDescription() {
            return description;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
