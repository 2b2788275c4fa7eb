/*
 * Checks MovieClip timing without real images. A three-frame clip with playTimes 4 steps one frame
 * every third tick and wraps, then stays on frame 1 after four steps. getDes gives null before
 * tick 5 and one more character every fifth tick after that.
 */
package com.renretix.mitaoplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import org.junit.Test;

public class MovieClipTest {
	@Test
	public void framesStepEveryThirdTickWhilePlayTimesLastAndWrap() {
		MovieClip clip = new MovieClip(new Bitmap[3], "", null);
		clip.playTimes = 4;
		assertEquals(0, clip.nextFrame(1));
		assertEquals(1, clip.nextFrame(3));
		assertEquals(2, clip.nextFrame(6));
		assertEquals(0, clip.nextFrame(9));
		assertEquals(1, clip.nextFrame(12));
		assertEquals(1, clip.nextFrame(15));
	}

	@Test
	public void captionGrowsByOneCharacterEveryFifthTick() {
		MovieClip clip = new MovieClip(new Bitmap[1], "", null);
		assertNull(clip.getDes("门开", 4));
		assertEquals("门", clip.getDes("门开", 5));
		assertEquals("门", clip.getDes("门开", 7));
		assertEquals("门开", clip.getDes("门开", 10));
		assertEquals("门开", clip.getDes("门开", 15));
	}
}
