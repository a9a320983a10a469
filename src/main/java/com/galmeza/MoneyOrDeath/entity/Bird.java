/*
 * Holds the player sprite's four transformed images, its position and its per-frame motion for a
 * GameView. The constructor copies each source bitmap through the given matrix, retrying with
 * smaller regions on OutOfMemoryError. It then places the sprite centred horizontally two thirds
 * down the screen and starts an UpdateThread in the paused state. moveHorizontal and flap nudge
 * the position in small cycles, chooseBitmap picks the image from the GameView's flags, draw
 * paints it, and recycleBitmaps ends the sprite's use.
 */
package com.galmeza.MoneyOrDeath.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.galmeza.MoneyOrDeath.thread.UpdateThread;
import com.galmeza.MoneyOrDeath.view.GameView;

public class Bird
{

	private int frame = 0;
	private boolean flipDown = false;
	
	private Bitmap normalBitmap, hitBitmap, bonusBitmap, deadBitmap, currentBitmap;
	
	private int screenWidth, screenHeight;
	private int stepX, stepY;
	private int posX, posY;

	private GameView gameView;
	public UpdateThread thread;
	

	public Bird(GameView gameView, Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, int screenWidth, int screenHeight, Matrix matrix)
	{
		this.gameView = gameView;
		
		try
		{
			normalBitmap = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), matrix, true);
			hitBitmap = Bitmap.createBitmap(b2, 0, 0, b2.getWidth(), b2.getHeight(), matrix, true);
			bonusBitmap = Bitmap.createBitmap(b3, 0, 0, b3.getWidth(), b3.getHeight(), matrix, true);
			deadBitmap = Bitmap.createBitmap(b4, 0, 0, b4.getWidth(), b4.getHeight(), matrix, true);
			currentBitmap = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), matrix, true);
		} 
		catch (OutOfMemoryError e) 
		{
		}
		
		//retry with smaller sizes while memory runs out, up to four times
		
		int w1, h1, w2, h2, w3, h3, w4, h4;
		
		w1 = b1.getWidth();
		h1 = b1.getHeight();
		w2 = b2.getWidth();
		h2 = b2.getHeight();
		w3 = b3.getWidth();
		h3 = b3.getHeight();
		w4 = b4.getWidth();
		h4 = b4.getHeight();
		
		// Each failed try scales every width and height by 0.8 with truncation, so 100 becomes 80
		// and then 64. The smaller sizes select the top-left part of each source rather than
		// shrinking it. After four failures the fields keep whatever earlier successful calls
		// assigned.
		for(int i = 0; i < 4; i++)
		{
			try 
			{
				normalBitmap = Bitmap.createBitmap(b1, 0, 0, w1, h1, matrix, true);
				hitBitmap = Bitmap.createBitmap(b2, 0, 0, w2, h2, matrix, true);
				bonusBitmap = Bitmap.createBitmap(b3, 0, 0, w3, h3, matrix, true);
				deadBitmap = Bitmap.createBitmap(b4, 0, 0, w4, h4, matrix, true);
				currentBitmap = Bitmap.createBitmap(b1, 0, 0, w1, h1, matrix, true);

				if(b1 == null || b2 == null || b3 == null || b4 == null)
				{
					Log.d("TAG", "failed to load image");
				}
				
				break;
			} 
			catch (OutOfMemoryError e) 
			{
				e.printStackTrace();
				w1 *= 0.8;
				h1 *= 0.8;
				w2 *= 0.8;
				h2 *= 0.8;
				w3 *= 0.8;
				h3 *= 0.8;
				w4 *= 0.8;
				h4 *= 0.8;
			}
		}
		
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		// Steps are one hundredth of the width and one eightieth of the height, so a 1080 by 1920
		// screen gives steps of 10 and 24 pixels.
		stepX = screenWidth / 100;
		stepY = screenHeight / 80;
		
		// Uses the transformed width so the sprite's centre sits on the screen's centre.
		posX = (screenWidth - normalBitmap.getWidth()) / 2;
		posY = screenHeight * 2 / 3;

		// Construction ends by starting the sprite's UpdateThread, flagged as running but paused.
		thread = new UpdateThread(this);
		thread.setRunning(true);
		thread.setPaused(true);
		thread.start();
	}
	
	public int getPosY()
	{
		return posY;
	}
	
	public void setPosY(int y)
	{
		// Only accepted while not caught and strictly between one sixth and three quarters of the
		// screen height.
		if(!gameView.isCaught() && y > screenHeight/6 && y < 3*screenHeight/4) posY = y;
	}
	
	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(currentBitmap, posX, posY, null);
	}
	
	/**
	 * Runs a four-frame cycle of plus step, minus step, minus step, plus step. posX swings between
	 * one step right and one step left of its start and is back there after every fourth call.
	 */
	public void moveHorizontal()
	{
		switch(frame)
		{
			case 0:
				posX += stepX;
				frame = 1;
				break;
			case 1:
				posX -= stepX;
				frame = 2;
				break;
			case 2:
				posX -= stepX;
				frame = 3;
				break;
			case 3:
				posX += stepX;
				frame = 0;
				break;
		}
	}
	
	/**
	 * Alternates up and down by stepY, starting upward, so every pair of calls leaves posY
	 * unchanged.
	 */
	public void flap()
	{
		if (flipDown)
		{
			posY += stepY;
			flipDown = false;
		}
		else
		{
			posY -= stepY;
			flipDown = true;
			
		}
		
	}
	
	/**
	 * Later checks override earlier ones, so the priority is caught, then pressed but not
	 * finished, then touch held, then normal.
	 */
	public void chooseBitmap()
	{
		
		currentBitmap = normalBitmap;
		
		if(gameView.isTouchHeld())
		{
			currentBitmap = hitBitmap;
		}
		if(gameView.isPressed() && !gameView.isFinished())
		{
			currentBitmap = bonusBitmap;
		}
		if(gameView.isCaught())
		{
			currentBitmap = deadBitmap;
		}
		
	}
	
	/**
	 * Every bitmap field is null afterwards, so draw must not be called again.
	 */
	public void recycleBitmaps()
	{
		currentBitmap.recycle();
		currentBitmap = null;
		normalBitmap.recycle();
		normalBitmap = null;
		hitBitmap.recycle();
		hitBitmap = null;
		bonusBitmap.recycle();
		bonusBitmap = null;
		deadBitmap.recycle();
		deadBitmap = null;
		System.gc();
	}
}
