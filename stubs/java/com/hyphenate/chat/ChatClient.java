// Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu-sdk): the chat client.
package com.hyphenate.chat;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();
    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
