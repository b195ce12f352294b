/*
 * Holds game-wide static settings: fixed constants plus mutable values such as screen size, scale
 * and opacity, the font asset path and the sound preference key.
 */
package com.melverio.game;

public class GameSettings {

	
	public static final boolean debug = false;
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public static final float GAME_PHYSICAL_WIDTH = 320.0f;
	
	public static final int RADIO = 50;
	
	public static float scale=1.0f;
	
	

	public static int opacity = 255;
	
	public static String fontFile = "fonts/AGENCYR.TTF";
	
	public static String soundKey = "Sound";
	
	
}
