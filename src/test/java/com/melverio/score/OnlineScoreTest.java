/*
 * Drives the online score screen against a ScoreServer running inside the test. Each test opens
 * the screen exactly as the game does: it saves a last score, calls ScoreUtil.redirectToSubmit,
 * and builds the started intent into an OnlineScoreActivity. Server replies finish off the main
 * thread and post back, so waitFor pumps the main looper until the progress view is gone or a
 * toast appears. A test that starts a server stores it in the field, so stopServer frees the port
 * even when an assertion fails.
 */
package com.melverio.score;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.xpong.AdController;
import com.melverio.xpong.CoverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import scoreserver.ScoreServer;

/**
 * The online score screen against the stand-in score server, opened as the game opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineScoreTest {

	private static final String SERVER = "http://score-server.example/score";

	private ScoreServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			// The 20 s limit fails the test instead of looping forever when the screen never
			// reaches the expected state.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle runs main-looper tasks posted by background work, and the sleep gives that work
			// time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the screen as GameActivity's submit does, after a game over with that score. */
	private static OnlineScoreActivity open(int score) throws InterruptedException {
		Activity game = Robolectric.buildActivity(CoverActivity.class).setup().get();
		// The score is saved first because the screen submits the last saved score, not a value
		// taken from the intent.
		Storage.saveLastScore(game, score);
		ScoreUtil.redirectToSubmit(game, AdController.INSTANCE, true, SERVER, false);
		OnlineScoreActivity screen = Robolectric.buildActivity(OnlineScoreActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// Waits for the query that opening the screen starts, so callers see the loaded list.
		waitFor(() -> screen.findViewById(R.id.network_progress).getVisibility() == View.GONE);
		return screen;
	}

	/** Submits the screen's score under that name and waits for the rank. */
	private static String submit(final OnlineScoreActivity screen, String name) throws InterruptedException {
		// Clears any toast from opening, such as a failed query, so only the submit's own toast
		// can end the wait.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.name)).setText(name);
		screen.findViewById(R.id.submit).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null
				&& screen.findViewById(R.id.network_progress).getVisibility() == View.GONE);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void scoresRankHighestFirstAndAnEmptyNameIsAnonymous() throws Exception {
		server = ScoreServer.start("127.0.0.1", 80);
		// A name of only spaces is stored as anonymous. When 70 later takes rank 1, the score of
		// 50 drops to rank 2, and with only two entries the third row is blank.
		assertEquals("Your rank: 1", submit(open(50), "  "));
		OnlineScoreActivity screen = open(70);
		assertEquals("Your rank: 1", submit(screen, "Cy"));
		assertEquals("Cy", text(screen, R.id.name1));
		assertEquals("70", text(screen, R.id.score1));
		assertEquals(screen.getString(R.string.anonymous), text(screen, R.id.name2));
		assertEquals("2", text(screen, R.id.rank2));
		assertEquals("", text(screen, R.id.name3));
	}

	@Test
	public void topPreviousAndNextPageTheList() throws Exception {
		server = ScoreServer.start("127.0.0.1", 80);
		// Scores 1 to 7, so P7 ranks first and P1 ranks seventh.
		for (int score = 1; score <= 7; score++) {
			submit(open(score), "P" + score);
		}
		final OnlineScoreActivity screen = open(0);
		assertEquals("P7", text(screen, R.id.name1));
		screen.findViewById(R.id.next).performClick();
		// Next starts the second page at rank 6, so a page holds five rows. Ranks 6 and 7 fill two
		// rows and the third stays empty.
		waitFor(() -> "6".equals(text(screen, R.id.rank1)));
		assertEquals("P1", text(screen, R.id.name2));
		assertEquals("", text(screen, R.id.name3));
		// the last page is not full, so there is no next one
		screen.findViewById(R.id.next).performClick();
		waitFor(() -> screen.findViewById(R.id.network_progress).getVisibility() == View.GONE);
		assertEquals("6", text(screen, R.id.rank1));
		screen.findViewById(R.id.previous).performClick();
		waitFor(() -> "1".equals(text(screen, R.id.rank1)));
		screen.findViewById(R.id.next).performClick();
		waitFor(() -> "6".equals(text(screen, R.id.rank1)));
		screen.findViewById(R.id.top).performClick();
		waitFor(() -> "P7".equals(text(screen, R.id.name1)));
	}

	@Test
	public void withTheServerDownQueryAndSubmitShowTheirErrors() throws Exception {
		// No server is started, so the first query fails. The submit fails too, and the form stays
		// visible so the player can try again.
		OnlineScoreActivity screen = open(10);
		assertEquals(screen.getString(R.string.query_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(screen.getString(R.string.score_error), submit(screen, "Dee"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.submit_layout).getVisibility());
	}
}
