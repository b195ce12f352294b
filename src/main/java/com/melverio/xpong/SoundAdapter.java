/*
 * Wraps SoundManager as one shared player for four effects, which the constructor loads by passing
 * their raw ids to init. getInstance builds a player when there is none or the last one was
 * released; otherwise it only updates the voiced flag. releaseIns frees the player, so the next
 * getInstance call builds a fresh one.
 */
package com.melverio.xpong;

import android.content.Context;

import com.melverio.game.SoundManager;

public class SoundAdapter extends SoundManager {

	/**
	 * Each value is a position in the effects array built in the constructor.
	 */
	public static final int SOUND_BONUS = 0;
	public static final int SOUND_TARGET = 1;
	public static final int SOUND_LEVELUP = 2;
	public static final int SOUND_BUTTON = 2;
	public static final int SOUND_GAMEOVER = 3;

	private static SoundAdapter instance = null;

	protected SoundAdapter(){
		
	}
	
	/**
	 * Set true once the constructor loads the effects and false by release, so getInstance
	 * replaces a released instance even when releaseIns was not used.
	 */
	private boolean avaiable = false;

	public SoundAdapter(Context context, final boolean sound) {
		super(context);
		this.sound = sound;
		avaiable = true;
		
		int[] effects = {  R.raw.bonus,
				R.raw.target,
				R.raw.levelup,
				R.raw.gameover };

		init(effects, null);
	}

	public static SoundAdapter getInstance(Context context, boolean sound) {
		if (instance == null || !instance.avaiable) {
			instance = new SoundAdapter(context, sound);
		}else{
			// The XOR is true only when the current flag and the requested one differ.
			if(instance.isVoiced() ^ sound){
				instance.setVoiced(sound);
			}
		}
		return instance;
	}

	public static void releaseIns(){
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
	
	public void playBonus(){
		playEffect(SOUND_BONUS);
	}
	
	public void playTarget(){
		playEffect(SOUND_TARGET);
	}
	
	public void playLevelup(){
		playEffect(SOUND_LEVELUP);
	}
	
	@Override
	public void playGameover(){
		playEffect(SOUND_GAMEOVER);
	}

	@Override
	public void release() {
		super.release();
		avaiable = false;
	}

}
