/*
 * Drives MainActivity under Robolectric by clicking its views and checking the media players,
 * dialogs and layout params that result. setUp gives every player a 300 ms clip and records each
 * new player in creation order, so tap can return the shadow of the one the click made. The tests
 * cover the sound for each key, that only one sound plays at a time, the ad on every tenth tap,
 * and layout scaling.
 */
package com.uy.alvaroclementesoundboard;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ArrayList<MediaPlayer> players = new ArrayList<>();
	private MainActivity activity;

	@Before
	public void setUp() {
		// MediaInfo takes the duration and then the preparation delay in ms, so each clip prepares
		// at once and plays for 300 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
		// Set before the activity is built, so players made during setup are recorded too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Assumes the click created a player; otherwise it returns an older one, or throws on an empty
	 * list.
	 */
	private ShadowMediaPlayer tap(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(players.get(players.size() - 1));
	}

	@Test
	public void eachKeyAndButtonPlaysItsOwnSound() {
		int[][] sounds = { { R.id.tecla_1, R.raw.me1 }, { R.id.tecla_11, R.raw.me11 }, { R.id.tecla_1_N, R.raw.icamein },
				{ R.id.tecla_8_N, R.raw.meee }, { R.id.button_1, R.raw.saludos }, { R.id.button_5, R.raw.senkiu } };
		for (int[] sound : sounds) {
			ShadowMediaPlayer player = tap(sound[0]);
			assertEquals(sound[1], player.getSourceResId());
			assertEquals(State.STARTED, player.getState());
		}
	}

	@Test
	public void onlyOneSoundPlaysAtATime() {
		ShadowMediaPlayer first = tap(R.id.tecla_1);
		ShadowMediaPlayer second = tap(R.id.tecla_2);
		assertEquals(State.END, first.getState());
		assertEquals(State.STARTED, second.getState());
		// One second is past the 300 ms clip, so completion runs and the second player is ended
		// too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(State.END, second.getState());
	}

	@Test
	public void everyTenthTapTriesAnAd() {
		for (int i = 1; i < 10; i++) {
			tap(R.id.button_1);
		}
		assertNull(ShadowDialog.getLatestDialog());
		tap(R.id.button_1);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		// Runs the queued dismiss work before counting resumes.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 11; i < 20; i++) {
			tap(R.id.button_1);
		}
		// The same dialog means taps 11 to 19 opened no ad.
		assertSame(ad, ShadowDialog.getLatestDialog());
		tap(R.id.button_1);
		assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
	public void viewsAreScaledFrom1920x1080() {
		// 1280x720 is 2/3 of the design, truncated: a 172x800 white key becomes 114x533.
		assertSize(R.id.tecla_1, 114, 533);
		assertSize(R.id.tecla_1_N, 66, 333);
		assertSize(R.id.button_1, 226, 133);
		assertSize(R.id.res_3, 1280, 533);
		// MATCH_PARENT is -1 and is expected to be left unscaled.
		assertSize(R.id.res_1, MATCH_PARENT, MATCH_PARENT);
	}

	private void assertSize(int id, int width, int height) {
		// Reads layout params rather than measured sizes, so no layout pass is needed.
		ViewGroup.LayoutParams params = activity.findViewById(id).getLayoutParams();
		assertEquals(width, params.width);
		assertEquals(height, params.height);
	}
}
