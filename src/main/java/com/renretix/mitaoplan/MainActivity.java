/*
 * Opens the game screen in full screen, landscape and without a title bar, then inflates the main
 * layout.
 */
package com.renretix.mitaoplan;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

public class MainActivity extends Activity {
	
	MySurfaceView mSur;
	public boolean[] saveStates = new boolean[20];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// 设置游戏全屏 
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// 设置游戏横屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The no-title request above has to come before this call, because Android rejects window
		// features requested after content is set.
		setContentView(R.layout.main);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
