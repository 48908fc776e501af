package com.peltalia.padsmusic.billing;

/**
 * Stand-in for the app store's billing service: every purchase answers unpaid, unless a test's
 * own call has set it paid.
 */
public final class Billing {
    private static boolean paid;

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static boolean purchase(String productId) {
        return paid;
    }
}
