/*
 * Pairs a TimerTask with its own Timer so the callback runs after delay ms, then every myPeriod
 * ms, on that Timer's thread.
 */
package com.belnevex.common.upload;

import java.util.Timer;
import java.util.TimerTask;

public class TimerImp extends TimerTask {
    private TimerCalback callback;
    private Timer timer = new Timer();
    private long delay;
    private long myPeriod;

    public TimerImp(long delay, long myPeriod, TimerCalback callback) {
        this.delay = delay;
        this.myPeriod = myPeriod;
        this.callback = callback;
    }

    public void start() {
        // A TimerTask can be scheduled only once, so each instance is started at most once.
        timer.schedule(this, delay, myPeriod);
    }

    public void stop() {
        timer.cancel();
        this.cancel();
    }


    @Override
    public void run() {
        if (callback != null) {
            callback.execute();
        }

    }

    public interface TimerCalback {
        void execute();
    }
}
