/*
 * Plays the game end to end through a Player: each test taps design-grid points or arrows, then
 * waits for the game thread to reach a scene number or caption, because taps are handled
 * asynchronously. Tests that start mid-game store chosen BOOLEAN_ flags and tap Continue, so each
 * puzzle can be checked on its own. Held items are checked through the visibility of their
 * inventory slots. Other state is read from the view's private fields by name.
 */
package com.renretix.mitaoplan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import java.security.Permission;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs, played through taps on the running game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own activity, view and
	 * game thread.
	 */
	private final Player p = new Player();

	/**
	 * Destroys the surface and joins the game thread, so no thread from one test keeps running
	 * into the next.
	 */
	@After
	public void stop() throws InterruptedException {
		p.stop();
	}

	private void tapAndWait(int x, int y, String caption) {
		p.tapAt(x, y);
		p.untilCaption(caption);
	}

	@Test
	public void helpShowsAndAnyTapGoesBackToTheMenu() {
		p.tapAt(450, 386);
		p.untilScene(-4);
		p.tapAt(100, 100);
		p.untilScene(-1);
	}

	@Test
	public void newGameTellsTheIntroThenPlaysInSceneOne() {
		p.tapAt(450, 230);
		p.untilScene(-2);
		// Each tap at the bottom of the screen moves the intro on by one caption, and the fourth
		// tap leaves it for scene 1.
		tapAndWait(320, 425, "这里是哪儿？");
		tapAndWait(320, 425, "头好痛。");
		tapAndWait(320, 425, "走人先～");
		p.tapAt(320, 425);
		p.untilScene(1);
	}

	@Test
	public void continueRestoresSavedFlagsAndKeepsTheRest() {
		// Cloned so that setting bits in expected leaves the returned array untouched; only flags
		// 1 and 8 should change.
		boolean[] expected = p.view.saveCurrent().clone();
		expected[1] = true;
		expected[8] = true;
		p.continueWith(1, 8);
		assertEquals("... 继续 ", p.caption());
		assertArrayEquals(expected, p.view.saveCurrent());
	}

	@Test
	public void arrowsStepFromSceneOneAfterTheIntroAndWrapAround() {
		p.newGame();
		p.go("bvDirL", 0);
		// Left from scene 0 wraps round to scene 3, and right from scene 3 wraps back to scene 0.
		p.go("bvDirL", 3);
		p.go("bvDirR", 0);
		p.go("bvDirR", 1);
		p.go("bvDirR", 2);
		p.tapAt(100, 50);
		p.untilCaption("没有什么特别的。");
	}

	@Test
	public void closeUpGoesBackToItsRoom() {
		p.continueWith();
		// With no flags given, Continue starts in scene 0, where this point leads to the close-up
		// scene 4.
		p.tapAt(227, 240);
		p.untilScene(4);
		p.go("bvDirD", 0);
		tapAndWait(500, 100, "空空的 没什么特别的。");
	}

	@Test
	public void itemsGoToTheirSlots() {
		p.newGame();
		tapAndWait(432, 133, "发现了一本书。");
		tapAndWait(512, 396, "发现了一个光碟。");
		assertTrue(p.holds(4) && p.holds(5));
		// A second tap on the same spot gives a different caption once the book has been taken.
		tapAndWait(432, 133, "好多的书啊。");
		p.go("bvDirL", 0);
		p.tapAt(227, 240);
		p.untilScene(4);
		tapAndWait(320, 296, "一个马桶塞。");
		assertTrue(p.holds(0));
	}

	@Test
	public void viewerPagesTheBookWhichDropsTheKey() {
		p.newGame();
		tapAndWait(432, 133, "发现了一本书。");
		// One tap selects slot 4, and a double tap on it opens the item viewer.
		p.tap(p.slot(4));
		assertEquals(4, (int) p.<Integer>get("itemSelect"));
		p.doubleTap(p.slot(4));
		assertTrue(p.<Boolean>get("showItem"));
		BasicView book = p.<BasicView[]>get("bvItem")[4];
		// Each tap on rShowItem turns the viewer to the next bDetail page, and the first turn
		// drops the key into the scene.
		p.tap(p.get("rShowItem"));
		assertEquals("啪！          好像有什么掉到地上了", p.caption());
		assertSame(book.bDetail[0], p.get("itemDetail"));
		p.tap(p.get("rShowItem"));
		assertEquals("鲁迅...有深度。", p.caption());
		assertSame(book.bDetail[1], p.get("itemDetail"));
		p.tapAt(100, 40);
		assertFalse(p.<Boolean>get("showItem"));
		tapAndWait(430, 445, "发现了一把钥匙。");
		assertTrue(p.holds(1));
	}

	@Test
	public void drawerIsLockedUntilTheKeyOpensItOnTheCoin() {
		p.continueWith(8);
		p.go("bvDirR", 1);
		p.go("bvDirR", 2);
		// The drawer in scene 2 reports it is locked until slot 1 is selected; after it opens, a
		// further tap enters scene 8.
		tapAndWait(345, 326, "抽屉锁上了。");
		p.tap(p.slot(1));
		tapAndWait(345, 326, "抽屉被打开了 ！");
		p.tapAt(345, 326);
		p.untilScene(8);
		tapAndWait(421, 385, "发现了一个纪念币。");
		assertTrue(p.holds(3));
		p.go("bvDirD", 2);
	}

	@Test
	public void computerUnlocksOnlyWithItsPassword() {
		p.continueWith(12);
		p.go("bvDirL", 3);
		p.go("bvDirL", 2);
		tapAndWait(381, 231, "一台计算机。");
		assertEquals(5, p.scene());
		tapAndWait(280, 187, "屏保还不错。");

		// The dialog object is taken before it shows, so isShowing can be polled on it.
		SelectDialog dialog = p.view.selectDialog;
		p.tapAt(275, 337);
		p.until(dialog::isShowing);
		EditText code = dialog.findViewById(R.id.editText1);
		// A wrong code keeps the dialog open; only the right code closes it and unlocks the
		// screen.
		code.setText("19890126");
		dialog.findViewById(R.id.button1).performClick();
		assertEquals("密码错误！", p.caption());
		assertTrue(dialog.isShowing());
		code.setText("19890127");
		dialog.findViewById(R.id.button1).performClick();
		assertEquals("密码正确！电脑被解锁。", p.caption());
		assertFalse(dialog.isShowing());
		tapAndWait(280, 187, "哈，是姚明！。");
		// With the disc in slot 5 selected, the unlocked screen gives a different caption.
		p.tap(p.slot(5));
		tapAndWait(280, 187, "现在好像不是看片的时候噢。");

		p.tapAt(275, 337);
		p.until(dialog::isShowing);
		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());

		tapAndWait(332, 271, "电脑后面有点什么。");
		assertEquals(6, p.scene());
		tapAndWait(393, 315, "发现了了一个纸团。");
		assertTrue(p.holds(2));
		p.go("bvDirD", 5);
		p.tapAt(485, 122);
		p.untilScene(7);
		p.go("bvDirD", 5);
	}

	@Test
	public void gapLightsWithTheDiscGivesTheTicketsAndLeadsBackToSceneThree() {
		p.continueWith(7, 12);
		p.go("bvDirL", 3);
		p.tapAt(143, 408);
		p.untilScene(9);
		tapAndWait(180, 235, "哎，夹缝里好像有东西。看不清。");
		// The gap in scene 9 shows what it holds only after the disc in slot 5 is used; the
		// plunger in slot 0 then brings out the item for slot 6.
		p.tap(p.slot(5));
		tapAndWait(180, 235, "用光碟反射光线好一些了。");
		p.go("bvDirD", 3);
		p.tapAt(143, 408);
		p.untilScene(9);
		p.tap(p.slot(0));
		tapAndWait(180, 235, "发现什么东西？");
		assertTrue(p.holds(6));
		p.go("bvDirD", 3);
	}

	@Test
	public void safeTakesItsThreeNumbersInAnyField() {
		p.continueWith();
		p.go("bvDirL", 3);
		tapAndWait(295, 220, "一个密码箱.");
		assertEquals(10, p.scene());
		AlertDialog safe = p.get("alert");
		p.tapAt(325, 255);
		p.until(safe::isShowing);
		EditText[] fields = {safe.findViewById(R.id.pass1), safe.findViewById(R.id.pass2),
				safe.findViewById(R.id.pass3)};
		// One right number in field 0 is copied into field 1 and locks that field, without opening
		// the safe.
		fields[0].setText("11");
		safe.findViewById(R.id.bcon).performClick();
		assertEquals("密码部分正确，请输入完整密码。", p.caption());
		assertEquals("11", fields[1].getText().toString());
		assertFalse(fields[1].isFocusableInTouchMode());
		assertFalse(p.holds(7));
		// Field 1 keeps its locked 11, so these two entries complete the code and slot 7 gains the
		// key.
		fields[0].setText("16");
		fields[2].setText("5");
		safe.findViewById(R.id.bcon).performClick();
		assertEquals("密码箱解锁！获得了一把钥匙！", p.caption());
		assertTrue(p.holds(7));
		safe.findViewById(R.id.bcan).performClick();
		assertFalse(safe.isShowing());
	}

	@Test
	public void doorOpensOnlyWithTheSafesKeyAndResetsTheGame() {
		p.continueWith(1, 7, 8, 14);
		tapAndWait(395, 260, "门是锁着的，需要钥匙打开。");
		// Without a selection the door reports it is locked; with slot 7 selected it opens into
		// scene 11.
		p.tap(p.slot(7));
		tapAndWait(395, 260, "门打开了...");
		assertEquals(11, p.scene());
		// Going through the door rewrites the saved flags to this fixed pattern and sets
		// itemSelect to 99.
		assertArrayEquals(new boolean[] {true, false, false, false, false, true, true, false, false,
				false, false, false, false, false, false, false, true, true, true, true},
				p.view.saveCurrent());
		assertEquals(99, (int) p.<Integer>get("itemSelect"));
	}

	@Test
	public void endingShowsItsLinesAndKeepsTheLast() {
		p.continueWith(14);
		p.tap(p.slot(7));
		p.tapAt(395, 260);
		p.untilScene(11);
		// Each line of endStory must appear in order, one tap per line; the final tap leaves END
		// as the caption.
		for (String line : p.<String[]>get("endStory")) {
			tapAndWait(320, 425, line);
		}
		p.tapAt(320, 425);
		p.until(() -> p.<Integer>get("itemClick") == 0);
		assertEquals("END", p.caption());
	}

	@Test
	@SuppressWarnings("removal")
	public void backTwiceSavesTheFlagsAndEndsTheProcess() {
		p.continueWith(8);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		p.activity.dispatchKeyEvent(back);
		assertEquals("再按一次保存并退出游戏。", ShadowToast.getTextOfLatestToast());
		SecurityManager host = System.getSecurityManager();
		// The second back press ends the process with status 0. This manager turns that exit into
		// an exception so the test JVM keeps running, and its empty checkPermission lets every
		// other check pass, including restoring the old manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			p.activity.dispatchKeyEvent(back);
			fail("the process should end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(host);
		}
		SharedPreferences sp = p.activity.getSharedPreferences("SP", Context.MODE_PRIVATE);
		boolean[] flags = p.view.saveCurrent();
		for (int i = 0; i < 20; i++) {
			// The default is the opposite of the expected value, so a key that the game never
			// wrote fails the assertion.
			assertEquals(flags[i], sp.getBoolean("BOOLEAN_" + i, !flags[i]));
		}
	}
}
