/*
 * Holds one drawable element: a bitmap, five detail bitmap slots, a description, a target
 * rectangle, a parent index, visibility and its own paint.
 */
package com.renretix.mitaoplan;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

public class BasicView {
	public Bitmap myBitmap;
	public Bitmap[] bDetail = new Bitmap[5];
	public String myDes = "";
	public Rect myRect;
	/**
	 * Parent index; stays 0 unless the four-argument constructor supplies one.
	 */
	public int fatherNode = 0;
	public boolean visible = true;
	public Paint myPaint = new Paint();

	public int px, py;

	// 构造函数 constructor
	public BasicView(Bitmap bitmap, String des, Rect rect) {
		myBitmap = bitmap;
		myDes = des;
		myRect = rect;
	}

	// 构造函数
	public BasicView(Bitmap bitmap, String des, Rect rect, int fNode) {
		myBitmap = bitmap;
		myDes = des;
		myRect = rect;
		fatherNode = fNode;
	}
}
