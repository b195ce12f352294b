/*
 * Runs the ball's playfield: each frame it moves a border control by tilt gravity, animates the
 * ball, targets and bonus targets, then resolves collisions and draws borders, targets, bonuses
 * and ball in that order. The field is split into nested zones (a box around live targets, a
 * middle box inset from the edges, the full layer, and outside). preSynModel compares the ball's
 * snapshot and current positions against these zones and replays the frame in substeps when the
 * move is near borders or targets or changes zone. postSynModel snapshots ball and border and
 * rebuilds the target box after a hit. initLevel must run before drawing or animating, because
 * targets starts null.
 */
package com.melverio.xpong.view;

import android.graphics.Rect;
import android.graphics.RectF;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.LimitLinerAnimation;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.geometry.IShape;
import com.melverio.game.geometry.Polygon;
import com.melverio.game.geometry.Shape;
import com.melverio.game.geometry.SmallObjectPool;
import com.melverio.game.geometry.Transform;
import com.melverio.game.geometry.Vector2;
import com.melverio.game.model.Layer;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.skin.SwitchSkin;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.Game;
import com.melverio.xpong.GameConstant;
import com.melverio.xpong.ResourceManager;
import com.melverio.xpong.model.Ball;
import com.melverio.xpong.model.BallSnap;
import com.melverio.xpong.model.Border;
import com.melverio.xpong.model.BorderControl;
import com.melverio.xpong.model.SlowMotion;
import com.melverio.xpong.model.target.BonusTarget;
import com.melverio.xpong.model.target.Target;

import java.util.Iterator;

public class BallLayer extends Layer {

	static public boolean debug = false;

	Rect rect = new Rect(0, 0, 10, 10);

	/**
	 * Slices one frame of ball movement into substeps; built after initBall because it takes the
	 * ball.
	 */
	private SlowMotion substeps = null;

	private float[] shakeconf = null;
	/**
	 * Index of the last keyframe; a fade step runs from shakeconf[index] to shakeconf[index + 1],
	 * so index must stay below this value.
	 */
	private float shakelen = 0;

	private BorderControl border = null;
	private Border borders[] = null;

	private Target[] targets = null;
	private ListBuffer<BonusTarget> bonus = null;
	private ListBuffer<BonusTarget> bonusGc = null;

	private Ball ball = null;
	/**
	 * Becomes true only after a border bounce, and synCenter tests target hits only while it is
	 * true, so targets cannot be hit before the first bounce after reset.
	 */
	private boolean sensitive = false;

	private float gravityX = 0;
	private float gravityY = 0;
	/**
	 * Set by synCenter on any hit and consumed by postSynModel, which rebuilds the target box and
	 * clears it.
	 */
	private boolean reachTarget = false;

	private RectF layerRect = null;
	private RectF visiableRect = null;
	/**
	 * Middle zone, inset 27 from each edge (28 on the left and top); with width 480 it spans x
	 * 28..453.
	 */
	private RectF borderRect = null;
	/**
	 * targetRect is the live target box and spareTargetRect is filled off to the side, then the
	 * two are swapped.
	 */
	private RectF targetRect = null;
	private RectF spareTargetRect = null;
	private Game gameImpl = null;

	/**
	 * Zone codes run from innermost to outermost; getArea tests them in this order, so a point in
	 * both the target box and the middle box counts as AREA_TARGET.
	 */
	public final static int AREA_TARGET = 0;
	public final static int AREA_MIDDLE = 1;
	public final static int AREA_BORDER = 2;
	public final static int AREA_OUTOFSCREEN = 3;

	/**
	 * Modes for updateCenterRect: replace the rect, or grow it to also cover the target.
	 */
	public final static int UNITE_NEW = 0;
	public final static int UNITE_OR = 1;

	public static final int ANIMA_LAMP = 16;
	public static final int ANIMA_EXPLODE = 16;
	public static final int ANIMA_GAINSHP = 17;
	public static final int ANIMA_MULTIP = 18;

	/**
	 * Reused for every shape test and debug draw instead of being created per test;
	 * planetTransform is reset with identity() before each use.
	 */
	private Transform ballTransform = null;
	private Transform planetTransform = null;

	public BallLayer(Game gameImpl, float width, float height) {
		super(gameImpl);

		this.gameImpl = gameImpl;

		this.width = width;
		this.height = height;
		bonus = new ListBuffer<BonusTarget>(10);
		bonusGc = new ListBuffer<BonusTarget>(10);
		float r = GameConstant.ballRadius;
		float border = 27;
		targetRect = new RectF();
		spareTargetRect = new RectF();
		borderRect = new RectF(1 + border, 1 + border, width - border, height - border);
		layerRect = new RectF(0, 0, width, height);
		// The ball still counts as visible until its centre is a full radius past an edge, with
		// one extra unit on the right and bottom.
		visiableRect = new RectF(0 - r, 0 - r, width + r + 1, height + r + 1);
		initBorders();
		initBall();
		substeps = new SlowMotion(ball);
		// alpha keyframes for the blinking of a new bonus
		shakeconf = new float[] { 50.0f, 255.0f, 50.0f, 255.0f, 50.0f, };
		shakelen = shakeconf.length - 1;
		planetTransform = new Transform();
		ballTransform = new Transform();

	}

	private void initBall() {
		FrameSkin ballSkin = new FrameSkin(resmgr.findFrame(ResourceManager.IMAGE_BULLET));
		ball = new Ball(ballSkin, gameImpl.findShape(GameConstant.SHAPE_BALL));
		gamecontext.initWiringContext(ball, GameConstant.TEMPLATE_BALL);
	}

	/**
	 * A point between the middle box and the layer edge gives AREA_BORDER; anything outside the
	 * layer gives AREA_OUTOFSCREEN.
	 */
	private int getArea(float x, float y) {
		return targetRect.contains(x, y) ? AREA_TARGET : borderRect.contains(x, y) ? AREA_MIDDLE : layerRect
				.contains(x, y) ? AREA_BORDER : AREA_OUTOFSCREEN;
	}

	private void initBorders() {
		float bHalfw = GameConstant.borderHalfWidth;
		float bHeight = GameConstant.borderHeight;
		// Passed with opposite signs to opposite borders below.
		float centerH = GameConstant.borderRadius - bHeight;

		Frames fs0 = resmgr.findFrames(ResourceManager.ANIMA_BORDER_NORMAL);
		Frames fs1 = resmgr.findFrames(ResourceManager.ANIMA_BORDER_HIGHLIGHT);
		// The bottom frame's size sets the skin offsets of all four borders.
		Frame bottom = fs0.getFrame(3);
		float imgHalfWidth = bottom.getWidth() / 2;
		float imgHeight = bottom.getHeight();

		// The border control starts at the layer centre; the borders follow its position in
		// runAllAnimas, preSynModel and reset.
		border = new BorderControl(GameConstant.dampParam, width / 2, height / 2);
		gamecontext.initContext(border, GameConstant.ANIMACONTEXT_DRAWABLE);
		border.setLeft(width / 2);
		border.setTop(height / 2);
		// The border control moves in the same range on both axes, inset by half the border width.
		border.initRange(bHalfw, width - bHalfw, bHalfw, height - bHalfw);

		// Index 0 sits at x 0 and 2 at x width and both follow the control's top; 1 sits at y 0
		// and 3 at y height and both follow its left.
		borders = new Border[4];
		SwitchSkin skin = new SwitchSkin(fs0.getFrame(0), fs1.getFrame(0), 0, -imgHalfWidth);
		borders[0] = new Border(skin, 0, 1, -centerH, 0);
		gamecontext.initContext(borders[0], GameConstant.ANIMACONTEXT_DRAWABLE);
		borders[0].setLeft(0);

		SwitchSkin skin1 = new SwitchSkin(fs0.getFrame(1), fs1.getFrame(1), -imgHalfWidth, 0);
		borders[1] = new Border(skin1, 1, 0, 0, -centerH);
		gamecontext.initContext(borders[1], GameConstant.ANIMACONTEXT_DRAWABLE);
		borders[1].setTop(0);

		SwitchSkin skin2 = new SwitchSkin(fs0.getFrame(2), fs1.getFrame(2), -imgHeight, -imgHalfWidth);
		borders[2] = new Border(skin2, 2, 1, centerH, 0);
		gamecontext.initContext(borders[2], GameConstant.ANIMACONTEXT_DRAWABLE);
		borders[2].setLeft(width);

		SwitchSkin skin3 = new SwitchSkin(fs0.getFrame(3), fs1.getFrame(3), -imgHalfWidth, -imgHeight);
		borders[3] = new Border(skin3, 3, 0, 0, centerH);
		gamecontext.initContext(borders[3], GameConstant.ANIMACONTEXT_DRAWABLE);
		borders[3].setTop(height);
	}

	public void setGravity(float accx, float accy) {

		// Signed square keeps the tilt direction while damping small tilts: accx -2 gives -4 / 3.2
		// = -1.25, accx 0.5 gives about 0.078.
		gravityX = (Math.abs(accx) * accx) / 3.2f;
		gravityY = (Math.abs(accy) * accy) / 3.2f;

	}

	@Override
	protected void drawing(ViewRender canvas) {
		// Borders, then targets, then bonuses, with the ball last so it is drawn over everything.
		int len = borders.length;
		int i = 0;
		for (; i < len; i++) {
			renderCell(canvas, borders[i]);
		}

		len = targets.length;
		for (i = 0; i < len; i++) {
			if (targets[i].active)
				renderCell(canvas, targets[i]);

			// Debug mode plots the target's collision vertices after the same rotate and translate
			// that collision tests use.
			if (debug) {
				planetTransform.identity();
				planetTransform.rotate(targets[i].getDegree());
				planetTransform.translate(targets[i].getLeft(), targets[i].getTop());
				Polygon p = (Polygon) targets[i].getShape();
				drawShapePoint(p, planetTransform, canvas, 0xFF00FF00);

			}
		}

		len = bonus.size();
		for (i = 0; i < len; i++) {
			Target target = bonus.get(i);
			if (target.active)
				renderCell(canvas, target);

			if (debug) {
				planetTransform.identity();
				planetTransform.rotate(target.getDegree());
				planetTransform.translate(target.getLeft(), target.getTop());
				AbstractShape shape = target.getShape();
				// A bonus shape may be a compound Shape holding several polygons or a single
				// polygon, so each case is drawn differently.
				if (shape.getType() == IShape.Type.Shape) {
					Shape s = (Shape) shape;
					Polygon[] ps = s.getPolygons();
					for (int j = 0; j < ps.length; j++) {
						drawShapePoint(ps[j], planetTransform, canvas, 0xFFFF0000);
					}

				} else {
					Polygon p = (Polygon) target.getShape();
					drawShapePoint(p, planetTransform, canvas, 0xFFFF0000);
				}

			}
		}

		renderCell(canvas, ball);

	}

	/**
	 * Each vertex is copied into a pooled vector, moved by the transform and plotted as one pixel.
	 */
	private void drawShapePoint(Polygon p, Transform planetTransform, ViewRender canvas, int color) {
		Vector2[] v = p.getVertices();
		for (int j = 0; j < v.length; j++) {
			Vector2 vc = SmallObjectPool.createVector();
			planetTransform.transform(vc.set(v[j]));
			canvas.drawPoint((int) vc.x, (int) vc.y, color);
		}
	}

	/**
	 * Resets ball and borders first, then installs the new targets and builds the target box from
	 * them.
	 */
	public void initLevel(Target[] targets) {
		reset();

		this.targets = targets;
		ListBuffer.release(bonus, bonusGc);
		updateTargetArea();
	}

	/**
	 * Box is the target center plus or minus (max shape distance + ball radius 8), e.g. left 100 and distance
	 * 20 give x 72..128. UNITE_OR grows the existing rect. An inactive target leaves rect
	 * unchanged.
	 */
	private void updateCenterRect(Target target, RectF rect, int unite) {
		// These seeds make minx = min(width, left - border) and maxx = max(0, left + border); with
		// width 480, left 500 and border 20, x becomes 480..520.
		float minx = width;
		float maxx = 0;
		float miny = height;
		float maxy = 0;
		if (target.isActive()) {
			float left = target.getLeft();
			float border = target.getShape().getMaxdistance() + GameConstant.ballRadius;
			if (left - border < minx)
				minx = left - border;

			if (left + border > maxx)
				maxx = left + border;

			float top = target.getTop();
			if (top - border < miny)
				miny = top - border;

			if (top + border > maxy)
				maxy = top + border;

			if (unite == UNITE_NEW)
				rect.set(minx, miny, maxx, maxy);
			else if (unite == UNITE_OR) {
				minx = Math.min(minx, rect.left);
				miny = Math.min(miny, rect.top);
				maxx = Math.max(maxx, rect.right);
				maxy = Math.max(maxy, rect.bottom);

				rect.set(minx, miny, maxx, maxy);
			}
		}
	}

	/**
	 * angle is in radians; the velocity is split into x and y parts and the angle is also stored
	 * in degrees. The snapshots make the next preSynModel start from this position, and all four
	 * keep-touch flags are cleared.
	 */
	public void startMoving(float speed, float angle) {
		ball.setSpeed(speed);
		ball.startMoving((float) (speed * Math.cos(angle)), (float) (speed * Math.sin(angle)));
		ball.setAngle((float) Math.toDegrees(angle));
		ball.takeSnap();
		border.takeSnap();

		for (int i = 0; i < 4; i++) {
			ball.setKeepTouch(i, false);
		}

	}

	@Override
	protected void runAllAnimas() {
		// The border control moves first so the ball and the four borders use this frame's control
		// position.
		border.applyAcclerate(gravityX, gravityY, step);
		runCellAnimas(ball);
		borders[0].applyY(border.getTop());
		borders[2].applyY(border.getTop());
		borders[1].applyX(border.getLeft());
		borders[3].applyX(border.getLeft());
		int len = targets.length;
		for (int i = 0; i < len; i++) {
			runCellAnimas(targets[i]);
		}

		// Inactive bonuses go to bonusGc for reuse; active ones run their animations, count down
		// their stride and step through the fade keyframes.
		Iterator<BonusTarget> bitor = bonus.iterator();
		while (bitor.hasNext()) {
			BonusTarget t = bitor.next();
			if (!t.active) {
				bitor.remove();
				bonusGc.add(t);
			} else {
				t.runAnimas(this, gamecontext, step);

				// The stride is stored only while it stays positive. With 30 left and a step
				// stride of 16 it becomes 14; on the next frame 14 - 16 = -2 is not stored, and
				// that negative local value lets the first fade step end.
				float stride = t.getStride() - step.getStride();
				if (stride > 0) {
					t.setStride(stride);
				}

				// Channel 0 holds the fade started by startFading.
				AnimationStub stub = t.getAnima(0);
				if (!stub.isRunning()) {
					int index = t.getFadingIndex();
					if (index == 0 && stride > 0) {
						// the first fade step waits until the remaining stride runs out
					} else {
						index++;
						// With five keyframes, steps 0..3 run and reaching 4 deactivates the
						// bonus, records the time and recycles it.
						if (index < shakelen) {
							startFading(t, index);
						} else {
							t.active = false;
							t.lastactive = System.currentTimeMillis();
							bitor.remove();
							bonusGc.add(t);
						}
					}

				}

			}
		}
	}

	/**
	 * For each border: a border the ball keeps touching loses that flag once an earlier border
	 * already bounced in this call and the ball's snapshot is farther than minDistanceSqur from
	 * it. Borders that bounce or are still touched are switched on, and any bounce enables target
	 * hits.
	 */
	private void synBorder() {
		int len = borders.length;
		int bounceCount = 0;
		for (int i = 0; i < len; i++) {

			BallSnap snap = ball.getSnap();
			boolean keepTouch = ball.isKeepTouch(i);
			if (keepTouch && bounceCount > 0) {
				if (borders[i].getDistance(snap.snapLeft, snap.snapTop) > GameConstant.minDistanceSqur) {
					ball.setKeepTouch(borders[i].getIndex(), false);
				}
			}

			boolean bound = borders[i].rebound(ball);
			if (bound) {
				borders[i].on();
				bounceCount++;
			} else if (ball.isKeepTouch(i)) {
				borders[i].on();
			}
		}
		if (bounceCount > 0)
			sensitive = true;

	}

	/**
	 * The ball's transform only translates, while each active target and bonus is rotated and
	 * translated. Every overlapping one in this substep receives onTouch, and reachTarget tells
	 * postSynModel to rebuild the target box.
	 */
	private void synCenter() {
		if (sensitive) {

			ballTransform.identity();
			ballTransform.translate(ball.getLeft(), ball.getTop());

			int len = targets.length;
			for (int i = 0; i < len; i++) {
				if (targets[i].isActive()) {

					planetTransform.identity();
					planetTransform.rotate(targets[i].getDegree());
					planetTransform.translate(targets[i].getLeft(), targets[i].getTop());

					boolean cross = gameImpl.detect(ball.getShape(), ballTransform, targets[i].getShape(),
							planetTransform);

					if (cross) {
						targets[i].onTouch(gameImpl);

						reachTarget = true;
					}
				}
			}

			len = bonus.size();
			for (int i = 0; i < len; i++) {
				Target target = bonus.get(i);
				if (target.active) {
					planetTransform.identity();
					planetTransform.rotate(target.getDegree());
					planetTransform.translate(target.getLeft(), target.getTop());

					boolean cross = gameImpl.detect(ball.getShape(), ballTransform, target.getShape(), planetTransform);

					if (cross) {
						target.onTouch(gameImpl);

						reachTarget = true;
					}

				}
			}
		}
	}

	@Override
	protected void preSynModel() {
		// Substeps run when either end of the move is in the target or border zone, or when the
		// zone changes. When neither end is in those two zones, all keep-touch flags are cleared;
		// a middle to out-of-screen move clears them and still replays.
		int startArea = getArea(ball.getSnap().snapLeft, ball.getSnap().snapTop);

		int endArea = getArea(ball.getLeft(), ball.getTop());

		boolean syn = false;
		if (startArea == AREA_TARGET || endArea == AREA_TARGET) {
			syn = true;
		}
		if (!syn) {
			if (startArea == AREA_BORDER || endArea == AREA_BORDER) {
				syn = true;
			}
			if (!syn) {

				for (int i = 0; i < 4; i++) {
					ball.setKeepTouch(i, false);
				}
			}
		}

		if (!syn && startArea != endArea) {
			syn = true;

		}

		if (syn) {
			// Example: speed 10 times stride 2 over a substep distance of 4 gives 5 substeps; the
			// minimum of 1 keeps the offset division below valid.
			int steps = Math.round((ball.getSpeed() * step.getStride()) / GameConstant.substepDistance);
			if (steps <= 0)
				steps = 1;
			substeps.setSteps(steps);
			substeps.load(step);

			// The border is rewound to its snapshot and then advanced by one share per substep, so
			// border and ball move in step during the replay.
			float offsetx = (border.getLeft() - border.snap.snapLeft) / steps;
			float offsety = (border.getTop() - border.snap.snapTop) / steps;

			border.restoreSnap();

			while (substeps.hasNext()) {
				substeps.netxSlide();

				border.takeSnap();
				border.offsetBase(offsetx, offsety);
				borders[0].applyY(border.getTop());
				borders[2].applyY(border.getTop());
				borders[1].applyX(border.getLeft());
				borders[3].applyX(border.getLeft());

				// Each substep checks the zone at its own position; the middle and out-of-screen
				// zones need no collision work.
				int area = getArea(ball.getLeft(), ball.getTop());
				switch (area) {
				case AREA_BORDER:
					synBorder();
					break;
				case AREA_TARGET:
					synCenter();
					break;
				default:
					break;
				}
			}

			substeps.finish();
		}
	}

	/**
	 * Unites all active targets and bonuses into the spare rect and then swaps it in, so
	 * targetRect keeps its old box until the swap. If nothing is active, the spare rect keeps
	 * whatever box it last held and that box is swapped in.
	 */
	private void updateTargetArea() {
		int len = targets.length;
		boolean first = true;
		int i = 0;
		for (; i < len; i++) {
			if (targets[i].active) {
				if (first) {
					updateCenterRect(targets[i], spareTargetRect, UNITE_NEW);
					first = false;
				} else
					updateCenterRect(targets[i], spareTargetRect, UNITE_OR);
			}
		}

		len = bonus.size();
		for (i = 0; i < len; i++) {
			if (bonus.get(i).active) {
				if (first) {
					updateCenterRect(bonus.get(i), spareTargetRect, UNITE_NEW);
					first = false;
				} else
					updateCenterRect(bonus.get(i), spareTargetRect, UNITE_OR);
			}
		}

		RectF temp = spareTargetRect;
		spareTargetRect = targetRect;
		targetRect = temp;

		reachTarget = false;

	}

	@Override
	protected void postSynModel() {
		// These snapshots are the start positions the next preSynModel compares against.
		ball.takeSnap();
		border.takeSnap();

		if (reachTarget) {
			updateTargetArea();
		}
	}

	/**
	 * Counts active non-null targets; 0 before initLevel.
	 */
	public int getAlive() {
		if (targets != null) {
			int count = 0;
			int len = targets.length;
			for (int i = 0; i < len; i++) {
				if (targets[i] != null && targets[i].isActive())
					count++;
			}
			return count;
		} else
			return 0;
	}

	@Override
	public void reset() {
		ball.reset();
		ball.setLeft(width / 2);
		ball.setTop(height / 2);
		ball.takeSnap();

		border.takeSnap();
		border.reset();
		for (int i = 0; i < 4; i++) {
			borders[i].reset();
		}
		borders[0].applyY(border.getTop());
		borders[2].applyY(border.getTop());
		borders[1].applyX(border.getLeft());
		borders[3].applyX(border.getLeft());
		sensitive = false;
	}

	public void restartLevel() {
	}

	public boolean getBallVisiable() {
		return visiableRect.contains(ball.getLeft(), ball.getTop());
	}

	/**
	 * Reuses a recycled bonus when one exists, otherwise creates and wires a new one. The target
	 * box grows at once so the new bonus can be hit this frame, and fading starts at keyframe 0.
	 */
	public void addBonus(BonusTarget tempBonus) {

		BonusTarget b;
		if (bonusGc.size() > 0) {
			b = bonusGc.removeLast();
			b.init(tempBonus);

			Frame f = resmgr.findFrame(tempBonus.getSkinId());
			b.getSkin().init(f);

			b.active = true;
			b.setFadingIndex(0);
		} else {
			b = new BonusTarget();
			gamecontext.initWiringContext(b, GameConstant.TEMPLATE_FADINGDRAWABLE);

			b.init(tempBonus);

			FrameSkin skin = new FrameSkin(resmgr.findFrame(tempBonus.getSkinId()));
			skin.alineCenter();
			b.setSkin(skin);
		}

		AbstractShape shape = gamecontext.findShape(GameConstant.SHAPE_STAR);
		b.setShape(shape);

		bonus.add(b);
		updateCenterRect(b, targetRect, UNITE_OR);
		startFading(b, 0);
	}

	/**
	 * Same reuse path as addBonus, but it restores saved state and starts animation channel 0
	 * directly instead of starting a fade from keyframe 0.
	 */
	public void restoreBonus(BonusTarget tempBonus) {
		BonusTarget b;
		if (bonusGc.size() > 0) {
			b = bonusGc.removeLast();
			b.restore(tempBonus);

			Frame f = resmgr.findFrame(tempBonus.getSkinId());
			b.getSkin().init(f);

			b.active = true;
			b.setFadingIndex(0);

		} else {
			b = new BonusTarget();
			gamecontext.initWiringContext(b, GameConstant.TEMPLATE_FADINGDRAWABLE);

			b.restore(tempBonus);

			FrameSkin skin = new FrameSkin(resmgr.findFrame(tempBonus.getSkinId()));
			skin.alineCenter();
			b.setSkin(skin);

		}

		AbstractShape shape = gamecontext.findShape(GameConstant.SHAPE_STAR);
		b.setShape(shape);

		bonus.add(b);
		updateCenterRect(b, targetRect, UNITE_OR);
		b.startAnima(0);
	}

	/**
	 * index must be at most shakelen - 1 so index + 1 is in range. For 50 to 255 the speed is
	 * positive and for 255 to 50 it is negated; equal keyframes start no animation.
	 */
	public void startFading(BonusTarget t, int index) {
		t.setFadingIndex(index);
		float startAlpha = shakeconf[index];
		float endAlpha = shakeconf[index + 1];
		if (endAlpha != startAlpha) {
			float speed = GameConstant.bonusFadingSpeed;
			if (endAlpha < startAlpha)
				speed = -speed;

			t.setAlpha(startAlpha);
			LimitLinerAnimation.start(t, 0, startAlpha, endAlpha, speed);
		}
	}

	/**
	 * Copies the live bonuses into a new array, so changes to the array do not touch the list.
	 */
	public BonusTarget[] getAllBonus() {
		int len = bonus.size();
		BonusTarget barr[] = new BonusTarget[len];
		for (int i = 0; i < len; i++) {
			barr[i] = bonus.get(i);
		}
		return barr;
	}
}
