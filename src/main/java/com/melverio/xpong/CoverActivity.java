/*
 * Runs the full-screen title screen with start, resume, options and more-games buttons, plus an ad
 * area that expands downward. On creation it sends one analytics page view unless one was already
 * recorded. The resume button is checked again on each onResume and shown only when the
 * continue-play preference is on and a saved replay exists. Start and resume both open
 * GameActivity and differ only in the resume flag passed with it.
 */
package com.melverio.xpong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melverio.activity.MoreHelper;
import com.melverio.game.ErrorHandler;
import com.melverio.game.PrefferHelper;
import com.melverio.game.utils.AndroidUtil;
import com.melverio.xpong.resume.ReplayUtil;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class CoverActivity extends Activity implements View.OnClickListener{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ErrorHandler.register(this);
        
        // Android requires requestWindowFeature before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        Window window = getWindow(); 
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   
        setContentView(R.layout.cover);
        
        initButtons();
        AdController.initAdArea(this, false);
        
    	// The tracked flag is saved only after a successful dispatch, so a failed send is tried
    	// again on a later launch.
    	if(!AndroidUtil.isGaTracked(this)){
    		trackGA();
    	}
        
    }
	
	/**
	 * Stays null when the page view was already recorded, which is why onDestroy checks it before
	 * stopping.
	 */
	GoogleAnalyticsTracker tracker;
	
	private void trackGA(){
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", this);
		tracker.trackPageView("/");
		boolean tracked = tracker.dispatch();
		if(tracked){
			AndroidUtil.setGaTracked(this);
		}
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(tracker != null){
    		tracker.stop();
    	}
        }
    
    
    protected void initButtons() {
    	addViewClick(R.id.cover_start);
    	addViewClick(R.id.cover_more);
    	addViewClick(R.id.cover_option);
    	addViewClick(R.id.cover_resume);
    	
    	showResumeButton();
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Checking again here lets the button match the current saved state each time this screen
		// returns to the front.
		showResumeButton();
	}
    
    
    private void showResumeButton(){
    	// With the preference off, no replay lookup is made and the button is hidden.
    	boolean continePlay = PrefferHelper.getPreffer(this, GameConstant.continePlay, false);
    	
    	if(continePlay){
	    	boolean isReplayExist = ReplayUtil.isReplayExist();
	
	    	if(isReplayExist){
	    		findViewById(R.id.cover_resume).setVisibility(View.VISIBLE);
	    	}else{
	    		findViewById(R.id.cover_resume).setVisibility(View.GONE);
	    	}
    	}else{
    		findViewById(R.id.cover_resume).setVisibility(View.GONE);
    	}
    }
	
    
	protected void addViewClick(int viewid) {
		View view = findViewById(viewid);
		// findViewById returns null for an id missing from the cover layout, and this line would
		// then throw.
		view.setOnClickListener(this);
	}
	
	
	private void gotoOptions() {
		Intent intent = new Intent(CoverActivity.this, OptionActivity.class);
		startActivity(intent);
	}
	
	private void gotoHelp(){
	}
	
	private void quickStart(boolean resume){
		final Intent intent = new Intent(this, GameActivity.class);
		Bundle bundle = new Bundle();
		// GameActivity reads this boolean under resumeKey: false for a new game, true to resume.
		bundle.putBoolean(GameConstant.resumeKey, resume);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	

	@Override
	public void onClick(View v) {
		// Clicks on ids not listed here are ignored.
		switch (v.getId()){
			case R.id.cover_start:{
				quickStart(false);
				break;
			}
			case R.id.cover_resume:{
				quickStart(true);
				break;
			}
			case R.id.cover_option:{
				gotoOptions();
				break;
			}
			case R.id.cover_more: {
				MoreHelper.showMoreGames(this, AdController.INSTANCE);
				break;
			}
		}
	}

}
