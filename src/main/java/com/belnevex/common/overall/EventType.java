package com.belnevex.common.overall;

/**
 * Kinds of recorded events (EventInfoWorker); each stands for its Overall string.
 */
public enum EventType {
    CUSTOM_EVENT(Overall.CUSTOM_EVENT),
    REGISTER_EVENT(Overall.REGISTER_EVENT),
    BOWSE_EVENT(Overall.BOWSE_EVENT),
    LGOIN_EVENT(Overall.LGOIN_EVENT),
    BUY_EVENT(Overall.BUY_EVENT),
    COUNT_EVENT(Overall.COUNT_EVENT),
    CALCULATE_EVENT(Overall.CALCULATE_EVENT);

    private String name;

    EventType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
