/*
 * Short animation thread for GameView. About 16 times a second it calls bird.flap and
 * obstacleLayer.bob, and it ends after 20 ticks (about 1.25 s) or when interrupted.
 */
package com.galmeza.MoneyOrDeath.thread;

import com.galmeza.MoneyOrDeath.view.GameView;

public class FrameThread extends Thread {

    private GameView view;
    private int maxFrames = 20;

    public FrameThread(GameView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int count = 0;
        // 1000 / 16 is 62 in integer arithmetic. Time spent in the calls is subtracted, and the
        // sleep drops to 10 ms when a tick overruns.
        long tickMillis = 1000 / 16;
        long startTime;
        long sleepTime;

        while (count < maxFrames && !this.isInterrupted()) {

            startTime = System.currentTimeMillis();
            view.bird.flap();
            view.obstacleLayer.bob();
            sleepTime = tickMillis - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0)
                    sleep(sleepTime);
                else
                    sleep(10);
            } catch (Exception e) {
                // An interrupt during sleep lands here and ends the thread.
                break;
            }
            count += 1;
        }
    }
}
