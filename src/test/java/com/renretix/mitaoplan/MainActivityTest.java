/*
 * Starts MainActivity through a Player and checks that the game thread is alive, that play begins
 * on the menu in scene -1, and that New game leads into intro scene -2 with its first caption.
 */
package com.renretix.mitaoplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity shows the game, the surface starts the game thread, the menu plays. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsOnTheMenuAndNewGameLeadsIntoTheIntro() throws Exception {
		Player p = new Player();
		assertTrue(p.<Thread>get("th").isAlive());
		assertEquals(-1, p.scene());
		p.tapAt(450, 230);
		p.untilScene(-2);
		assertEquals("... ...        点击继续", p.caption());
		p.stop();
	}
}
