/*
 * Builds MainActivity under Robolectric, finds the MySurfaceView it shows, and drives it with
 * synthetic touches at design-grid points scaled by the view's own factors. The game reacts on its
 * own thread, so every action is paired with a wait that polls scene, caption or another private
 * field, read by reflection. Saved games are set up by writing the BOOLEAN_ keys that Continue
 * reads. stop must end every use.
 */
package com.renretix.mitaoplan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** Starts the game as Android would and plays it through taps on the game view. */
class Player {
	final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	final MySurfaceView view =
			(MySurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	/**
	 * These run after activity and view in declaration order, which get needs. tapAt multiplies by
	 * them, so with a scaleWid of 1.5 the x of 450 becomes 675 px.
	 */
	final float sw = get("scaleWid"), sh = get("scaleHeight");
	/**
	 * Event clock: each tap moves it on by 1000 ms, so separate taps sit far apart in event time,
	 * while doubleTap adds its second touch only 150 ms after its first.
	 */
	private long time = 1000;

	Player() {
		// Robolectric creates no window surface: do the host's part, which starts the game thread.
		view.surfaceCreated(view.getHolder());
	}

	/**
	 * A missing field or a failed read becomes an AssertionError, so a renamed field fails the
	 * test at once.
	 */
	@SuppressWarnings("unchecked")
	<T> T get(String name) {
		try {
			Field f = MySurfaceView.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int scene() {
		return get("curSID");
	}

	String caption() {
		return get("curDes");
	}

	/** Taps New game and through the intro into scene 1. */
	void newGame() {
		tapAt(450, 230);
		untilScene(-2);
		for (int i = 0; i < 4; i++) {
			tapAt(320, 425);
			// Each tap waits until itemClick is back to 0 before the next tap is sent.
			until(() -> this.<Integer>get("itemClick") == 0);
		}
		untilScene(1);
	}

	/** Taps Continue on a saved game in which the given flags of saveCurrent() are set. */
	void continueWith(int... flags) {
		SharedPreferences.Editor saved = activity.getSharedPreferences("SP", Context.MODE_PRIVATE).edit();
		for (int f : flags) {
			saved.putBoolean("BOOLEAN_" + f, true);
		}
		// commit writes synchronously, so the flags are stored before Continue is tapped.
		saved.commit();
		tapAt(450, 320);
		untilScene(0);
	}

	boolean holds(int slot) {
		return this.<BasicView[]>get("bvItem")[slot].visible;
	}

	/** A tap at a point of the 640 x 480 design grid. */
	void tapAt(int x, int y) {
		tapPx(x * sw, y * sh);
	}

	void tap(Rect r) {
		tapPx(r.exactCenterX(), r.exactCenterY());
	}

	void tapPx(float x, float y) {
		time += 1000;
		touch(MotionEvent.ACTION_DOWN, x, y, time);
		touch(MotionEvent.ACTION_UP, x, y, time + 50);
	}

	void doubleTap(Rect r) {
		tap(r);
		touch(MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), time + 150);
		touch(MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), time + 200);
	}

	private void touch(int action, float x, float y, long at) {
		MotionEvent e = MotionEvent.obtain(time, at, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	Rect slot(int i) {
		return this.<Rect[]>get("rItem")[i];
	}

	/** Taps the arrow bvDirL, bvDirR or bvDirD and waits for the scene that it leads to. */
	void go(String arrow, int scene) {
		tap(this.<BasicView>get(arrow).myRect);
		untilScene(scene);
	}

	/** Waits, with a generous deadline, for the game thread to bring about what a tap asked for. */
	void until(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("not reached in time; scene " + scene() + ", caption " + caption(),
					System.currentTimeMillis() < deadline);
			// Runs tasks posted to the main looper, such as showing dialogs, which Robolectric
			// does not run until the looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	void untilScene(int scene) {
		until(() -> scene() == scene);
	}

	void untilCaption(String caption) {
		until(() -> caption.equals(caption()));
	}

	/** Ends the surface as Android does, and waits for the game thread to stop. */
	void stop() throws InterruptedException {
		view.surfaceDestroyed(view.getHolder());
		// The join is bounded at 5 s, so a thread that does not stop cannot hang the run.
		this.<Thread>get("th").join(5000);
	}
}
