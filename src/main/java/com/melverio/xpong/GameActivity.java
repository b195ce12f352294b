/*
 * Runs the game screen: onCreate wires the views and starts an InitAdapter on its own thread, and
 * loading() builds the sound, resources and Game, registers Game for accelerometer events and
 * reads any saved Replay. initialize() runs once when the view is ready; it sizes logical
 * coordinates, either restores the replay or starts the first level, and then shows the
 * tap-to-start overlay. Messages from Game reach handleMessage, which shows the game-over or
 * level-up popup or plays a sound, and button clicks in onClick resume play, navigate away or
 * submit the score. onPause calls saveGame, which uses the resume and started flags and the
 * continuePlay preference to decide whether progress is written.
 */
package com.melverio.xpong;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melverio.activity.MoreHelper;
import com.melverio.game.AbstractGameActivity;
import com.melverio.game.GameView;
import com.melverio.game.InitAdapter;
import com.melverio.game.PrefferHelper;
import com.melverio.game.SoundManager;
import com.melverio.game.geometry.SmallObjectPool;
import com.melverio.game.view.Frames;
import com.melverio.score.ScoreUtil;
import com.melverio.score.Storage;
import com.melverio.xpong.apis.ImageTextView;
import com.melverio.xpong.resume.Replay;
import com.melverio.xpong.resume.ReplayUtil;

import java.io.IOException;

public class GameActivity extends AbstractGameActivity implements OnClickListener {
	/**
	 * Message codes that handleMessage checks after the superclass declines a message; handler is
	 * passed into Game in loading().
	 */
	public static final int GAME_LEVELUP = 16;
	public static final int GAME_AGAIN = 17;
	public static final int GAME_CLEAR = 18;
	public static final int TOUCH_BONUS = 19;
	public static final int TOUCH_TARGET = 20;

	/**
	 * Score server address passed to ScoreUtil.redirectToSubmit in submit().
	 */
	private static String  SERVER = "http://score-server.example/score";
	
	/**
	 * Shared overlay container, made visible with every popup and hidden again when the
	 * tap-to-start or level-up popup closes.
	 */
	private View popupWrap = null;
	
	private View gameOverView = null;
	private ImageView levelupEffect = null;
	private View levelupView = null;
	private ImageTextView levelupStage = null;
	private ImageTextView gameOverScore = null;
	private ImageView gameoverEffect = null;
	private View gameTabStart = null;
	
	/**
	 * Read from the launching intent; when true and a replay was loaded, initialize restores it
	 * instead of starting the first level.
	 */
	private boolean resume = false;
	
	/**
	 * Set when the player taps start, so that a resumed session may overwrite the saved replay in
	 * saveGame.
	 */
	private boolean started = false;
	
	/**
	 * Stays null if ReplayUtil.load throws in loading().
	 */
	private Replay replay = null;
	
	private SensorManager sensorMgr = null;
	private Sensor sensor = null;
	
	private Game gameImpl = null;
	private SoundAdapter soundAdapter = null;
	protected ResourceManager resourceMgr = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
		
        initFont();
        
        initViewRef();
        
        // Marked true on entry; game over, clear and an untouched game on pause set it back to
        // false.
        PrefferHelper.pubPreffer(this, GameConstant.continePlay, true);
        
        resume = getIntent().getExtras().getBoolean(GameConstant.resumeKey);
        
        // Pool set up here and released in onDestroy.
        SmallObjectPool.initialize(40, false);
		  	  
        // initer is kept in the inherited field and run on a separate thread instead of the UI
        // thread.
        initer = new InitAdapter(this);
        (new Thread(initer)).start();
        
        AdController.initAdArea(this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Progress is considered for saving each time the activity leaves the foreground.
		saveGame();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// initWithView becomes true only inside initialize, so checkStatus is never called on a
		// game that has not been set up.
		if(initWithView) {
			gameImpl.checkStatus(viewhandler);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// sensorMgr stays null if loading() never ran, so there is no listener to remove.
		if(sensorMgr != null) {
			sensorMgr.unregisterListener(gameImpl, sensor);
		}
		
		SmallObjectPool.release();
	}
	
	@Override
	public ResourceManager createResMgr() {
		ResourceManager res = new ResourceManager(getResources());
		res.loadResources();
		return res;
	}

	@Override
	public SoundManager createSoundManager() {
		 // The adapter is kept in its own field so that handleMessage and the popups can play
		 // specific effects.
		 soundAdapter = new SoundAdapter(this, playSound);
		 return soundAdapter;
	}

	@Override
	protected void initViewRef() {
		gameView = (GameView)findViewById(R.id.game_view);
		
		loading = findViewById(R.id.game_loading);

		popupWrap = findViewById(R.id.gamebreak);

		gameTabStart = findViewById(R.id.tabstart);
		
		levelupView = findViewById(R.id.levelup);
		levelupStage = (ImageTextView)findViewById(R.id.clear_stage);
		

		gameOverView = findViewById(R.id.gameover);
		gameOverScore = (ImageTextView)findViewById(R.id.gameover_score);
		// All six buttons route to onClick, which switches on the view id.
		setOnClickListener(R.id.game_submit);
		setOnClickListener(R.id.game_back);
		setOnClickListener(R.id.game_tabstart);
		setOnClickListener(R.id.levelup_next);
		setOnClickListener(R.id.levelup_back);
		setOnClickListener(R.id.game_more);
		
		gameoverEffect = (ImageView)findViewById(R.id.gameover_effect);
		// Both effects get the explosion animation as background; showGameOver and showNextLevel
		// cast getBackground() to AnimationDrawable and depend on this.
		gameoverEffect.setBackgroundResource(R.anim.explosion);
		levelupEffect = (ImageView)findViewById(R.id.clear_effect);
		levelupEffect.setBackgroundResource(R.anim.explosion);
	}
	
	private void setOnClickListener(int viewId){
		findViewById(viewId).setOnClickListener(this);
	}
	

	@Override
	protected void loading() {
		
		// Sound and resources come first because the Game constructor takes resourceMgr; game is
		// assigned only after Game.loading has run.
		soundmgr = createSoundManager();
		resourceMgr = createResMgr();
		gameImpl = new Game(resourceMgr, handler, step);
		gameImpl.loading(getResources());
		game = gameImpl;

		
		sensorMgr = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// gameImpl itself is the listener; it is unregistered in onDestroy.
		sensorMgr.registerListener(gameImpl, sensor, SensorManager.SENSOR_DELAY_GAME);
	
		
		Frames bigNumber = resourceMgr.findFrames(ResourceManager.ANIMA_BIGNUMBER);
		
		// Both number views get their frames before any setNumber call in showGameOver or
		// showNextLevel.
		gameOverScore.initialize(bigNumber, -18f, 10);
		
		Frames smallNumber = resourceMgr.findFrames(ResourceManager.ANIMA_SMALLNUMBER); 
		levelupStage.initialize(smallNumber, -6f, 10);
		
		// On either exception replay stays null, so initialize falls back to firstLevel.
		try {
			replay = ReplayUtil.load();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}


	private void saveGame() {
		try {
			// Rendering is stopped before the replay snapshot is taken.
			viewhandler.stop();
			Replay r = gameImpl.createReplay();
			// An untouched game is not saved: for example hp 5 (maxHP) with score 0 only clears
			// continuePlay.
			if(r.hp == GameConstant.maxHP && r.score == 0) {
				PrefferHelper.pubPreffer(GameActivity.this, GameConstant.continePlay, false);
			}
			else if(!resume || started ) {
				try {
					ReplayUtil.save(r);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// The superclass gets the message first; if it handles it, nothing here runs.
		if (super.handleMessage(msg)) {
			return true;
		}
		switch(msg.what) {
        case GAME_OVER:
        	// Game over and clear take the same path: continuePlay is cleared and arg1 is shown as
        	// the final score.
        	PrefferHelper.pubPreffer(GameActivity.this, GameConstant.continePlay, false);
        	
        	showGameOver(msg.arg1);
        	
            break;
        case GAME_AGAIN:
        	showTabStart();
        	
            break;
        case GAME_LEVELUP:
        	showNextLevel(msg.arg1);
        	
            break; 
        case GAME_CLEAR:
        	PrefferHelper.pubPreffer(GameActivity.this, GameConstant.continePlay, false);
        	
        	showGameOver(msg.arg1);
        	
        	
            break;
        case TOUCH_BONUS:
        	soundAdapter.playBonus();
        	
            break;
            
        case TOUCH_TARGET:    
        	soundAdapter.playTarget();
        	
            break;
        }
		// Returns false even for the codes handled above.
		return false;
	}
	
	private void showGameOver(int score) {
		AnimationDrawable explosion =(AnimationDrawable)gameoverEffect.getBackground();
		// Stopping before starting replays the explosion from its first frame, since start() has
		// no effect on an AnimationDrawable that is already running.
		explosion.stop();
		explosion.start();
		gameOverScore.setNumber(score);
		gameOverView.setVisibility(View.VISIBLE);
		popupWrap.setVisibility(View.VISIBLE);
		soundAdapter.playGameover();
	}

	private void showNextLevel(int stage) {
		AnimationDrawable explosion =(AnimationDrawable)levelupEffect.getBackground();
		// Here the explosion restarts only after the popup is visible.
		explosion.stop();
		
		levelupStage.setNumber(stage);
		
		levelupView.setVisibility(View.VISIBLE);
		popupWrap.setVisibility(View.VISIBLE);
		explosion.start();
		
		soundAdapter.playLevelup();
	}
	
	@Override
	protected void initialize() {
		// initWithView makes this one-time setup even if initialize is called again.
		if(!initWithView) {
			initWithView = true;
			
			// logical height is fixed at 320, width follows the view's aspect ratio
			GameConstant.scale = gameView.getHeight() / GameConstant.GAME_PHYSICAL_WIDTH;
			
			logicalHeight = GameConstant.GAME_PHYSICAL_WIDTH;
			// Example: a 1280x640 view with the 320 height gives scale 2 and logicalWidth 1280 / 2
			// + 1 = 641; the int casts below truncate any fraction.
			logicalWidth = gameView.getWidth() / GameConstant.scale + 1;
			
			GameConstant.screenWidth = (int) logicalWidth;
			GameConstant.screenHeight = (int) logicalHeight;
			
			gameImpl.initialize();
			
			// Needs both the resume flag and a replay that loaded; otherwise a fresh first level
			// starts.
			if(resume && replay != null) {
				translate(replay);
				gameImpl.loadReplay(replay);
			}
			else {
				gameImpl.firstLevel();
			}		
			soundmgr.playBackground();
			
			// The view handler is bound only after the level or replay is in place, then the
			// loading view is hidden.
			viewhandler.bind(game, GameConstant.scale);		
			viewhandler.resourceReady();

			loading.setVisibility(View.INVISIBLE);
			
			
			// Play does not begin until the player taps the start overlay.
			showTabStart();
		}
	}

	public void translate(Replay replay) {
	}
	
	private void showTabStart() {
		popupWrap.setVisibility(View.VISIBLE);
		gameTabStart.setVisibility(View.VISIBLE);
		
		Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		// A repeat count of 2 plays the one-second fade three times.
		anim.setRepeatCount(2);
		anim.setDuration(1000L);
		gameTabStart.startAnimation(anim);
	}
	
	private void hideTabStart() {
		popupWrap.setVisibility(View.INVISIBLE);
		// The tab view is removed from layout (GONE) while the wrapper is only made invisible.
		gameTabStart.setVisibility(View.GONE);
	}
	
	private void hideNextLevel() {
		popupWrap.setVisibility(View.INVISIBLE);
		levelupView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.levelup_back:
			// Both back buttons open the cover screen and finish this activity, so it does not
			// stay on the back stack; onPause still runs saveGame.
			case R.id.game_back: {
				Intent intent = new Intent(GameActivity.this, CoverActivity.class);
				startActivity(intent);
				finish();
				break;
			}
			case R.id.game_more:{
				MoreHelper.showMoreGames(this, AdController.INSTANCE);
				break;
			}
			case R.id.game_tabstart:{
				hideTabStart();
				
				started = true;
				
				gameImpl.startGaming();
				
				viewhandler.gameRunning();
		
				break;
			}
			case R.id.levelup_next:{
				// Continuing after a level-up resumes play without touching started.
				hideNextLevel();
				
				gameImpl.startGaming();
				
				viewhandler.gameRunning();
				
				break;
			}
			
			case R.id.game_submit: {
				submit();
				break;
			}
			
		}
	}
	
	
	/**
	 * The current score is stored locally first and then the score submission screen is opened.
	 */
	private void submit() {
		int scoreGains = gameImpl.getScore();
		Storage.saveLastScore(this, scoreGains);
		ScoreUtil.redirectToSubmit(this, AdController.INSTANCE, true, SERVER, false);
	}
	
}
