package com.melverio.xpong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import com.google.ads.GoogleAdView;
import com.melverio.game.utils.AndroidUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The jobs of the game, each from where a user starts it: the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceHost.class, qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {

	private static final File REPLAY = new File(GameConstant.replayFile);

	private ActivityController<GameActivity> controller;

	@Before
	public void setUp() {
		REPLAY.delete();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		REPLAY.delete();
	}

	private CoverActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melverio.xpong");
		assertEquals(CoverActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
	}

	private static Intent click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper and the game clock until the condition holds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	private static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Opens the game from a started intent, lets it load and gives it its surface. */
	private GameActivity openGame(Intent intent) throws InterruptedException {
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		final GameActivity game = controller.get();
		waitFor(() -> visible(game, R.id.game_view));
		SurfaceView view = game.findViewById(R.id.game_view);
		((SurfaceHost.Holder) view.getHolder()).create();
		return game;
	}

	@Test
	public void launchShowsCoverWithAdAndTracksOnce() {
		CoverActivity cover = launch();
		assertTrue(visible(cover, R.id.cover_start));
		assertTrue(visible(cover, R.id.cover_option));
		assertTrue(visible(cover, R.id.cover_more));
		assertFalse(visible(cover, R.id.cover_resume));
		GoogleAdView ad = cover.findViewById(R.id.ad_area);
		assertTrue(ad.getVisibility() == View.VISIBLE && ad.getSpec() != null);
		assertTrue(AndroidUtil.isGaTracked(cover));
	}

	@Test
	public void newGameLoadsAndWaitsForTap() throws Exception {
		Intent intent = click(launch(), R.id.cover_start);
		assertFalse(intent.getExtras().getBoolean(GameConstant.resumeKey, true));
		GameActivity game = openGame(intent);
		assertTrue(visible(game, R.id.tabstart));
		assertTrue(visible(game, R.id.gamebreak));
		assertFalse(visible(game, R.id.game_loading));
		waitFor(() -> SurfaceHost.frames > 0);
		try (FileOutputStream out = new FileOutputStream("target/first-frame.png")) {
			SurfaceHost.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
