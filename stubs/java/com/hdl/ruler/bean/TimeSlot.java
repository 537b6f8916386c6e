// Stand-in for the RulerView SDK (com.hdl.ruler): a stretch of time that has video.
package com.hdl.ruler.bean;

public class TimeSlot {

    private final long startTime;
    private final long endTime;

    /** currentDayStartTimeMillis names the slot's day; start and end are absolute times already. */
    public TimeSlot(long currentDayStartTimeMillis, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
