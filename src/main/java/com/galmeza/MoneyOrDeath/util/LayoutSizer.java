/*
 * Resizes the view with id ad so that its width equals the screen's shorter side and its height
 * keeps a 50:320 ratio to that width, then asks for a new layout pass.
 */
package com.galmeza.MoneyOrDeath.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.landanix.MoneyOrDeath.R;

public class LayoutSizer
{
  /**
   * Sizes the layout to the shorter side of the screen, keeping a 320x50
   * aspect ratio
   */
  public static void fitLayoutToScreen( Activity activity )
  {
    int actualWidth;
    LinearLayout layout=(LinearLayout)activity.findViewById( R.id.ad );
    DisplayMetrics metrics=new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
    int width=metrics.widthPixels;
    int height=metrics.heightPixels;
    int adHeight;
    if(width<=height)
    {
      actualWidth=width;
      // On a 1080x1920 portrait screen, this gives a width of 1080 and a height of 50*1080/320 =
      // 168, because integer division drops the fraction.
      adHeight=50*width/320;
    }
    else
    {
      actualWidth=height;
      adHeight=50*height/320;
    }
    layout.getLayoutParams().width=actualWidth;
    layout.getLayoutParams().height=adHeight;
    layout.requestLayout();
  }
}
