// Stand-in for the Easemob customer-service demo module (com.easemob.helpdeskdemo): an observer of
// MessageListenerObservable.
package com.easemob.helpdeskdemo.interfaces;

import java.util.Observer;

public interface MessageListenerWatcher extends Observer {
}
