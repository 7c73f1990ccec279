/*
 * Holds host names and address templates for three environments (release, develop and sandbox),
 * which SelravanUtil picks between by environment name; the MenuUrl and Urls templates take a host
 * through a String.format placeholder.
 */
package com.selravan.game.sdk.util;

public final class Constants {
    /**
     * Two site families, General and Adult, each with one host per environment; getMenuDomain
     * picks the family by the adult flag and the host by environment.
     */
    public final static class Domain {
        public final static class General {
            // General
            public static final String RELEASE = "www.selravan.com";
            public static final String DEVELOP = "dev5-www.selravan.com";
            public static final String SANDBOX = "sbox-www.selravan.com";
        }

        public final static class Adult {
            // Adult
            public static final String RELEASE = "www.selravan.net";
            public static final String DEVELOP = "dev5-www.selravan.net";
            public static final String SANDBOX = "sbox-www.selravan.net";
        }
    }

    /**
     * Chosen by getSocialEndpoint; any environment other than "develop" or "sandbox" gets RELEASE.
     */
    public final static class SocialNetEndpoint {
        public static final String RELEASE = "https://osapi.selravan.com/social_android/rest/";
        public static final String DEVELOP = "https://dev5-osapi.selravan.com/social/rest/";
        public static final String SANDBOX = "https://sbox-osapi.selravan.com/social_android/rest/";
    }

    public final static class AndroidApiNet {
        public static final String RELEASE = "https://mobileapi.selravan.com/";
        public static final String DEVELOP = "https://dev5-mobileapitest.selravan.net/";
        public static final String SANDBOX = "https://sbox-mobileapi.selravan.com/";
    }

    // MenuURL
    public final static class MenuUrl {
        /**
         * %s is filled with a bare host from Domain, which is why those hosts carry no scheme or
         * slash.
         */
        public static final String SELRAVAN_TOP = "https://%s/home/";
        public static final String GOLD_PURCHASE = "https://%s/members/cart/purchase/gold/";

        public static final String FAQ = "https://%s/support/";
        public static final String GAME_SUPPORT = "https://%s/support/game-inquiries/";
        public static final String PAYMENT_CONTACT = "https://%s/support/payment-inquiries/";
        public static final String WEBSITE_CONTACT = "https://%s/support/general-inquiries/";
        public static final String TERMS_OF_USE = "https://%s/terms/";
        public static final String COOKIE_URL = "https://%s/";
    }

    public final static class Urls {
        /**
         * %1$s names the first format argument explicitly; a single host argument fills it exactly
         * as %s would.
         */
        public static final String LOGIN_MEMBER = "https://%1$s/login/";
    }
}
