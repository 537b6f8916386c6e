// Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu-sdk): holds the message
// listeners. With no chat server here, no message ever arrives for them.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {

    /** The app only registers and removes these; it never implements the SDK's callbacks. */
    public interface MessageListener {
    }

    private final List<MessageListener> listeners = new ArrayList<>();

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
