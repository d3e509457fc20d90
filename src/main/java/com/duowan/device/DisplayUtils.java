/*
 * Reads the current display metrics from the context's resources and reports screen size in
 * pixels, or in inches by dividing pixels by the physical dpi of each axis.
 */
package com.duowan.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

	/**
	 * Get screen width
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		
		return width;
	}
	
	/**
	 * Get screen height
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		
		return height;
	}
	
	/**
	 * Get screen width in inches
	 */
	public static double getScreenWidthInches(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();

		// Example: 1080 pixels at an xdpi of 440 gives about 2.45 inches.
		double x = (double) dm.widthPixels / dm.xdpi;
		return x;
	}
	
	/**
	 * Get screen height in inches
	 */
	public static double getScreenHeightInches(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();

		double y = (double) dm.heightPixels / dm.ydpi;
		return y;
	}
	
	/**
	 * Get screen area in square inches
	 */
	public static double getScreenArea(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		
		// Pixel area over xdpi times ydpi; 1080 by 1920 at 440 dpi on both axes gives 2073600 /
		// 193600 ≈ 10.71 square inches.
		double area = (double) (dm.widthPixels * dm.heightPixels) / (dm.xdpi * dm.ydpi);
		return area;
	}
}
