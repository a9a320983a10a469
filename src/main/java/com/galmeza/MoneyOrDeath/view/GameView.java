package com.galmeza.MoneyOrDeath.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.landanix.MoneyOrDeath.R;
import com.galmeza.MoneyOrDeath.activity.GameActivity;
import com.galmeza.MoneyOrDeath.listener.ValueListener;
import com.galmeza.MoneyOrDeath.entity.Bird;
import com.galmeza.MoneyOrDeath.entity.Coin;
import com.galmeza.MoneyOrDeath.entity.Obstacle;
import com.galmeza.MoneyOrDeath.thread.FrameThread;
import com.galmeza.MoneyOrDeath.thread.GameLoopThread;

/**
 * The view containing the main game logic and rendering.
 *
 */
public class GameView extends SurfaceView
{
  Bitmap layerBitmap1;
  private Bitmap layerBitmap2;
  private Bitmap layerBitmap3;
  private Bitmap layerBitmap4;
  private Bitmap obstacleBitmap1;
  private Bitmap obstacleBitmap2;
  private Bitmap obstacleBitmap3;
  private Bitmap overlayBitmap;
  private Bitmap backgroundBitmap;

  private Matrix scaleMatrix;

  protected FrameThread frameThread;
  GameLoopThread sceneThread;
  private SurfaceHolder surfaceHolder;
  private Context context;
  private SoundPool soundPool;
  private int soundStartId;
  private int soundEndId;
  boolean initialized = false;

  // in pixels
  private int screenWidth;
  private int screenHeight;
  private int offsetX;
  private int topMargin;
  private int matchCount;

  private int scrollPeriod = 8;
  private int scrollCounter = 0;

  private int pulsePeriod = 13;
  private int pulseCounter = 0;

  private Boolean caught = false;
  private Boolean threadStarted = false;

  private Boolean pressed = false;

  // user's hold on touch screen
  private Boolean touchHeld = false;

  private Boolean finished = false;

  private Boolean timerActive = true;

  private int themeId;
  private int styleId;
  private boolean muted = false;

  public Bird bird;
  public Obstacle obstacleLayer;
  public Coin coin;

  WindowManager windowManager;

  private final GestureDetector gestureDetector;

  /**
   * constructor
   * @param context
   *          the application's context
   */
  @SuppressWarnings( "deprecation" )
  public GameView( Context context, AttributeSet attrs )
  {
    super( context, attrs );

    // Create the sound pool for the application
    this.context = context;
    // At most 3 sounds play at once, on the music stream.
    soundPool = new SoundPool( 3, AudioManager.STREAM_MUSIC, 0 );
    soundStartId = soundPool.load( context, R.raw.play, 1 );
    soundEndId = soundPool.load( context, R.raw.match_end, 1 );

    // Get the current level and character selections
    themeId = GameActivity.getLevel();
    styleId = GameActivity.getCharacter();

    // Get the windows size
    windowManager = (WindowManager)context
        .getSystemService( Context.WINDOW_SERVICE );
    // These Display getters are deprecated, hence the suppression on the constructor.
    screenWidth = windowManager.getDefaultDisplay().getWidth();
    screenHeight = windowManager.getDefaultDisplay().getHeight();

    // Create a margin that leaves a bit of a gap on top of the screen (1/6)
    topMargin = screenHeight / 6;

    gestureDetector = new GestureDetector( context, new GestureHandler(this) );

    // Create the main game loop thread
    sceneThread = new GameLoopThread( this );

    // Get the reference to the surface holder and add callbacks to it
    surfaceHolder = getHolder();
    // sceneThread must exist before this callback is added, because surfaceCreated starts it.
    // loadBitmaps must run before offsetX, which reads coin's bitmap.
    surfaceHolder.addCallback( new GameSurfaceCallback(this) );

    // Get the bitmaps from packaged resources based on the currently selected
    // levels
    loadBitmaps();

    // Get the horizontal offset for the coin
    offsetX = ( screenWidth - coin.getBitmap().getWidth() ) / 2;

    // Matches count from 1; startNextMatch increments before setLevel, so the second match passes
    // level 2.
    matchCount = 1;
  }

  /**
   * Loads all of the bitmaps for the game based on the currently selected level
   * and character
   */
  public void loadBitmaps()
  {
    // Define the options for the bitmaps
    BitmapFactory.Options options = new BitmapFactory.Options();

    // Define some performance related settings
    options.inDither = false;
    options.inPurgeable = true;

    // Character bitmaps for the selected character
    switch ( styleId )
    {
    case 0:

      // Load the 4 character bitmaps
      layerBitmap1 = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.flappy_bird_1, options );
      layerBitmap2 = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.flappy_bird_2, options );
      layerBitmap3 = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.flappy_bird_3, options );
      layerBitmap4 = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.flappy_bird_4, options );
      break;
    }

    // Load the bitmap for the overlay, which is the same for every level
    overlayBitmap = BitmapFactory.decodeResource( this.getResources(),
        R.drawable.overlay, options );

    // Load the bitmaps for the obstacle and the background based on the current
    // level selection
    switch ( themeId )
    {
    case 2:
      obstacleBitmap1 = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.obstacle_3_1, options );
      obstacleBitmap2 = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.obstacle_3_1, options );
      obstacleBitmap3 = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.obstacle_3_3, options );
      backgroundBitmap = BitmapFactory.decodeResource( this.getResources(),
          R.drawable.panel_2, options );

      break;
    }

    // Defines a matrix for scaling the background bitmap
    scaleMatrix = new Matrix();
    // The scale is non-uniform and stretches the background to fill the screen. A 480x800
    // background on 1080x1920 scales by 2.25 x 2.4. The obstacle, bird and coin all share this
    // matrix.
    scaleMatrix.postScale( (float)screenWidth / backgroundBitmap.getWidth(),
        (float)screenHeight / backgroundBitmap.getHeight() );

    // Create characters and obstacles objects. If they have not yet been
    // created.
    if ( obstacleLayer == null )
    {
      // The null checks keep existing sprites on a later call, so they keep the bitmaps from the
      // first load.
      obstacleLayer = new Obstacle( this, obstacleBitmap1, obstacleBitmap2,
          obstacleBitmap3, screenWidth, screenHeight, scaleMatrix, context );
    }
    if ( bird == null )
    {
      bird = new Bird( this, layerBitmap1,
          layerBitmap2, layerBitmap3, layerBitmap4, screenWidth, screenHeight,
          scaleMatrix );
    }
    if ( coin == null )
    {
      coin = new Coin( context, scaleMatrix );
    }
  }

  /**
   * Starts the next match
   */
  public void startNextMatch( Context context )
  {
    // The bird restarts and a fresh coin is drawn again, since pressed and finished are cleared.
    bird.thread.setRunning( true );
    finished = false;
    coin = new Coin( context, scaleMatrix );
    pressed = false;

    // Move on to the next match number
    matchCount++;

    obstacleLayer.setLevel( matchCount );
  }

  /**
   * Draws a new frame
   *
   * @param canvas
   *          The canvas to be drawn on
   */
  public void drawFrame( Canvas canvas )
  {
    // Draw the background first
    canvas.drawBitmap( backgroundBitmap, scaleMatrix, null );

    // While the player has not pressed and the match has not finished
    if ( !pressed && !finished )
    {
      // Draw the coin
      canvas.drawBitmap( coin.getBitmap(), offsetX, topMargin + 50,
          null );
    }

    // Draw the bird
    bird.draw( canvas );

    // Draw the obstacle layer on top of the bird
    obstacleLayer.draw( canvas );
    // Draw the overlay on top once caught
    if ( caught )
    {

      // The overlay is drawn last so it covers every other layer once caught.
      canvas.drawBitmap( overlayBitmap, scaleMatrix, null );
    }

  }

  /**
   * Updates the game to reflects its current state Should be called before each
   * rendering
   */
  public void updateState()
  {

    // Has the obstacle come into frame above the character
    if ( ( obstacleLayer.getX() > -screenWidth * .03f )
        && ( bird.getPosY() <= obstacleLayer.getY() )
        && (obstacleLayer.isFromAbove()) )
    {
      // This fires while the obstacle's x is above -3% of the width (-32.4 px at 1080) and the
      // bird is at or above it. The FrameThread starts only once per view; threadStarted guards
      // it. The listener is used without a null check, so setMyListener must run before updates
      // begin.
      caught = true;
      pressed = false;
      bird.thread.setRunning( false );
      if ( !threadStarted )
      {
        frameThread = new FrameThread( this );
        frameThread.start();
        threadStarted = true;
        if(!muted){
          soundPool.play( soundStartId, 1.0f, 1.0f, 0, 0, 1.0f );
        }
      }
      // This reports 0 on every update while the condition holds, not just once.
      listener.onValue(0);
    }

    // Has the character passed the lower threshold after a press
    if ( pressed && ( bird.getPosY() > screenHeight * .625f ) )
    {
      // The match ends once the bird passes 62.5% of the height after a press, 1200 px on a 1920
      // px screen. The listener then gets the coin's value.
      finished = true;
      pressed = false;
      bird.thread.setRunning( false );
      if(!muted){
        soundPool.play( soundEndId, 1.0f, 1.0f, 0, 0, 1.0f );
      }
      listener.onValue(coin.getValue());
    }
  }

  /**
   * Updates the value of the touch timer
   */
  public void updateTouchTimer()
  {
    if ( touchHeld )
    {
      // The counter advances only while a hold is active. It resets and ends the hold after
      // scrollPeriod (8) calls.
      scrollCounter++;
    }

    if ( scrollCounter == scrollPeriod )
    {
      scrollCounter = 0;
      touchHeld = false;
    }
  }

  /**
   * Updates the timer and notifies the listener once it runs out
   */
  public void updateTimer()
  {
    if ( timerActive )
    {
      pulseCounter++;
    }
    // After pulsePeriod (13) calls, 99 is reported. timerActive is never set back to true in this
    // class, so this happens once per view.
    if(pulseCounter == pulsePeriod){
      pulseCounter = 0;
      timerActive = false;
      listener.onValue(99);
    }
  }

  /**
   * Has the snake caught the player
   *
   * @return caught status of the player
   */
  public boolean isCaught()
  {
    if ( this.caught )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Has the user press the screen to take the coin.
   *
   * @return pressed status
   */
  public boolean isPressed()
  {
    if ( this.pressed )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Is the user holding touching the screen
   *
   * @return touch status
   */
  public boolean isTouchHeld()
  {
    if ( this.touchHeld )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * What match number are we up to
   *
   * @return match number
   */
  public int getNumberMatch()
  {
    return matchCount;
  }

  /**
   * Has the player finished the match.
   *
   * @return finished status
   */
  public boolean isFinished()
  {
    if ( this.finished )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Stops the threads
   */
  public void stopThreads()
  {
    // Interrupting only requests a stop; it does not wait for either thread to end.
    sceneThread.interrupt();
    bird.thread.interrupt();

  }

  public void restartSceneThread()
  {
    // A Thread cannot be started twice. A new one is needed before surfaceCreated calls start
    // again.
    sceneThread = new GameLoopThread( this );
  }

  /**
   * Stops the main thread
   */
  public void stopSceneThread()
  {
    sceneThread.interrupt();

  }

  /**
   * Mutes sounds and music
   */
  public void onPause()
  {
    // This only mutes; the threads keep running.
    muted = true;
    obstacleLayer.mute();
  }

  /**
   * Unmutes sounds and music
   */
  public void onResume()
  {
    muted = false;
    obstacleLayer.unmute();
  }

  /**
   * Recycles the bitmaps, setting them to null and running the garbage
   * collector
   */
  public void release()
  {
    // The bitmaps are unusable afterwards, so drawing must have stopped before this is called.
    layerBitmap1.recycle();
    layerBitmap1 = null;
    layerBitmap2.recycle();
    layerBitmap2 = null;
    layerBitmap3.recycle();
    layerBitmap3 = null;
    layerBitmap4.recycle();
    layerBitmap4 = null;
    obstacleBitmap1.recycle();
    obstacleBitmap1 = null;
    obstacleBitmap2.recycle();
    obstacleBitmap2 = null;
    obstacleBitmap3.recycle();
    obstacleBitmap3 = null;
    overlayBitmap.recycle();
    overlayBitmap = null;
    backgroundBitmap.recycle();
    backgroundBitmap = null;
    coin.recycleBitmap();
    obstacleLayer.recycleBitmaps();
    bird.recycleBitmaps();
    soundPool.release();

    System.gc();
  }

  /**
   * User touch the screen callback
   */
  @Override
  public boolean onTouchEvent( MotionEvent event )
  {
    if(!finished){
      // The detector sees every event first, so drags move the bird even on the same touch that
      // sets a hold.
      gestureDetector.onTouchEvent(event);
      switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
          // A press only counts while the bird is within topMargin + 80 px of the top, 400 px when
          // topMargin is 320. Otherwise the touch starts a hold.
          if ( bird.getPosY() <= ( topMargin + 80 ) )
          {
            pressed = true;
          }
          if(!pressed){
            touchHeld = true;
          }
          break;
      }
    }
    // Returning true keeps the move and up events coming after ACTION_DOWN. Once finished, touches
    // are consumed but ignored.
    return true;
  }

  ValueListener listener;

  public void setMyListener(ValueListener newListener) {
    this.listener = newListener;
  }
}
