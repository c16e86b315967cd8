// Stand-in for the NetEase IM customer-service account exchange (not served): keeps the user's account, talks to no server.
package com.nim;

public class MessageServer {
    private static String sAccount;

    /**
     * Makes userId the account the customer-service chat runs under.
     */
    public static void exchangeKefuAccount(String userId) {
        sAccount = userId;
    }

    public static String getAccount() {
        return sAccount;
    }
}
