/*
 * Frame and caption state for an animated sprite, driven by a shared game timer: the frame steps
 * every third tick while playTimes lasts, and the caption shows one more character every fifth
 * tick.
 */
package com.renretix.mitaoplan;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class MovieClip {
	public Bitmap[] myBitmap;
	public String myDes = "";
	public Rect myRect;
	public int fatherNode = 0;
	public int alpha = 0;
	public boolean visible = true;
	public int playTimes = 1;
	private int nextFrame = 0;
	private String curDes;
	public int desI;
	
	// 构造函数 constructor
	public MovieClip(Bitmap[] bitmap, String des, Rect rect) {
		myBitmap = bitmap;
		myDes = des;
		myRect = rect;
	}
	
	public int nextFrame(int gameTimer){
		// With playTimes 1, only the first tick divisible by 3 advances the frame, for example
		// from 0 to 1, and later calls keep returning 1.
		if(gameTimer % 3 == 0 && playTimes > 0){
			if(nextFrame < myBitmap.length-1){
				nextFrame = nextFrame + 1;
			} else {
				nextFrame = 0;
			}
			playTimes -= 1;
		}
		
		return nextFrame;
	}

	public String getDes(String des, int gameTimer) {
		if(gameTimer % 5 == 0){
			if(desI < des.length()){
				desI += 1;
				curDes = des.substring(0, desI);
			} else {
				curDes = des.substring(0, desI);
			}
		}
		return curDes;
	}
}
