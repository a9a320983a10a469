/*
 * Main draw-and-update loop for GameView, at about 50 ticks per second. Each tick locks the
 * surface canvas, draws the frame while holding the holder's lock, and posts the canvas. It then
 * advances the state, the timers, the obstacles, the bird image and the obstacle sound, and sleeps
 * for the rest of the 20 ms tick. The loop ends on setRunning(false), on an interrupt, or when
 * drawing throws.
 */
package com.galmeza.MoneyOrDeath.thread;

import android.graphics.Canvas;

import com.galmeza.MoneyOrDeath.view.GameView;

public class GameLoopThread extends Thread {

    private GameView view;
    private boolean running = false;

    public GameLoopThread(GameView view) {
        this.view = view;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    @Override
    public void run() {
        long tickMillis = 1000 / 50;
        long startTime;
        long sleepTime;

        // running starts false, so setRunning(true) must be called before start, or the loop exits
        // at once.
        while (running && !this.isInterrupted()) {
            Canvas c = null;

            startTime = System.currentTimeMillis();
            try {
                c = view.getHolder().lockCanvas();
                synchronized (view.getHolder()) {
                    view.drawFrame(c);
                }
            } catch (Exception e) {
                // A failed draw ends the loop
                break;
            } finally {
                // Unlocking in finally posts the canvas even when drawFrame throws. lockCanvas can
                // return null when the surface is not ready, which is why the null check is
                // needed.
                if (c != null) {
                    view.getHolder().unlockCanvasAndPost(c);
                }
            }
            // UPDATE
            view.updateState();
            view.updateTouchTimer();
            view.obstacleLayer.update();
            view.bird.chooseBitmap();
            view.updateTimer();
            view.obstacleLayer.playSound();
            // SLEEP
            sleepTime = tickMillis - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0)
                    sleep(sleepTime);
                else
                    sleep(10);
            } catch (Exception e) {
                break;
            }
        }
    }
}
