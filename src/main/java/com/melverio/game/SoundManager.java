/*
 * Plays a looping background track from an asset through a MediaPlayer, and short effects through
 * a SoundPool, both on the music stream. The sound flag gates all playback. backgroundPlaying
 * records that background music was requested, so repeated playBackground calls start it only once
 * until endBackground clears the flag.
 */
package com.melverio.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class SoundManager {
	
	
	protected boolean sound = true;
	protected boolean backgroundPlaying = false;
	
	protected MediaPlayer player;
	
	protected SoundPool  soundPool;
	protected int[] soundids = null;

	protected SoundManager() {
	}
	
	
	protected Context context;
	
	
	public SoundManager(Context context) {
		
		this.context = context.getApplicationContext();
	}
	

	public SoundManager(Context context, int effects[], String bgsound) {
		this.context = context.getApplicationContext();
		init(effects, bgsound);
	}
	
	
	
	public void init(int effects[], String bgsound) {
		if(bgsound!=null){
			// A failure opening or setting up the track is printed, and playBackground later skips
			// a null player.
			try{
			AssetManager asmgr = context.getAssets();
			
			
			AssetFileDescriptor afd = asmgr.openFd(bgsound);
			
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());  
			afd.close();
			player.setLooping(true);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		

		
		int len = effects.length;
		
		// The pool allows as many simultaneous streams as there are effects. soundids[i] is the
		// pool id for effects[i], so playEffect takes positions in that array.
		soundPool = new SoundPool(len, AudioManager.STREAM_MUSIC, 0);
		context = context.getApplicationContext();
		soundids = new int[len];
		for(int i=0;i<len;i++)
		{
			soundids[i] = soundPool.load(context, effects[i], 1);
		}
		
		
	}
	
    public void playEffect(int soundIndex){
        if (isVoiced()) {
        	float vol = getVolume();
        	// Plays at the same fixed volume on both channels, with priority 1, no repeats and
        	// normal rate.
        	soundPool.play(soundids[soundIndex], vol, vol, 1, 0, 1f);
        }
    }

	
    
    
    public void endBackground() {
        // When muted, only the flag is cleared. An exception from stop is ignored.
        if (!isVoiced()) {
        	backgroundPlaying = false;
			return;
		}
        if(player!=null){
        	 try{
            if(player.isPlaying())
            	player.stop();
        	 }catch(Exception e)
        	 {
        	 }
                 
        }
       
        
        backgroundPlaying = false;
    }
    

	public void playGameover() {
	}

    public void playBackground() {
		if (!backgroundPlaying) {
			// The flag is set even when muted or when there is no player, so nothing retries until
			// endBackground clears it.
			backgroundPlaying = true;

			if (!isVoiced()||player==null) {
				return;
			}
			try{
				// prepare runs before each start because a stopped MediaPlayer must be prepared
				// again before it can play.
				player.prepare();
				player.start();
			}
			catch(IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			
		}
	}

	protected float getVolume() {
		return 0.5f;
	}

	public void release() {
		if(player!=null){
			player.stop();
			player.release();	
		}		
		soundPool.release();
	}
	
	
	public boolean isVoiced()
	{
		return this.sound;
	}
	
	
	/**
	 * Changing the flag does not stop music that is already playing.
	 */
	public void setVoiced(boolean voice)
	{
		this.sound = voice;
	}
}
