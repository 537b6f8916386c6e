package com.lenovo.retailer.home.app.new_page.eventbus;

/**
 * Posted on the EventBus when the current shop changes, so that pages showing shop data reload.
 */
public class FragmentRefreshEvent {

    private Object object;

    public FragmentRefreshEvent(Object object) {
        this.object = object;
    }
}
