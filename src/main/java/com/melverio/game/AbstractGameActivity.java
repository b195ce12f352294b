/*
 * Base activity for a full-screen game. It hands each Android lifecycle stage to a view handler
 * and a sound manager, and routes game messages through a Handler. onCreate builds the shared
 * Step, the message handler and the view handler, then marks the create and loading stages. When a
 * GAME_FINISH_LOADING message arrives, handleMessage shows the game view and asks the view handler
 * to initialize resources. Subclasses supply the resource manager, sound manager and loading
 * steps. onPause calls soundmgr directly, so a subclass must assign it first.
 */
package com.melverio.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melverio.game.animation.Step;

public abstract class AbstractGameActivity extends Activity {

	/**
	 * Sent when loading is finished
	 */
	public static final int GAME_FINISH_LOADING = 1;
	/**
	 * Sent when the game is paused
	 */
	public static final int GAME_PAUSE = 2;
	/**
	 * Sent when one game is over.
	 */
	public static final int GAME_OVER = 3;

	protected SharedPreferences preferences = null;
	protected boolean playSound = false;
	protected float logicalWidth;
	protected float logicalHeight;

	protected View loading = null;
	protected GameView gameView = null;
	protected ViewHandler viewhandler = null;
	protected Step step = null;

	// handler deal with game messages;
	protected Handler handler = null;
	protected IGameContext game = null;

	/**
	 * Cleared in handleMessage once loading finishes, so onDestroy stops it only when the activity
	 * is destroyed before that message arrives.
	 */
	protected InitAdapter initer;

	protected SoundManager soundmgr = null;

	protected boolean initWithView = false;
	/**
	 * Set in onDestroy, and reset to false by both onCreate and onResume.
	 */
	protected boolean destroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so it comes right after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Created before the view handler, which receives it and posts game messages through it.
		handler = new MessageHandler(this);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The key comes from GameSettings.soundKey, and sound is on when the key has never been
		// saved.
		playSound = preferences.getBoolean(GameSettings.soundKey, true);

		step = new Step(GameSettings.RADIO);
		viewhandler = new ViewHandler(this, handler, step);
		// The create stage is marked before the loading stage.
		viewhandler.lifecycleOnCreate();

		viewhandler.resourceLoading();
		destroyed = false;

	}

	@Override
	protected void onStart() {
		super.onStart();
		viewhandler.lifecycleOnStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Background music is restarted here only once the view handler reports initialization
		// complete.
		if (viewhandler.isInitOK()) {
			soundmgr.playBackground();
		}

		viewhandler.lifecycleOnResume();
		destroyed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewhandler.lifecycleOnPause();
		soundmgr.endBackground();

	}

	@Override
	protected void onStop() {
		super.onStop();
		viewhandler.lifecycleOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (game != null) {
			game.release();
		}
		if (gameView != null) {
			// Detaching the listeners stops the view from calling back into a destroyed activity.
			gameView.setOnClickListener(null);
			gameView.setOnTouchListener(null);
		}

		if (viewhandler != null) {
			viewhandler.stop();
		}

		if (soundmgr != null) {
			soundmgr.release();
		}
		// After this, getViewHandler returns null.
		viewhandler = null;
		destroyed = true;
		
		if(initer != null) initer.stop();
	}

	protected  void initFont()
	{
		CustomizeFontMgr.init(this, GameSettings.fontFile);
		CustomizeFontMgr.setFont(this);
	}
	
	/**
	 * Stops the view handler and the music without recording a lifecycle stage.
	 */
	protected void pause() {
		viewhandler.stop();
		soundmgr.endBackground();

	}

	public void sendMessage(int msgid, int pramInt1, int pramInt2) {
		// obtainMessage fills what, arg1 and arg2. The message is queued and handled later on the
		// handler's thread, not within this call.
		Message message = handler.obtainMessage(msgid, pramInt1, pramInt2);
		handler.sendMessage(message);
	}

	protected abstract AbstractResourceManager createResMgr();

	protected abstract SoundManager createSoundManager();

	protected abstract void initialize();

	protected abstract void loading();

	protected abstract void initViewRef();

	public ViewHandler getViewHandler() {
		return viewhandler;
	}

	/**
	 * Shows the game view and moves on to resource initialization.
	 */
	protected void showGame() {

		// Any exception from showing the view or initializing resources is printed and swallowed,
		// so message handling carries on.
		try {
			if (gameView != null) {

				gameView.setVisibility(View.VISIBLE);
			}

			// initialize resources.
			if (viewhandler != null) {
				viewhandler.resourceInitialize();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * message handling
	 */
	protected boolean handleMessage(Message msg) {

		boolean fastreturn = false;
		// Returns true only for GAME_FINISH_LOADING. Every other id returns false and is left
		// unhandled here.
		switch (msg.what) {
		case GAME_FINISH_LOADING:
			showGame();
			initer = null;

			fastreturn = true;
			break;

		default:

		}

		return fastreturn;
	}
}
