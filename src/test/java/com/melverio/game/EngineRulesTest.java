/*
 * Checks engine rules the game depends on, using the shapes and XML the game actually loads:
 * collision detection, the XML parser's callback order, transform order, the vector pool, the step
 * clock, digit splitting and running averages. loadGame builds a Game the way the activity does,
 * so detect runs on real shape data. The detection test also reads the static vector pool count
 * before and after its calls, which catches any vector a detection leaves unreleased. The other
 * tests build their own objects and share only the static pool.
 */
package com.melverio.game;

import static org.junit.Assert.*;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.melverio.game.animation.Step;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.geometry.SmallObjectPool;
import com.melverio.game.geometry.Transform;
import com.melverio.game.geometry.Vector2;
import com.melverio.game.utils.DataAverage;
import com.melverio.game.utils.DigitUtil;
import com.melverio.game.xml.IXMLElement;
import com.melverio.game.xml.XmlPullParserImpl;
import com.melverio.score.R;
import com.melverio.xpong.Game;
import com.melverio.xpong.GameConstant;
import com.melverio.xpong.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

/**
 * Rules of the engine that the jobs rest on, on the game's real shape and animation files.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	/**
	 * Resources are loaded before Game is built because Game takes the manager. Step(50) counts
	 * time in 50 ms units, as strideCountsUptimeInUnits shows.
	 */
	private static Game loadGame() {
		ResourceManager resources = new ResourceManager(RuntimeEnvironment.getApplication().getResources());
		resources.loadResources();
		Game game = new Game(resources, new Handler(Looper.getMainLooper()), new Step(50));
		game.loading(RuntimeEnvironment.getApplication().getResources());
		return game;
	}

	/**
	 * identity() resets the transform first. The rotation is then applied before the translation,
	 * so a shape turns about its own origin and is then moved to (x, y).
	 */
	private static Transform at(float x, float y, float degree) {
		Transform t = new Transform();
		t.identity();
		t.rotate(degree);
		t.translate(x, y);
		return t;
	}

	@Test
	public void detectOnTheRealShapesTurnsThemByDegreesAndLeaksNoVector() throws InterruptedException {
		Game game = loadGame();
		AbstractShape ball = game.findShape(GameConstant.SHAPE_BALL);
		AbstractShape planet = game.findShape(GameConstant.SHAPE_PLANET);
		AbstractShape star = game.findShape(GameConstant.SHAPE_STAR);
		Transform origin = at(0, 0, 0);
		// Snapshot taken before any detect call, so the last assertion covers every vector
		// borrowed by the calls in between.
		int vectors = SmallObjectPool.getVectorCount();
		// the octagon reaches 16 along its vertex, 14.8 across an edge: 22.5 degrees turns one
		// into the other
		assertTrue(game.detect(ball, origin, planet, at(23, 0, 0)));
		assertFalse(game.detect(ball, origin, planet, at(23, 0, 22.5f)));
		assertFalse(game.detect(ball, origin, planet, at(0, 25, 0)));
		// the star's lower triangle reaches 12 down; the compound may come first or second
		assertTrue(game.detect(ball, at(0, 19, 0), star, origin));
		assertTrue(game.detect(star, origin, ball, at(0, 19, 0)));
		// turned by 90 degrees the star reaches 10.39 up and down: each keeps its own transform
		assertFalse(game.detect(star, at(0, 0, 90), ball, at(0, 19, 0)));
		assertFalse(game.detect(ball, at(0, 21, 0), star, origin));
		// two planets all but touching, where the simplex never settles: the search gives up
		Thread search = new Thread(() -> game.detect(planet, at(-4.539768f, 3.0655289f, 153.21788f), planet,
				at(10.577605f, -22.896564f, 18.059443f)));
		// A daemon thread with a bounded join keeps a search that never returns from hanging the
		// run. isAlive being false after at most 10 s proves detect returned.
		search.setDaemon(true);
		search.start();
		search.join(10000);
		assertFalse(search.isAlive());
		assertEquals(vectors, SmallObjectPool.getVectorCount());
	}

	/** Logs what the parser asks of it; it skips every shape tag. */
	private static class Recorder implements IXMLElement {
		private final String name;
		private final StringBuilder log;

		Recorder(String name, StringBuilder log) {
			this.name = name;
			this.log = log;
		}

		public void addChild(IXMLElement element) {
			log.append("add ").append(((Recorder) element).name).append(';');
		}

		public void addText(String text) {
		}

		public void endParse() {
			log.append("end ").append(name).append(';');
		}

		/**
		 * The log entry is the element name and its attribute count, so "vertex 2;" means a vertex
		 * tag with two attributes.
		 */
		public void initAttributes(XmlResourceParser xpp) {
			log.append(name).append(' ').append(xpp.getAttributeCount()).append(';');
		}

		public IXMLElement createChildTag(XmlResourceParser xpp) {
			// Returning null for a shape tag makes the parser skip that element and everything
			// under it. No shape entry ever reaches the log.
			return "shape".equals(xpp.getName()) ? null : new Recorder(xpp.getName(), log);
		}
	}

	@Test
	public void parserSkipsTheTreeOfANullChildAndEndsTheRootLast() {
		StringBuilder log = new StringBuilder();
		XmlPullParserImpl.parse(RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shape),
				new Recorder("shapes", log));
		String text = log.toString();
		// The expected order for each child is initAttributes, then its own endParse, then the
		// parent's addChild. A child is therefore complete before it is attached. The root reports
		// 0 attributes.
		assertTrue(text, text.startsWith("shapes 0;circle 2;end circle;add circle;polygon 1;vertex 2;end vertex;add vertex;"));
		assertTrue(text, text.endsWith("end polygon;add polygon;end shapes;"));
		// split leaves one more piece than there are matches, so subtracting one counts eight
		// ended vertex elements.
		assertEquals(8, text.split("end vertex").length - 1);
	}

	@Test
	public void transformRotatesBeforeItTranslates() {
		Vector2 v = at(10, 0, 90).getTransformed(SmallObjectPool.createVector(1, 0));
		assertEquals(10, v.x, 1e-5);
		assertEquals(1, v.y, 1e-5);
	}

	@Test
	public void aVectorReleasedTwiceIsPooledOnce() {
		Vector2 v = SmallObjectPool.createVector();
		SmallObjectPool.releaseVector(v);
		SmallObjectPool.releaseVector(v);
		// If the second release had pooled the same object twice, the two creates would return one
		// instance and assertNotSame would fail.
		assertNotSame(SmallObjectPool.createVector(), SmallObjectPool.createVector());
	}

	@Test
	public void strideCountsUptimeInUnits() {
		Step step = new Step(50);
		step.init();
		ShadowSystemClock.advanceBy(Duration.ofMillis(125));
		step.updateStride();
		// 125 ms at 50 ms per unit gives a stride of 2.5.
		assertEquals(2.5f, step.getStride(), 1e-6);
	}

	@Test
	public void digitsFillTheEndOfTheArray() {
		int[] digits = new int[4];
		// Digits are written right-aligned and the index of the first significant digit is
		// returned. Zero fills only the last slot, index 3. 907 starts at index 1. 123456 keeps
		// only its last four digits, 3456, and returns 0.
		assertEquals(3, DigitUtil.intToDigits(0, digits));
		assertEquals(1, DigitUtil.intToDigits(907, digits));
		assertEquals("[0, 9, 0, 7]", Arrays.toString(digits));
		assertEquals(0, DigitUtil.intToDigits(123456, digits));
		assertEquals("[3, 4, 5, 6]", Arrays.toString(digits));
	}

	@Test
	public void averageIsPerChannelOverTheLastSamples() {
		// Two channels averaged over at most three samples. One sample (3, -3) averages to itself,
		// so the divisor is the sample count so far. After 3, 6, 9, 12 the window holds 6, 9, 12,
		// giving 9, and the -3 in the second channel has dropped out, giving 0.
		DataAverage average = new DataAverage(2, 3);
		assertArrayEquals(new float[] { 0, 0 }, average.getAverage(), 0);
		average.putData(3, -3);
		assertArrayEquals(new float[] { 3, -3 }, average.getAverage(), 1e-6f);
		average.putData(6, 0);
		average.putData(9, 0);
		average.putData(12, 0);
		assertArrayEquals(new float[] { 9, 0 }, average.getAverage(), 1e-5f);
	}
}
