// Stand-in for the Easemob customer-service demo module (com.easemob.helpdeskdemo): the app-wide
// observable that passes chat listeners and unread counts to its watchers.
package com.easemob.helpdeskdemo.interfaces;

import java.util.Observable;

public class MessageListenerObservable extends Observable {

    private static final MessageListenerObservable INSTANCE = new MessageListenerObservable();

    public static MessageListenerObservable getInstance() {
        return INSTANCE;
    }
}
