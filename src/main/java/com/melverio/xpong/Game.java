/*
 * Runs a tilt-controlled ball game: it loads levels from XML, scatters each level's targets at
 * random spots around the centre of the ball area, and each frame either drives the four layers
 * with gravity from the averaged sensor readings or, in STATUS_BREAK, calls their
 * renderAll(canvas, false). After every running frame checkStatus moves to the next level, clears
 * the game, restarts the level or ends it, and reports each outcome through sendMessage. The
 * expected order is loading, initialize, then firstLevel or loadReplay, then startGaming;
 * createReplay captures the fields that loadReplay restores.
 */
package com.melverio.xpong;

import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;

import com.melverio.game.AbstractGameImpl;
import com.melverio.game.AbstractResourceManager;
import com.melverio.game.ViewHandler;
import com.melverio.game.animation.Step;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.geometry.IShape;
import com.melverio.game.geometry.Polygon;
import com.melverio.game.geometry.Shape;
import com.melverio.game.geometry.SmallObjectPool;
import com.melverio.game.geometry.Transform;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.utils.DataAverage;
import com.melverio.game.view.Frame;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.conf.Level;
import com.melverio.xpong.conf.LevelManager;
import com.melverio.xpong.model.target.BonusTarget;
import com.melverio.xpong.model.target.Target;
import com.melverio.xpong.resume.Replay;
import com.melverio.xpong.view.BackgroundLayer;
import com.melverio.xpong.view.BallLayer;
import com.melverio.xpong.view.EffectLayer;
import com.melverio.xpong.view.TitleLayer;

import java.util.Random;

import org.dyn4j.game2d.collision.narrowphase.Gjk;

/**
 * Keeps game state in shared fields (level, stage, basescore, gameStatus) that render, sensor and
 * replay paths all read or change.
 */
public class Game extends AbstractGameImpl implements SensorEventListener {

	public static final int STATUS_RUNNING = 0;
	public static final int STATUS_BREAK = 1;

	protected ResourceManager resMgr = null;

	/**
	 * Smooths the two tilt values written by onSensorChanged and read by renderAll.
	 */
	private DataAverage sencorAverage = null;

	private Random random = new Random();
	/**
	 * Counts levels started, including repeats of the same Level; shown in the title bar and saved
	 * in replays.
	 */
	private int stage = 0;

	/**
	 * Points per target before the multiplier, taken from the current level in nextLevel or
	 * loadReplay.
	 */
	private int basescore = 0;

	/**
	 * STATUS_BREAK holds the game until startGaming sets STATUS_RUNNING.
	 */
	private int gameStatus = STATUS_RUNNING;
	
	

	public Game(ResourceManager resMgr, Handler handler, Step step) {
		super(handler, step);
		this.resMgr = resMgr;

		sencorAverage = new DataAverage(2, 3);

		gjkArithmetic = new Gjk();

		// Scratch transforms reused by randomPosition.
		t1 = new Transform();
		t2 = new Transform();

		// Built here rather than in initialize because initialize passes it to initContext.
		tempBonus = new BonusTarget(0);
	}

	/**
	 * Returns whether two placed shapes overlap, with cheap bounding tests before the exact check.
	 * For example, with max distances 10 and 15, maxdis is 25; a gap of (20, 20) passes both axis
	 * tests but its length is about 28.3, so the result is false without any Gjk call.
	 */
	public boolean detect(AbstractShape s1, Transform t1, AbstractShape s2,
			Transform t2) {

		float x1 = t1.getTranslationX();
		float x2 = t2.getTranslationX();
		float y1 = t1.getTranslationY();
		float y2 = t2.getTranslationY();

		float maxdis = s1.getMaxdistance() + s2.getMaxdistance();

		float gapx = x2 - x1;
		float gapy = y2 - y1;
		// The axis tests reject far pairs before the square root is computed.
		if (Math.abs(gapy) > maxdis) {
			return false;
		}

		if (Math.abs(gapx) > maxdis) {
			return false;
		}

		float dis = FloatMath.sqrt(gapx * gapx + gapy * gapy);

		if (dis > maxdis) {
			return false;
		}

		// After this swap, a compound Shape is never in s1 unless s2 is one too, so the cast of s2
		// below holds. Each shape keeps its own transform.
		if (s2.getType() != IShape.Type.Shape) {
			if (s1.getType() == IShape.Type.Shape) {
				AbstractShape ts = s1;
				s1 = s2;
				s2 = ts;
				Transform tt = t1;
				t1 = t2;
				t2 = tt;
			}
		}

		// Both shapes are compound here, so every polygon pair is tested and the first overlap
		// ends the search.
		if (s1.getType() == IShape.Type.Shape) {

			Shape s1shapes = ((Shape) s1);
			Shape s2shapes = ((Shape) s2);
			Polygon[] polygons1 = s1shapes.getPolygons();
			Polygon[] polygons2 = s2shapes.getPolygons();
			int length1 = polygons1.length;
			int length2 = polygons2.length;
			for (int i = 0; i < length1; i++) {
				for (int j = 0; j < length2; j++) {
					boolean overlap = gjkArithmetic.detect(polygons1[i], t1,
							polygons2[j], t2);
					if (overlap) {
						return true;
					}
				}
			}
			return false;
		} else if (s2.getType() == IShape.Type.Shape) {
			Shape s2shapes = ((Shape) s2);
			Polygon[] polygons = s2shapes.getPolygons();
			int length = polygons.length;
			for (int i = 0; i < length; i++) {
				boolean overlap = gjkArithmetic.detect(s1, t1, polygons[i], t2);
				if (overlap) {
					return true;
				}
			}
			return false;
		}
		// Neither shape is compound, so one Gjk test decides.
		return gjkArithmetic.detect(s1, t1, s2, t2);
	}

	/**
	 * One instance reused by addBonus, so every call overwrites the values set by the previous
	 * call before it is passed to ballLayer.
	 */
	private BonusTarget tempBonus = null;

	/**
	 * Places a bonus at a uniformly random angle and random radius up to targetAreaRadius around
	 * the ball area's centre, with a random rotation.
	 */
	private void addBonus(int skinId, int type) {

		tempBonus.setBounusType(type);

		tempBonus.setSkinId(skinId);

		tempBonus.setStride(level.getBonusStride());

		final float towPI = 6.2831855f;

		float cx = GameConstant.screenWidth / 2;
		// The ball area starts below the title bar, and cy is its vertical centre.
		float cy = (GameConstant.screenHeight - GameConstant.scoreLayerHeight) / 2f;

		final float r = GameConstant.targetAreaRadius * random.nextFloat();
		float angle = towPI * random.nextFloat();

		float left = (float) (r * Math.cos(angle)) + cx;
		float top = (float) (r * Math.sin(angle)) + cy;

		float degree = (float) Math.toDegrees(random.nextFloat() * towPI);

		tempBonus.setLeft(left);
		tempBonus.setTop(top);
		tempBonus.setDegree(degree);

		ballLayer.addBonus(tempBonus);

	}

	private BackgroundLayer background = null;
	private BallLayer ballLayer = null;
	private TitleLayer titleLayer = null;
	private EffectLayer effectLayer = null;

	private Transform t1 = null;
	private Transform t2 = null;

	private Level level = null;

	/**
	 * Gives each target a random position and rotation. Only targets before it in the array are
	 * checked for overlap, so the first target is never tested. If both attempts overlap, the
	 * second position is kept anyway.
	 */
	private void randomPosition(Level level) {

		final float towPI = 6.2831855f;

		float cx = GameConstant.screenWidth / 2;
		float cy = (GameConstant.screenHeight - GameConstant.scoreLayerHeight) / 2f;

		Target[] targets = level.getTargets();

		int tlen = targets.length;

		for (int j = 0; j < tlen; j++) {

			float left = 0;
			float top = 0;
			float degree = 0;

			// at most two attempts to find a position not overlapping earlier targets
			for (int i = 0; i < 2; i++) {

				final float r = GameConstant.targetAreaRadius * random.nextFloat();
				float angle = towPI * random.nextFloat();

				// The x offset is stretched by 1.5, so targets spread over a wider-than-tall
				// ellipse: with a radius of 100 and r = 100, angle 0 gives left = cx + 150, while
				// angle π/2 gives top = cy + 100.
				left = (float) (r * Math.cos(angle) * 1.5) + cx;
				top = (float) (r * Math.sin(angle)) + cy;

				degree = (float) Math.toDegrees(random.nextFloat() * towPI);

				// Rotating before translating turns the shape about its own origin and then moves
				// it into place.
				t1.identity();
				t1.rotate(degree);
				t1.translate(left, top);

				boolean overlap = false;
				for (int k = 0; k < j; k++) {
					t2.identity();
					t2.rotate(targets[k].getDegree());
					t2.translate(targets[k].getLeft(), targets[k].getTop());
					boolean b = detect(targets[j].getShape(), t1, targets[k]
							.getShape(), t2);
					if (b) {
						overlap = true;
					}
				}

				if (!overlap) {
					break;
				}
			}

			targets[j].setLeft(left);
			targets[j].setTop(top);
			targets[j].setDegree(degree);

			// Skin ids are the four IMAGE_SCORE_ images.
			int skinId = random.nextInt(4) + ResourceManager.IMAGE_SCORE_1;
			Frame frame = resMgr.findFrame(skinId);
			FrameSkin skin = targets[j].getSkin();
			skin.init(frame);
			skin.alineCenter();

			targets[j].setSkinId(skinId);

		}

	}

	private LevelManager levelManager = null;

	@Override
	public void loading(Resources resource) {
		super.loading(resource);
		levelManager = new LevelManager(this);
		parseXML(resource, R.xml.gamelevel, levelManager);
	}

	@Override
	public void initialize() {
		initContext(tempBonus, GameConstant.ANIMACONTEXT_FADING);

		float tan = (GameConstant.screenHeight - GameConstant.scoreLayerHeight)
				/ GameConstant.screenWidth;

		// Limits launch angles to the ball area's diagonal: if the area were 480 wide and 480
		// tall, the tangent is 1 and maxAngle is π/4.
		maxAngle = (float) Math.atan(tan);

		background = new BackgroundLayer(this, GameConstant.screenWidth,
				GameConstant.screenHeight);

		titleLayer = new TitleLayer(this, GameConstant.maxHP, GameConstant.screenWidth,
				GameConstant.scoreLayerHeight);
		ballLayer = new BallLayer(this, GameConstant.screenWidth,
				(GameConstant.screenHeight - GameConstant.scoreLayerHeight));
		// The ball and effect layers sit below the title bar, so they are shifted down by its
		// height.
		ballLayer.offset(0, GameConstant.scoreLayerHeight);

		effectLayer = new EffectLayer(
				this,
				GameConstant.screenWidth,
				(GameConstant.screenHeight - GameConstant.scoreLayerHeight));
		effectLayer.offset(0, GameConstant.scoreLayerHeight);
	}

	/**
	 * Times 10000 detect calls and logs an error if SmallObjectPool's vector count changes across
	 * them. The local transforms hide the fields of the same name.
	 */
	protected void testMemoryLeak() {
		SmallObjectPool.clearDebug();

		AbstractShape circle = findShape(GameConstant.SHAPE_BALL);
		AbstractShape polygon = findShape(GameConstant.SHAPE_PLANET);

		int count1 = SmallObjectPool.getVectorCount();
		long current1 = System.currentTimeMillis();

		Transform t1 = new Transform();
		Transform t2 = new Transform();
		for (int i = 0; i < 10000; i++) {
			detect(circle, t1, polygon, t2);
		}
		int count2 = SmallObjectPool.getVectorCount();

		long current2 = System.currentTimeMillis();

		if (count1 != count2) {
			Log.e("test", "not equal");
		}

		Log.e("test", "costs:" + (current2 - current1));

		SmallObjectPool.findUnrelease();
	}

	/**
	 * Ignores null. Otherwise the stage is counted first, then the level is prepared before
	 * randomPosition reads its targets, and startLevel leaves the game in STATUS_BREAK.
	 */
	public void nextLevel(Level level) {
		if (level != null) {
			stage++;

			levelManager.prepare(this, level);
			basescore = level.getBaseScore();
			randomPosition(level);
			startLevel(level);
		}
		

	}
	
	public void firstLevel() {
		level = levelManager.nextLevel();		
		nextLevel(level);		
	}
	
	/**
	 * Advances levelManager until a level with the saved index is found, then restores it without
	 * re-randomising. Skins are rebuilt from the saved skin ids. If no index matches, the manager
	 * is reset and play starts from its first level.
	 */
	public void loadReplay(Replay replay) {
		Level replayLevel = replay.level;
		if (replayLevel != null) {
			boolean found = false;
			while(levelManager.hasNext()) {
				level = levelManager.nextLevel();
				if (level.getIndex() == replayLevel.getIndex()) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				levelManager.resetIndex();
				level = levelManager.nextLevel();		
				nextLevel(level);
				
				return;
			}
			
			
			basescore = replayLevel.getBaseScore();
			stage = replay.stage;
			level.restore(this, replayLevel);
			
			Target[] targets = level.getTargets();
			int length = targets.length;
			for (int i = 0; i < length; i++) {
				Frame frame = resMgr.findFrame(targets[i].getSkinId());
				FrameSkin skin = targets[i].getSkin();
				skin.init(frame);
				skin.alineCenter();
			}
			
			// Like startLevel, this waits for startGaming before the ball moves.
			gameStatus = STATUS_BREAK;
			
			titleLayer.setHp(replay.hp);
			titleLayer.setScore(replay.score);
			titleLayer.setStage(stage);
			titleLayer.setMultip(replay.multip);			
			
			background.initLevel();
			ballLayer.initLevel(targets);
			effectLayer.initLevel();
			
			BonusTarget[] storedBonus  = replay.bonus;
			for (int i = 0, len = storedBonus.length; i<len; i++) {
				ballLayer.restoreBonus(storedBonus[i]);
			}
			
		} else {
			level = levelManager.nextLevel();		
			nextLevel(level);
		}
	}

	private long nextcall = 0;

	/**
	 * Also used to restart after a lost life, so targets keep their positions while the multiplier
	 * goes back to 1.
	 */
	private void startLevel(Level level) {
		gameStatus = STATUS_BREAK;
		titleLayer.setStage(stage);
		titleLayer.setMultip(1);
		background.initLevel();
		Target[] targets = level.getTargets();

		ballLayer.initLevel(targets);
		effectLayer.initLevel();
	}
	
	

	/**
	 * Runs at most once per 1000 ms of wall-clock time. The level's two values act as
	 * probabilities against nextFloat in [0, 1): a value of 0.2 spawns that bonus in about one
	 * check in five, and both kinds can appear in the same check.
	 */
	private void randomBouus() {
		if (level == null) {
			return;
		}
		long current = System.currentTimeMillis();
		if (nextcall > current) {
			return;
		}

		nextcall = current + 1000;

		final float bonuspram = level.getDoubleBonus();

		if (random.nextFloat() < bonuspram) {
			addBonus(ResourceManager.IMAGE_BONUS_DOUBLE, BonusTarget.BOUNES_DOUBLE);
		}

		final float hpbonus = level.getHpBonus();
		if (random.nextFloat() < hpbonus) {
			addBonus(ResourceManager.IMAGE_BONUS_HP, BonusTarget.BOUNES_HP);
		}
	}

	@Override
	public void renderAll(ViewHandler handler, Step step, ViewRender canvas) {
		if (level == null) {// game over
			sendMessage(GameActivity.GAME_OVER, titleLayer.getScore(), 0);
			handler.gameOver();
		}

		switch (gameStatus) {
		case STATUS_RUNNING:

			randomBouus();

			float[] averageData = sencorAverage.getAverage();

			background.renderAll(canvas);
			ballLayer.setGravity(
							averageData[0],
							averageData[1]);
			ballLayer.renderAll(canvas);

			titleLayer.renderAll(canvas);
			effectLayer.renderAll(canvas);

			// Runs after the layers have been drawn, so a level change shows up from the next
			// frame.
			checkStatus(handler);
			break;
		case STATUS_BREAK:
			background.renderAll(canvas, false);
			ballLayer.renderAll(canvas, false);
			effectLayer.renderAll(canvas, false);
			titleLayer.renderAll(canvas, false);

			handler.gameOver();
			break;
		}
	}

	private float maxAngle = 0;

	public void startGaming() {
		if (level == null) {
			gameStatus = STATUS_BREAK;
		} else {
			gameStatus = STATUS_RUNNING;
			// Picks an angle in [-maxAngle, maxAngle); nextInt(100) > 50 is true for 49 of the 100
			// values, and subtracting π sends the ball the other way horizontally. With maxAngle
			// π/4 and nextFloat 0.75, the angle is π/8, or π/8 − π when flipped.
			float angle = (float) ((random.nextFloat() * 2 - 1) * maxAngle);
			if (random.nextInt(100) > 50) {
				angle = (float) (angle - Math.PI);
			}
			ballLayer.startMoving(level.getSpeed(), angle);
		}
	}

	/*
	 * Looks the shape up in the shape configuration.
	 * 
	 * @see com.melverio.game.AbstractGameImpl#findShape(int)
	 */
	@Override
	public AbstractShape findShape(final int index) {
		return shapeConf.findShape(index);
	}

	/**
	 * A count of zero alive targets means the level is cleared; otherwise a hidden ball costs one
	 * HP.
	 */
	protected void checkStatus(ViewHandler handler) {
		int alive = ballLayer.getAlive();
		if (alive == 0) {// break through the level
			// keepRunning replays the same Level object, which gets new random positions and a
			// higher stage.
			if (level != null && level.keepRunning()) {
				// The stage is read before nextLevel increments it, so GAME_LEVELUP carries the
				// stage just cleared.
				int stage = titleLayer.getStage();
				nextLevel(level);
				handler.gameOver();

				sendMessage(GameActivity.GAME_LEVELUP, stage, 0);
			} else {

				if (levelManager.hasNext()) {
					int stage = titleLayer.getStage();

					Level preLevel = level;
					level = levelManager.nextLevel();

					// Receives both the finished and the new level, so it runs after the new one
					// is fetched.
					levelManager.releaseLevel(preLevel, level);
					nextLevel(level);

					handler.gameOver();

					sendMessage(GameActivity.GAME_LEVELUP, stage, 0);

				} else {// game over
					// A null level makes startGaming stay in STATUS_BREAK and renderAll send
					// GAME_OVER.
					level = null;
					handler.gameOver();

					sendMessage(GameActivity.GAME_CLEAR, titleLayer
							.getScore(), 0);
				}
			}
		} else {

			boolean visiable = ballLayer.getBallVisiable();
			if (!visiable) {
				looseHp();
				if (titleLayer.getHP() == 0) {// game over

					handler.gameOver();

					sendMessage(GameActivity.GAME_OVER, titleLayer
							.getScore(), 0);
				} else {
					startLevel(level);

					sendMessage(GameActivity.GAME_AGAIN);
				}
			}
		}

	}

	public void looseHp() {
		titleLayer.looseHp();
	}

	public void addHP(float left, float top, int hp) {
		titleLayer.addHp(hp);
		effectLayer.addBonus(left, top, EffectLayer.BONUS_HP);
		sendMessage(GameActivity.TOUCH_BONUS);
	}

	public void doubleScoreMul(float left, float top) {
		titleLayer.doubleMul();
		effectLayer.addBonus(left, top, EffectLayer.BONUS_DOUBLE);
		sendMessage(GameActivity.TOUCH_BONUS);
	}

	public void setScoreMul(int multip) {
		titleLayer.setMultip(multip);
	}

	public void addScore(float left, float top, float degree, int skintId) {
		// The multiplier scales each hit: a basescore of 10 with multiplier 4 adds 40.
		int score = basescore * titleLayer.getMultip();

		titleLayer.addScore(score);

		// The background spans the whole screen while the effect layer is offset by the title bar
		// height, so the same point needs it added here.
		background.addEffect(left, GameConstant.scoreLayerHeight + top, degree, skintId);
		effectLayer.addScore(left, top, score);

		sendMessage(GameActivity.TOUCH_TARGET);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// do nothing, the accuracy is not used
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The second sensor axis is stored first and the first axis, shifted by xSensorAdjustment,
		// second; renderAll passes them to setGravity in that order.
		sencorAverage.putData(event.values[1], event.values[0] - GameConstant.xSensorAdjustment);
	}

	@Override
	public AbstractResourceManager getResmgr() {
		return resMgr;
	}

	/**
	 * Records exactly the fields loadReplay reads back: level, bonuses, hp, score, stage and
	 * multiplier.
	 */
	public synchronized Replay createReplay() {
		Replay r = new Replay();
		r.level = level;		
		r.bonus = ballLayer.getAllBonus();
		r.hp = titleLayer.getHP();
		r.score = titleLayer.getScore();
		r.stage = stage;
		r.multip = titleLayer.getMultip();
		
		return r;
	}

	public int getScore() {
		return titleLayer.getScore();
	}
}
