/*
 * Drives a hazard sprite that sweeps in from the left edge and back out in repeated passes, with
 * behaviour set by the level. Each update call either counts down a wait or moves x by velocity,
 * clamping at targetX and turning back there. Once the sprite is beyond 1.25 widths off-screen, a
 * new pass picks its speed, target, height and whether it comes from above. draw picks the image
 * from nearPlayer and the caught state. playSound, called once per frame, plays a cue as a pass
 * begins.
 */
package com.galmeza.MoneyOrDeath.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;

import com.landanix.MoneyOrDeath.R;
import com.galmeza.MoneyOrDeath.view.GameView;

import java.util.Random;

public class Obstacle
{

	private Random random = new Random();
	
	private boolean bobDown = false;
	private int lastVelocity = 0;
	/**
	 * Set when a new rightward pass is detected. Cleared once its sound is played, or skipped
	 * while muted.
	 */
	private Boolean soundPending = false;
	private boolean reserved = false;
	private float speedFactor = 1f;
	private boolean nearPlayer = false;
	private boolean fromAbove = false;
	private boolean waiting = true;
	private boolean reverse = false;
	
	/**
	 * Wait between passes in frames at level one. Higher levels use baseGap divided by level, so
	 * level 6 gives 25/6 = 4.
	 */
	private int baseGap = 25;
	private int gapFrames = 10;
	private int elapsed = 0;
	private int level = 1;
	
	private boolean muted = false;
	private SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	private int soundHigh, soundLow;
	
	private int screenWidth, screenHeight;
	private int bounceStep;
	private int baseY;
	private int x, y;
	private float baseSpeed, speed, velocity;
	int targetX;
	private int lastX;
	private Bitmap bitmap, altBitmap;
	private Matrix matrix;
	private GameView gameView;
	
	public Obstacle(GameView gameView, Bitmap b0, Bitmap b1, Bitmap b2, int screenWidth, int screenHeight, Matrix matrix, Context context)
	{
	
		soundHigh = soundPool.load(context, R.raw.sh, 1);
		soundLow = soundPool.load(context, R.raw.sl, 1);
		
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.gameView = gameView;
		this.matrix = matrix;
		
		bitmap = Bitmap.createBitmap(b0, 0, 0, b0.getWidth(), b0.getHeight(), matrix, true);
		altBitmap = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
		
		// The sprite starts one width off-screen to the left, and its first target is 0.3 widths
		// off-screen.
		bounceStep = screenHeight / 80;
		baseY = screenHeight / 4;
		x = - bitmap.getWidth();
		y = screenHeight/3;
		
		// The integer division happens before the float conversion, so a 1080-wide screen gives
		// 21, not 21.6.
		this.baseSpeed = screenWidth/50;
		this.speed = baseSpeed * speedFactor;
		velocity = speed;
		
		targetX = (int) (- bitmap.getWidth() * 0.3);
		
		// Starts far to the left so the first playSound call sees x as having advanced.
		lastX = -screenWidth;
		
	}
	
	public int getX()
	{
		return x;
	}
	
	/**
	 * While caught, the plain bitmap is drawn. Otherwise altBitmap replaces it when nearPlayer is
	 * set.
	 */
	public void draw(Canvas canvas)
	{
		if(!nearPlayer && !gameView.isCaught())
		{
			canvas.drawBitmap(bitmap, x, y, null);
		}
		if(nearPlayer && !gameView.isCaught())
		{
			canvas.drawBitmap(altBitmap, x, y, null);
		}
		if(gameView.isCaught())
		{
			canvas.drawBitmap(bitmap, x, y, null);
		}
	}
	
	public int getY()
	{
		return y;
	}
	
	public void bob()
	{
		if (bobDown)
		{
			y += bounceStep;
			bobDown = false;
		}
		else
		{
			y -= bounceStep;
			bobDown = true;
		}
	}
	
	/**
	 * Moves only while not caught. Each pass waits, sets a new speed, target and y once beyond
	 * 1.25 widths off-screen, advances to targetX, then turns back.
	 */
	public void update()
	{
	
		if(!gameView.isCaught())
		{
			if(level > 5)
			{				
				
				// Reaching the target turns the sprite back. A pass flagged reverse negates its
				// incoming velocity, so it leaves at the speed it came. Otherwise the return speed
				// is random: speed, speed/1.25 or 1.6 times baseSpeed.
				if(x == targetX)
				{
					if(!reverse)
					{
						if(random.nextBoolean()) velocity = - speed;
						else
						{
							if(random.nextBoolean()) velocity = - speed/1.25f;
							else velocity = - baseSpeed*1.6f;
						}
					}
					else velocity = -velocity;
			
				reverse = false;
				}

				// The wait lasts gapFrames + 1 calls. elapsed counts up to gapFrames, and the call
				// that finds them equal only clears the flag without moving.
				if(waiting)
				{
					if(elapsed == gapFrames)
					{
						waiting = false;
						elapsed = 0;
					}
					else
					{
						waiting = true;
						elapsed++;
					}
				}
				else
				{
					if(x < - bitmap.getWidth() * 1.25)
					{
					
						// Half the time the pass comes from above at full speed to targetX 0, and
						// a quarter of the time from above at speed/1.15. The last quarter splits
						// between speed/1.25 and a reverse pass at twice baseSpeed, both stopping
						// 0.3 widths off-screen.
						fromAbove = random.nextBoolean();
						
						if(fromAbove)
						{
							velocity = speed;
							targetX = 0;
						}
						else
						{
							fromAbove = random.nextBoolean();
							
							if(fromAbove)
							{
								velocity = speed/1.15f;
								targetX = 0;
							}
							else
							{
							
								if(random.nextBoolean()) velocity = speed/1.25f;
								else
								{
									velocity = baseSpeed*2;
									reverse = true;
								}
								
								targetX = (int) (- bitmap.getWidth() * 0.3);
							}
						}
					
						// The height falls in [baseY, baseY + screenHeight/3), from a quarter of
						// the screen to just under seven twelfths.
						y = baseY + random.nextInt(screenHeight/3);
				
						gapFrames = baseGap/level;
						elapsed = 0;
						// The sprite still moves one step below in this same call before the new
						// wait starts.
						waiting = true;
					}
					
					// Clamping stops the sprite exactly on targetX, which the equality test above
					// relies on. Leftward moves take the else branch because velocity is then
					// negative.
					if(x + velocity > targetX) x = targetX;
					else x += velocity;
				
				}
			}
			else if(level > 1)
			{
				
				// At levels 2 to 5 the return speed is speed or speed/1.7, unless the pass was
				// flagged reverse.
				if(x == targetX)
				{
					if(!reverse)
					{
						if(random.nextBoolean()) velocity = - speed;
						else velocity = - speed/1.7f;
					}
					else velocity = -velocity;
			
				reverse = false;
				}

				if(waiting)
				{
					if(elapsed == gapFrames)
					{
						waiting = false;
						elapsed = 0;
					}
					else
					{
						waiting = true;
						elapsed++;
					}
				}
				else
				{
					if(x < - bitmap.getWidth() * 1.25)
					{
					
						fromAbove = random.nextBoolean();
						
						// The second draw decides fromAbove, true half the time, with 1.8 times
						// speed to targetX 0. Otherwise the pass runs at 1.3 times speed, or as a
						// reverse pass at baseSpeed, both to 0.3 widths off-screen.
						fromAbove = random.nextBoolean();
							
						if(fromAbove)
						{
							velocity = 1.8f * speed;
							targetX = 0;
						}
						else
						{
							if(random.nextBoolean()) velocity = 1.3f * speed;
							else
							{
								velocity = baseSpeed;
								reverse = true;
							}
							
							targetX = (int) (- bitmap.getWidth() * 0.3);
						}
					
						y = baseY + random.nextInt(screenHeight/3);
				
						gapFrames = baseGap/level;
						elapsed = 0;
						waiting = true;
					}
					
					if(x + velocity > targetX) x = targetX;
					else x += velocity;
				
				}
			}
			else
			{
			
				// Level one uses a fixed target 0.3 widths off-screen, always returns at
				// baseSpeed, waits baseGap frames and leaves fromAbove unchanged.
				if(x == (int) (- bitmap.getWidth() * 0.3)) velocity = -baseSpeed;
			
				if(waiting)
				{
					if(elapsed == gapFrames)
					{
						waiting = false;
						elapsed = 0;
					}
					else
					{
						waiting = true;
						elapsed++;
					}
				}
				else
				{
					if(x < - bitmap.getWidth() * 1.25)
					{
					
						targetX = (int) (- bitmap.getWidth() * 0.3);
						velocity = baseSpeed;
						y = baseY + random.nextInt(screenHeight/3);
				
						gapFrames = baseGap;
						elapsed = 0;
						waiting = true;
					}
					
					if(x + velocity > targetX) x = targetX;
					else x += velocity;
				
				}
			}
		}
		
		// nearPlayer holds only while a from-above pass is moving right and is within a third of a
		// width of the left edge.
		if(x > - bitmap.getWidth()/3 && fromAbove && velocity > 0) nearPlayer = true;
		else nearPlayer = false;
	}
	
	/**
	 * Speed grows with the square root of the level, so level 4 doubles baseSpeed and level 9
	 * triples it. The current velocity is kept until update next assigns it.
	 */
	public void setLevel(int level)
	{
		this.level = level;
		speedFactor = (float) Math.sqrt(level);
		speed = baseSpeed * speedFactor;
	}
	
	public void playSound()
	{
	
		// A rise in velocity while x advances marks the turn into a new pass, for example -21
		// becoming 21.
		if((int) velocity > lastVelocity && x > lastX) soundPending = true;
		
		// The cue waits until x passes 0.7 widths off-screen. From-above passes play the high
		// sound at full volume, and others play the low one at 0.2.
		if(soundPending && x > - bitmap.getWidth() * 0.7)
		{
		
			if(!muted)
			{
				if(fromAbove) soundPool.play(soundHigh, 1.0f, 1.0f, 0, 0, 1.0f);
				else soundPool.play(soundLow, 0.2f, 0.2f, 0, 0, 1.0f);
			}
			
			soundPending = false;
	
		}
		
		// These values are compared on the next call, so detection depends on playSound running
		// once per update.
		lastVelocity = (int) velocity;
		lastX = x;
		
	}
	
	public void mute()
	{
		muted = true;
	}
	
	public void unmute()
	{
		muted = false;
	}
	
	public boolean isFromAbove()
	{
		return fromAbove;
	}
	
	public void recycleBitmaps()
	{
		bitmap.recycle();
		bitmap = null;
		altBitmap.recycle();
		altBitmap = null;
		soundPool.release();
		System.gc();
	}

}
