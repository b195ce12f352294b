/*
 * Runs the game's user flows end to end from the launcher intent: the cover screen, a new game,
 * scripted play, losing every HP, submitting a score, clearing all levels, leaving and resuming,
 * losing the surface, the sound option and the store link. SurfaceHost stands in for the drawing
 * surface and counts frames in static fields, so setUp resets those fields and registers an
 * accelerometer before every test. tearDown ends any open game and deletes the replay file, so no
 * saved game carries into the next test. ScriptedRandom is written into Game's random field by
 * reflection to fix placements. get reads private fields to check state that no public method
 * exposes.
 */
package com.melverio.xpong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.GoogleAdView;
import com.melverio.game.GameSettings;
import com.melverio.score.OnlineScoreActivity;
import com.melverio.score.Storage;
import com.melverio.game.PrefferHelper;
import com.melverio.game.ViewHandler;
import com.melverio.game.utils.AndroidUtil;
import com.melverio.xpong.apis.ImageTextView;
import com.melverio.xpong.conf.Level;
import com.melverio.xpong.model.BorderControl;
import com.melverio.xpong.model.target.BonusTarget;
import com.melverio.xpong.model.target.Target;
import com.melverio.xpong.view.BallLayer;
import com.melverio.xpong.view.TitleLayer;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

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
		// Deleting the replay file keeps the cover's resume button hidden unless the test itself
		// left a game.
		REPLAY.delete();
		SurfaceHost.frames = 0;
		SurfaceHost.invalidFrames = 0;
		SurfaceHost.frameMillis = 0;
		SurfaceHost.destroyOnLock = false;
		SurfaceHost.drawing.set(0);
		SurfaceHost.mostDrawing = 0;
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before any activity is created, so the game finds a sensor to
		// register its listener with.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// Ends the game as the system would. leave() sets the controller to null, so a game
			// already ended is not destroyed twice.
			controller.pause().stop().destroy();
		}
		REPLAY.delete();
	}

	private CoverActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melverio.xpong");
		// Confirms the launcher entry resolves to CoverActivity, so each flow starts where a user
		// starts it.
		assertEquals(CoverActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
	}

	private static Intent click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		// performClick returns true only when a listener handled the click. The result is the
		// intent that click started, or null if it started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper and the game clock until the condition holds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(50, condition);
	}

	/** Each round advances the uptime clock, which the game's Step reads, by tick ms. */
	private static void waitFor(int tick, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idleFor moves the shadow uptime forward by tick and runs the tasks that fall due. A
			// tick of 0 only runs tasks already due, which suits waits on frames from the render
			// thread.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick));
			Thread.sleep(10);
		}
		// One more idle runs tasks posted during the last round before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object object, String name) {
		try {
			Class<?> type = object.getClass();
			while (true) {
				try {
					// getDeclaredField sees only the exact class, so the loop climbs superclasses.
					// When it runs out of superclasses it rethrows, and the error is wrapped as an
					// AssertionError that fails the test.
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return (T) field.get(object);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Takes the chance out of the game: the planets fall on one spot left of the centre, on the
	 * ball's line, and the ball is launched straight to the right. The script's values come
	 * first; then every roll gives the fixed value.
	 */
	static class ScriptedRandom extends Random {
		private static final long serialVersionUID = 1L;
		private final float[] script;
		private int next = 0;
		/**
		 * Volatile because the test thread changes it while the game may be rolling. With an empty
		 * script, every nextFloat returns 0.5.
		 */
		volatile float fixed = 0.5f;

		ScriptedRandom(float... script) {
			this.script = script;
		}

		@Override
		public synchronized float nextFloat() {
			return next < script.length ? script[next++] : fixed;
		}

		@Override
		public int nextInt(int bound) {
			// Every integer roll returns 0, so any choice made with nextInt always takes its first
			// option.
			return 0;
		}
	}

	/** Taps once the frame that showed the popup is done and the render thread has stopped. */
	private static void tap(final GameActivity game, int id) throws InterruptedException {
		// Waits until the render thread has stopped after showing the popup, so the click does not
		// race a frame.
		waitFor(() -> !game.getViewHandler().isRunning());
		click(game, id);
	}

	private static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Opens the game from a started intent, lets it load and gives it its surface. */
	private GameActivity openGame(Intent intent, Random random) throws Exception {
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		final GameActivity game = controller.get();
		// The game view becomes visible only when loading has finished.
		waitFor(() -> visible(game, R.id.game_view));
		if (random != null) {
			Field field = Game.class.getDeclaredField("random");
			field.setAccessible(true);
			// The random is swapped after loading and before a tap starts play, so rolls made
			// during play come from the script.
			field.set(game(game), random);
		}
		SurfaceView view = game.findViewById(R.id.game_view);
		((SurfaceHost.Holder) view.getHolder()).create();
		return game;
	}

	private GameActivity openGame(Intent intent) throws Exception {
		return openGame(intent, null);
	}

	private static Game game(GameActivity activity) {
		return get(activity, "gameImpl");
	}

	private static TitleLayer title(GameActivity activity) {
		return get(game(activity), "titleLayer");
	}

	/** The number an ImageTextView shows. */
	private static int shown(ImageTextView view) {
		int[] digits = get(view, "digits");
		int number = 0;
		// Only digits from digitBegin onward are shown. For example, digits [0, 9, 0, 7] with
		// digitBegin 1 read as 907.
		for (int i = (Integer) get(view, "digitBegin"); i < digits.length; i++) {
			number = number * 10 + digits[i];
		}
		return number;
	}

	/** Tilts the phone: three readings, as many as the game averages. */
	private static void tilt(float x, float y) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Three identical readings of, say, (-5, 0) fill the averaging window, so the averaged
		// tilt equals the one given, with no older reading mixed in.
		for (int i = 0; i < 3; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensor).setTimestamp(i).setValues(new float[] { x, y, 9.8f }).build());
		}
	}

	private static void save(String name) throws Exception {
		// Writes the last bitmap SurfaceHost drew to a PNG for inspection. The target directory
		// must already exist.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			SurfaceHost.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static boolean played(GameActivity activity, int sound) {
		SoundPool pool = get(get(activity, "soundAdapter"), "soundPool");
		// The shadow SoundPool records which resources were played.
		return shadowOf(pool).wasResourcePlayed(sound);
	}

	@Test
	public void launchShowsCoverWithAdAndTracksOnce() {
		CoverActivity cover = launch();
		assertTrue(visible(cover, R.id.cover_start));
		assertTrue(visible(cover, R.id.cover_option));
		assertTrue(visible(cover, R.id.cover_more));
		assertFalse(visible(cover, R.id.cover_resume));
		GoogleAdView ad = cover.findViewById(R.id.ad_area);
		// The ad view must be both shown and given an ad spec.
		assertTrue(ad.getVisibility() == View.VISIBLE && ad.getSpec() != null);
		assertTrue(AndroidUtil.isGaTracked(cover));
		// sent once: the next launch starts no tracker
		assertNull(get(launch(), "tracker"));
	}

	@Test
	public void newGameLoadsAndWaitsForTap() throws Exception {
		Intent intent = click(launch(), R.id.cover_start);
		// The default is true, so false proves the extra is present and set to false.
		assertFalse(intent.getExtras().getBoolean(GameConstant.resumeKey, true));
		GameActivity game = openGame(intent);
		assertTrue(visible(game, R.id.tabstart));
		assertTrue(visible(game, R.id.gamebreak));
		assertFalse(visible(game, R.id.game_loading));
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		// The game registers its Game object as the accelerometer listener.
		assertTrue(shadowOf(sensors).hasListener(game(game)));
		waitFor(() -> SurfaceHost.frames > 0);
		save("first-frame");
	}

	@Test
	public void playCatchesBonusesThenScoresPlanetsTimesMultiplier() throws Exception {
		// planets at 0.2, 0.5 and 0.8 of the radius left of the centre, the ball launched to the
		// right, then one roll that puts both bonuses at the centre
		ScriptedRandom random = new ScriptedRandom(0.2f, 0.5f, 0f, 0.5f, 0.5f, 0f, 0.8f, 0.5f, 0f,
				0.5f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);
		final GameActivity game = openGame(click(launch(), R.id.cover_start), random);
		final Game impl = game(game);
		final BallLayer balls = get(impl, "ballLayer");
		tap(game, R.id.game_tabstart);
		assertFalse(visible(game, R.id.gamebreak));
		// A 5 ms tick moves the game clock in small steps, so the wait sees both bonuses out
		// before the ball reaches them.
		waitFor(5, () -> balls.getAllBonus().length == 2);
		assertTrue(balls.getAllBonus()[0].getAnima(0).isRunning());
		waitFor(20, () -> impl.getScore() > 0);
		// the ball rebounded from the right border, caught both bonuses, then hit the first planet
		assertEquals(2, title(game).getMultip());
		// One planet worth 10, doubled by the multiplier of 2, gives 20.
		assertEquals(10 * 2, impl.getScore());
		assertEquals(0, balls.getAllBonus().length);
		assertTrue(played(game, R.raw.bonus));
		assertTrue(played(game, R.raw.target));
		// The single hit leaves one shake, one frame and one score effect.
		assertEquals(1, ((java.util.List<?>) get(get(impl, "background"), "shakelist")).size());
		assertEquals(1, ((java.util.List<?>) get(get(impl, "background"), "framelist")).size());
		assertEquals(1, ((java.util.List<?>) get(get(impl, "effectLayer"), "scoreEffect")).size());
		final int seen = SurfaceHost.frames;
		// With a tick of 0 no game time passes. The wait only lets the render thread draw two more
		// frames, so the saved image shows the state after the hit.
		waitFor(0, () -> SurfaceHost.frames > seen + 1);
		save("play-frame");
	}

	/** Plays with the borders tilted away from the ball's line until no HP is left. */
	private GameActivity loseEveryBall() throws Exception {
		final GameActivity game = openGame(click(launch(), R.id.cover_start), new ScriptedRandom());
		BorderControl border = get(get(game(game), "ballLayer"), "border");
		float middle = border.getTop();
		// Tilting makes the borders slide away from the ball's line, so each launched ball is
		// missed.
		tilt(-5f, 0f);
		// HP is counted from maxHP - 1 down to 0, one value per lost ball. The tap prompt comes
		// back after every loss except the last.
		for (int hp = GameConstant.maxHP - 1; hp >= 0; hp--) {
			tap(game, R.id.game_tabstart);
			final int left = hp;
			// The borders must be well off their starting top before the loss counts, which proves
			// the tilt moved them.
			waitFor(() -> border.getTop() < middle - 100);
			waitFor(() -> title(game).getHP() == left);
			if (hp > 0) {
				waitFor(() -> visible(game, R.id.tabstart));
			}
		}
		waitFor(() -> visible(game, R.id.gameover));
		return game;
	}

	@Test
	public void tiltedBordersMissTheBallUntilGameOver() throws Exception {
		GameActivity game = loseEveryBall();
		// No planet was hit, so the game-over score is 0.
		assertEquals(0, shown((ImageTextView) game.findViewById(R.id.gameover_score)));
		assertTrue(((AnimationDrawable) game.findViewById(R.id.gameover_effect).getBackground()).isRunning());
		assertTrue(played(game, R.raw.gameover));
		// After game over, the continue-play preference reads false.
		assertFalse(PrefferHelper.getPreffer(game, GameConstant.continePlay, true));
		assertEquals(Intent.ACTION_VIEW, click(game, R.id.game_more).getAction());
	}

	@Test
	public void submitAfterGameOverShowsTheRankAndTheList() throws Exception {
		// This test keeps no field for the server, so the finally block stops it to free port 80.
		ScoreServer server = ScoreServer.start("127.0.0.1", 80);
		try {
			GameActivity game = loseEveryBall();
			Intent intent = click(game, R.id.game_submit);
			// The submit button saved the game-over score, 0, before it opened the score screen.
			assertEquals(0, Storage.getLastScore(game));
			final OnlineScoreActivity screen = Robolectric.buildActivity(OnlineScoreActivity.class, intent)
					.setup().get();
			assertTrue(visible(screen, com.melverio.score.R.id.submit_layout));
			((EditText) screen.findViewById(com.melverio.score.R.id.name)).setText("Ann");
			screen.findViewById(com.melverio.score.R.id.submit).performClick();
			waitFor(() -> ShadowToast.getLatestToast() != null);
			assertEquals("Your rank: 1", ShadowToast.getTextOfLatestToast());
			waitFor(() -> "Ann".equals(((TextView) screen.findViewById(com.melverio.score.R.id.name1)).getText().toString()));
			assertEquals("0", ((TextView) screen.findViewById(com.melverio.score.R.id.score1)).getText().toString());
			// A successful submit hides the form and reloads the list with the new entry.
			assertFalse(visible(screen, com.melverio.score.R.id.submit_layout));
		} finally {
			server.stop();
		}
	}

	@Test
	public void clearedLevelsShowTheirStageUntilGameClear() throws Exception {
		final GameActivity game = openGame(click(launch(), R.id.cover_start), new ScriptedRandom());
		final Game impl = game(game);
		// Cumulative scores at each clear: stage 1 has three planets at 10, giving 30. Stage 2
		// adds four at 20, giving 110. The repeated stage adds four more at 20, giving 190.
		int[] scores = { 3 * 10, 3 * 10 + 4 * 20, 3 * 10 + 8 * 20 };
		for (int stage = 1; stage <= 3; stage++) {
			// The first stage starts from the tap prompt. Later stages start from the level-up
			// screen's next button.
			tap(game, stage == 1 ? R.id.game_tabstart : R.id.levelup_next);
			assertFalse(visible(game, R.id.levelup));
			waitFor(() -> visible(game, R.id.levelup));
			assertEquals(stage, shown((ImageTextView) game.findViewById(R.id.clear_stage)));
			assertEquals(scores[stage - 1], impl.getScore());
			if (stage == 2) {
				// the repeat level is played again, faster
				assertEquals(6.5f, ((Level) get(impl, "level")).getSpeed(), 0.001f);
			}
		}
		assertTrue(played(game, R.raw.levelup));
		tap(game, R.id.levelup_next);
		waitFor(() -> visible(game, R.id.gameover));
		// The last level's five planets at 30 bring the total to 340, and clearing it ends on the
		// game-over screen.
		assertEquals(3 * 10 + 8 * 20 + 5 * 30, shown((ImageTextView) game.findViewById(R.id.gameover_score)));
		assertFalse(PrefferHelper.getPreffer(game, GameConstant.continePlay, true));
	}

	/** Leaves the game: the system ends the activity. */
	private void leave() {
		controller.pause().stop().destroy();
		controller = null;
		// Leaving must write the replay file, because resuming reads the saved game from it.
		assertTrue(REPLAY.exists());
	}

	private GameActivity resume(Random random) throws Exception {
		CoverActivity cover = launch();
		// The resume button shows because a replay file now exists.
		assertTrue(visible(cover, R.id.cover_resume));
		Intent intent = click(cover, R.id.cover_resume);
		assertTrue(intent.getExtras().getBoolean(GameConstant.resumeKey));
		return openGame(intent, random);
	}

	@Test
	public void leftGameResumesAtItsLevelTargetsBonusesAndScore() throws Exception {
		final GameActivity game = openGame(click(launch(), R.id.cover_start), new ScriptedRandom());
		tap(game, R.id.game_tabstart);
		waitFor(() -> visible(game, R.id.levelup));
		// Records the first planet's position to compare with the resumed level.
		Target planet = ((Level) get(game(game), "level")).getTargets()[0];
		Intent back = click(game, R.id.levelup_back);
		assertEquals(CoverActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(game.isFinishing());
		leave();

		ScriptedRandom random = new ScriptedRandom();
		GameActivity resumed = resume(random);
		Game impl = game(resumed);
		Level level = get(impl, "level");
		// Resuming after stage 1 loads level index 1, shown as stage 2. The score of 30 is kept,
		// HP is full and the multiplier is back to 1.
		assertEquals(1, level.getIndex());
		assertEquals(planet.getLeft(), level.getTargets()[0].getLeft(), 0.001f);
		assertEquals(planet.getTop(), level.getTargets()[0].getTop(), 0.001f);
		assertEquals(30, impl.getScore());
		assertEquals(2, title(resumed).getStage());
		assertEquals(GameConstant.maxHP, title(resumed).getHP());
		assertEquals(1, title(resumed).getMultip());
		assertTrue(visible(resumed, R.id.tabstart));

		// left again with bonuses out: they come back too
		final BallLayer balls = get(impl, "ballLayer");
		tap(resumed, R.id.game_tabstart);
		// From this point every roll is 0, which in this run brings both bonuses out.
		random.fixed = 0f;
		waitFor(5, () -> balls.getAllBonus().length == 2);
		leave();
		// resume(null) keeps the game's own random. The bonuses come back from the replay with
		// their types in order: double, then HP.
		BonusTarget[] bonus = ((BallLayer) get(game(resume(null)), "ballLayer")).getAllBonus();
		assertEquals(2, bonus.length);
		assertEquals(BonusTarget.BOUNES_DOUBLE, bonus[0].getBounusType());
		assertEquals(BonusTarget.BOUNES_HP, bonus[1].getBounusType());
	}

	@Test
	public void returningToTheGameGivesItsSurfaceBack() throws Exception {
		GameActivity game = openGame(click(launch(), R.id.cover_start));
		SurfaceView view = game.findViewById(R.id.game_view);
		SurfaceHost.Holder holder = (SurfaceHost.Holder) view.getHolder();
		// the host hides the window of a stopped activity and shows it again on return
		controller.pause().stop();
		game.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
		holder.destroy();
		// When the surface was destroyed, the handler removed itself from the holder's callbacks.
		assertTrue(holder.getCallbacks().isEmpty());
		controller.restart().start().resume();
		game.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		// Showing the window again registers the handler with the holder once more, so the next
		// surface creation reaches it.
		assertTrue(holder.getCallbacks().contains(game.getViewHandler()));
		holder.create();
		assertTrue(game.getViewHandler().isSurfaceViewOK());
	}

	@Test
	public void renderingOutlastsAnInvalidSurfaceASlowFrameAndALostSurface() throws Exception {
		// the surface is not valid yet for the first frame: that frame is skipped
		SurfaceHost.invalidFrames = 1;
		final GameActivity game = openGame(click(launch(), R.id.cover_start));
		waitFor(() -> SurfaceHost.frames > 0);
		tap(game, R.id.game_tabstart);
		final ViewHandler handler = game.getViewHandler();
		// stepping out and back in while a slow frame is drawn: one render thread at a time
		SurfaceHost.frameMillis = 300;
		// Waits until a frame is in the middle of its 300 ms draw before pausing and resuming.
		waitFor(0, () -> SurfaceHost.drawing.get() > 0);
		controller.pause().resume();
		final int seen = SurfaceHost.frames;
		waitFor(0, () -> SurfaceHost.frames > seen + 1);
		// A count of 1 shows no two render threads ever drew at the same time.
		assertEquals(1, SurfaceHost.mostDrawing);
		assertTrue(handler.isRunning());
		// the surface goes while a frame is drawn: the frame ends, and so does the thread
		SurfaceHost.frameMillis = 0;
		// The next lock destroys the surface while that frame is drawing.
		SurfaceHost.destroyOnLock = true;
		waitFor(0, () -> !handler.isRunning());
		// Making the window visible and creating a new surface must restart rendering, shown by
		// two more frames.
		game.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		SurfaceView view = game.findViewById(R.id.game_view);
		((SurfaceHost.Holder) view.getHolder()).create();
		final int before = SurfaceHost.frames;
		waitFor(0, () -> SurfaceHost.frames > before + 1);
	}

	@Test
	public void optionTurnsSoundOffForTheNextGame() throws Exception {
		CoverActivity cover = launch();
		Intent intent = click(cover, R.id.cover_option);
		assertEquals(OptionActivity.class.getName(), intent.getComponent().getClassName());
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
		ListView list = options.findViewById(android.R.id.list);
		// Clicking the first item flips the sound checkbox from its default of true.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Reading with a default of true proves false was actually stored.
		assertFalse(PrefferHelper.getPreffer(options, GameSettings.soundKey, true));
		// The same cover starts the next game, whose SoundAdapter reads the stored sound setting.
		GameActivity game = openGame(click(cover, R.id.cover_start));
		assertFalse(((SoundAdapter) get(game, "soundAdapter")).isVoiced());
	}

	@Test
	public void moreShowsTheMakersGamesInTheStore() {
		Intent intent = click(launch(), R.id.cover_more);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The more button opens a view intent whose URI uses the market scheme.
		assertEquals("market", intent.getData().getScheme());
	}
}
