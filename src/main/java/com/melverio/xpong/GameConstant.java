/*
 * Holds fixed tuning values for the pong game: ball and border sizes in logical units, speed
 * limits, collision distances, HUD margins, fade and shake speeds, animation and shape ids, and
 * the keys GameActivity uses for its preference and intent extra. Inherited GameSettings fields
 * such as scale, screenWidth and screenHeight are assigned by GameActivity.initialize.
 */
package com.melverio.xpong;

import com.melverio.game.GameSettings;

public class GameConstant extends GameSettings  {
	public static final float tipsFadingSpeed = -10f;
	public static final float tipsFloatingSpeed = -2f;
	public static final float bonusFadingSpeed = 17f;

	public static final float maxSpeedX = 10f;
	public static final float maxSpeedY = 8f;
	public static final float ballRadius = 8f;
	
	public static final float targetAreaRadius = 85f;
	
	public static final float hpMarginRight = 30f;
	public static final float hpPadding = 2f;
	public static final float scoreMarginLeft = 15f;
	public static final float scoreMargin = 130f;
	public static final float scoreLayerHeight = 27f; 

	public static final float borderWidth = 65f;
	/**
	 * 65 / 2 = 32.5.
	 */
	public static final float borderHalfWidth = borderWidth / 2;
	public static final float borderHeight = 19f;
	public static final float borderRadius = 37.29605f;
	/**
	 * 37.29605 + 8 = 45.29605, so minDistanceSqur is about 2051.73, letting distance checks
	 * compare squares without a square root.
	 */
	public static final float minDistance = (borderRadius + ballRadius);
	public static final float substepDistance = 3.5f;
	public static final float minDistanceSqur = (minDistance * minDistance);  
	public static final float invalideDistanceSqur = 2151.7322f;
	public static final float borderRSqur = 1390.9954f;
	public static final int borderHightLight = 4;
	
	 
	/**
	 * 8 + 32.5 = 40.5.
	 */
	public static final float projectionHalfWidth = ballRadius + borderHalfWidth;
	public static final float dampParam =  0.11F;  
	public static final float xSensorAdjustment = 1.25f;
	
	public static final float[] shakeconf = new float[]{0, 3f, -3f, 3f, -3f};
	public static final float[] shakeSpeed = new float[]{2f, 2f, 2f, 2f};
	
	public static final int backGroundFadeSpeed = -8;
	public static final float backGroundanimaSpeed = 0.6f;
	
	public static final int ANIMACONTEXT_DRAWABLE = 0;
	
	public static final int ANIMACONTEXT_DRAWABLE3D = 1;
	
	
	public static final int ANIMACONTEXT_FADING = 4;
	
	public static final int TEMPLATE_SHAKEFADE = 0;
	
	
	public static final int TEMPLATE_BALL = 1;
	
	public static final int TEMPLATE_SHOWFRAMES = 2;
	
	public static final int TEMPLATE_SCOREFLOATING = 3;
	
	public static final int TEMPLATE_FRAMEDRAWABLE = 4;
	
	public static final int TEMPLATE_FADINGDRAWABLE = 5;
	
	
	/**
	 * saveGame treats full HP with a zero score as a game not yet played.
	 */
	public static final int maxHP = 5;
	
	public static final int SHAPE_BALL = 0;
	
	public static final int SHAPE_PLANET = 1;
	
	public static final int SHAPE_STAR = 2;

	public static final String replayFile = "/data/data/com.melverio.xpong/replay.data";
	
	/**
	 * Preference key, not final; GameActivity sets it true in onCreate and false on game over,
	 * clear, or when an untouched game is paused.
	 */
	public static String continePlay = "continuePlay";
	
	/**
	 * Intent extra key that GameActivity reads in onCreate to decide whether to restore the saved
	 * replay.
	 */
	public static String resumeKey = "resume";
}
