// Stand-in for the ThinkSNS chat client: there is no chat connection to close.
package com.thinksns.tschat.chat;

public class TSChatManager {

    public static void close() {
    }
}
