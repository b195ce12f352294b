package com.melverio.xpong.model;

import static org.junit.Assert.*;

import com.melverio.game.animation.AnimationContext;
import com.melverio.game.animation.Step;
import com.melverio.xpong.GameConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a border throws the ball back, and how tilt moves the borders.
 */
@RunWith(RobolectricTestRunner.class)
public class BorderRulesTest {

	/** The seven DrawAble fields, as context 0 gives them. */
	private static <T extends AnimationContext> T fields(T cell) {
		cell.setData(new int[7]);
		cell.setIndexs(new int[] { 0, 1, 2, 3, 4, 5, 6 });
		return cell;
	}

	@Test
	public void aTouchedBorderThrowsTheBallBackOnceAtItsSpeed() {
		// the right border: its circle's centre lies 18.3 outside the screen
		float centerH = GameConstant.borderRadius - GameConstant.borderHeight;
		Border right = fields(new Border(null, 2, Border.ALINE_Y, centerH, 0));
		right.setLeft(534);
		right.setTop(146);
		Ball ball = fields(new Ball(null, null));
		ball.setSpeed(5);
		ball.setLeft(515);
		ball.setTop(156);

		assertTrue(right.rebound(ball));
		float dx = ball.getLeft() - right.getCenterx();
		float dy = ball.getTop() - right.getCentery();
		assertEquals(GameConstant.minDistance, (float) Math.sqrt(dx * dx + dy * dy), 1e-3f);
		assertEquals(5, (float) Math.hypot(ball.getSpeedx(), ball.getSpeedy()), 1e-3f);
		assertTrue(ball.getSpeedx() < 0 && ball.getSpeedy() > 0);
		// still in contact a step later: no second push
		ball.setLeft(ball.getLeft() + 2);
		assertFalse(right.rebound(ball));
		assertTrue(ball.isKeepTouch(2));
		// beyond the border's reach along its side the touch ends
		ball.setTop(146 + 41);
		assertFalse(right.rebound(ball));
		assertFalse(ball.isKeepTouch(2));
	}

	@Test
	public void tiltIsDampedCappedAndStopsAtTheRange() {
		BorderControl control = fields(new BorderControl(GameConstant.dampParam, 100, 100));
		control.initRange(32.5f, 167.5f, 32.5f, 167.5f);
		control.reset();
		Step step = new Step(50);
		step.setStride(1);
		control.applyAcclerate(2, -50, step);
		assertEquals(2, control.getSpeedx(), 1e-6f);
		assertEquals(101, control.getLeft(), 1e-6f);
		assertEquals(-GameConstant.maxSpeedY, control.getSpeedy(), 1e-6f);
		assertEquals(96, control.getTop(), 1e-6f);
		// damping: the same pull gives less once moving
		control.applyAcclerate(2, 0, step);
		assertEquals(2 + 2 - 0.11f * 2, control.getSpeedx(), 1e-5f);
		for (int i = 0; i < 20; i++) {
			control.applyAcclerate(50, -50, step);
		}
		assertEquals(167.5f, control.getLeft(), 1e-6f);
		assertEquals(32.5f, control.getTop(), 1e-6f);
		assertEquals(0, control.getSpeedx(), 0);
	}
}
