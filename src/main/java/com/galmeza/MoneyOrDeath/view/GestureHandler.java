/*
 * Moves the bird up or down by the drag distance when a drag starts over a centred band as wide as
 * the bird's first bitmap.
 */
package com.galmeza.MoneyOrDeath.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureHandler extends GestureDetector.SimpleOnGestureListener
{
  final GameView gameView;

  GestureHandler( GameView gameView )
  {
    this.gameView = gameView;
  }
  
  @Override
  public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
  {
    if ( ( e1.getX() > ( gameView.getWidth() - gameView.layerBitmap1.getWidth() ) / 2 )
        && ( e1.getX() < ( gameView.getWidth() + gameView.layerBitmap1.getWidth() ) / 2 ) )
    {
      // distanceY is the previous y minus the current y, so dragging down gives a negative value
      // and increases posY.
      gameView.bird.setPosY( (int)( gameView.bird.getPosY() - distanceY ) );
    }
    return true;
  }
}
