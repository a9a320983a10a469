package com.galmeza.MoneyOrDeath.view;

import android.view.SurfaceHolder;

/**
 * Receives notifications of changes to the game surface and starts or stops
 * the scene thread accordingly
 *
 */
class GameSurfaceCallback implements SurfaceHolder.Callback
{
  final GameView gameView;

  GameSurfaceCallback( GameView gameView )
  {
    this.gameView = gameView;
  }

  @Override
  public void surfaceChanged( SurfaceHolder holder, int format, int width,
      int height )
  {
  }

  @Override
  public void surfaceCreated( SurfaceHolder holder )
  {
    gameView.sceneThread.setRunning( true );
    // Thread.start throws IllegalThreadStateException on a thread already started, so a re-created
    // surface needs restartSceneThread first.
    gameView.sceneThread.start();
  }

  @Override
  public void surfaceDestroyed( SurfaceHolder holder )
  {
    // This requests a stop but does not wait for the thread to finish.
    gameView.sceneThread.interrupt();
  }

}
