/*
 * Calls bird.moveHorizontal four times a second while paused is true. The outer loop runs while
 * running is set and the thread is not interrupted. moveHorizontal is called only inside the
 * paused loop. An interrupt during sleep ends the thread.
 */
package com.galmeza.MoneyOrDeath.thread;

import com.galmeza.MoneyOrDeath.entity.Bird;

public class UpdateThread extends Thread {

    private Bird bird;
    private boolean running = false;
    /**
     * Read by the inner loop on every pass, so setPaused(false) stops the horizontal movement
     * after the current sleep.
     */
    private boolean paused = false;

    public UpdateThread(Bird bird) {
        this.bird = bird;
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    public void setPaused(boolean pause) {
        this.paused = pause;
    }

    @Override
    public void run() {
        // Each tick is 250 ms minus the time moveHorizontal took, or 10 ms when the call overruns.
        long tickMillis = 1000 / 4;
        long startTime;
        long sleepTime;

        while (running && !this.isInterrupted()) {
            while (paused) {
                startTime = System.currentTimeMillis();
                bird.moveHorizontal();
                sleepTime = tickMillis - (System.currentTimeMillis() - startTime);
                try {
                    if (sleepTime > 0)
                        sleep(sleepTime);
                    else
                        sleep(10);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
