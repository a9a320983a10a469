/*
 * Represents one coin of a randomly drawn denomination. The constructor picks one of seven values,
 * 1, 2, 5, 10, 20, 50 or 100, each with equal chance. It loads the matching drawable and replaces
 * it with a copy transformed by the matrix. Callers read the value and bitmap, then free the image
 * with recycleBitmap.
 */
package com.galmeza.MoneyOrDeath.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.landanix.MoneyOrDeath.R;

import java.util.Random;

public class Coin 
{
	
	private Bitmap bitmap;
	private int value;
	
	public Coin(Context context, Matrix matrix)
	{
		Random rand = new Random();
		
		// nextInt(7) yields 0 to 6, so every case is covered and bitmap is set before the
		// transform below.
		switch(rand.nextInt(7))
		{
		
			case 0:
				setValue(1);
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c1);
				break;
			case 1:
				setValue(2);
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c2);
				break;
			case 2:
				setValue(5);
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c5);
				break;
				
			case 3:
				setValue(10);
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c10);
				break;
			case 4:
				setValue(20);
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c20);
				break;
			case 5:
				setValue(50);
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c50);
				break;
			case 6:
				setValue(100);
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c100);
				break;
			
		}
		
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	
	public void setValue(int v)
	{
		value = v;
	}
	
	public int getValue()
	{
		return value;
	}
	
	/**
	 * Leaves bitmap null, so getBitmap returns null afterwards.
	 */
	public void recycleBitmap()
	{
		bitmap.recycle();
		bitmap = null;
		System.gc();
	}

}
