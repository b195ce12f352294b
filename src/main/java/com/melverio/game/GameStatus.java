/*
 * Tracks whether a game may run, using five independent status slots: resource preparation,
 * activity lifecycle, user pause, game state and surface view availability. Each setter writes one
 * slot and then calls synGameStatus, which subclasses implement to react to the change.
 * readyForRunning is true only when every slot holds its running value. Those values are
 * preparation OK, lifecycle at onResume, user resumed, game running and view available.
 */
package com.melverio.game;

public abstract class GameStatus {

	
	public static final int PREPARE_LOADING = 0x11;
	public static final int PREPARE_INITIALIZE = 0x12;
	public static final int PREPARE_OK = 0x13;
	
	public static final int LIFECYCLE_ONCREATE = 0x20;
	public static final int LIFECYCLE_ONSTART = 0x21;
	public static final int LIFECYCLE_ONRESUME = 0x22;
	public static final int LIFECYCLE_ONPAUSE = 0x23;
	public static final int LIFECYCLE_ONSTOP = 0x24;
	
	public static final int USER_PAUSE = 0x41;
	public static final int USER_RESUME = 0x42;
	
	public static final int GAME_RUNNING = 0x81;
	public static final int GAME_GAMEOVER = 0x82;
	
	
	public static final int VIEW_AVAIABLE = 1;
	public static final int VIEW_UNAVAIABLE = 2;
	
	
	public static final int STATUS_PREPARE = 0;
	public static final int STATUS_LIFECYCLE = 1;
	public static final int STATUS_USER= 2;
	public static final int STATUS_GAME= 3;
	public static final int STATUS_SURFACEVIEW= 4;
	public static final int STATUS_MAX = 5;
	
	
	

	/**
	 * status is indexed by the STATUS_ constants. priority lists those indexes in the order
	 * readyForRunning checks them.
	 */
	protected int[] status = null;
	protected int[] priority = null;
	
	public GameStatus()
	{
		status = new int[STATUS_MAX];
		priority = new int[] {
				STATUS_SURFACEVIEW,
				STATUS_GAME,
				STATUS_USER,
				STATUS_LIFECYCLE,
				STATUS_PREPARE
				};
		// The start values are loading, created, user resumed, running and view unavailable.
		// readyForRunning therefore stays false until the view, lifecycle and preparation slots
		// advance.
		initStatus();
	}
	
	protected void initStatus()
	{
		status[STATUS_PREPARE] = PREPARE_LOADING;
		status[STATUS_LIFECYCLE] = LIFECYCLE_ONCREATE;
		status[STATUS_USER] = USER_RESUME;
		status[STATUS_GAME] = GAME_RUNNING;
		status[STATUS_SURFACEVIEW] = VIEW_UNAVAIABLE;
	}
	
	protected boolean isStatusOK(int stat)
	{
		boolean res = false;
		switch(stat)
		{
		case STATUS_PREPARE:
			res = isInitOK();
			break;
		case STATUS_LIFECYCLE:
			res = isLefeCycleOK();
			
			break;
		case STATUS_USER:
			res = isUserOK();
			break;
		case STATUS_GAME:
			res = isGameOK();
			break;
		case STATUS_SURFACEVIEW:
			res = isSurfaceViewOK();
			break;
		
		}
		return res;
	}
	
	public boolean isSurfaceViewOK()
	{
		return status[STATUS_SURFACEVIEW] == VIEW_AVAIABLE;
	}
	
	public boolean isInitOK()
	{
		return status[STATUS_PREPARE] == PREPARE_OK;
	}
	
	protected boolean isGameOK()
	{
		return status[STATUS_GAME]==GAME_RUNNING;
		
	}
	
	protected boolean isUserOK()
	{

		return status[STATUS_USER]==USER_RESUME;
		
	}
	
	protected boolean isLefeCycleOK()
	{
		return status[STATUS_LIFECYCLE]==LIFECYCLE_ONRESUME;
		
	}
	
	
	
	public boolean readyForRunning()
	{
		// Stops at the first failing slot in priority order: with the view unavailable it returns
		// false without checking the rest. All five must pass, so the order only changes which
		// check runs first.
		boolean ready = true;
		for(int i=0;i<STATUS_MAX;i++)
		{
			if(!isStatusOK(priority[i]))
			{
				ready = false;
				break;
			}
			
		}
		return ready;
	}
	
	
	
	public void resourceLoading()
	{
		status[STATUS_PREPARE] = PREPARE_LOADING;
		synGameStatus();
	}
	
	public void resourceInitialize()
	{
		status[STATUS_PREPARE] = PREPARE_INITIALIZE;
		synGameStatus();
	}
	
	
	
	public void resourceReady()
	{
		status[STATUS_PREPARE] = PREPARE_OK;
		synGameStatus();
	}
	
	public void userResume()
	{
		status[STATUS_USER] = USER_RESUME;
		synGameStatus();
	}
	
	public void userPause()
	{
		status[STATUS_USER] = USER_PAUSE; 
		
		synGameStatus();
		
	}
	
	public void gameOver()
	{
		status[STATUS_GAME] = GAME_GAMEOVER;
		synGameStatus();
	}
	
	public void gameRunning()
	{
		status[STATUS_GAME] = GAME_RUNNING;
		synGameStatus();
	}
	

	public void lifecycleOnCreate()
	{
		status[STATUS_LIFECYCLE] = LIFECYCLE_ONCREATE;
		synGameStatus();
	}
	
	public void lifecycleOnStart()
	{
		status[STATUS_LIFECYCLE] = LIFECYCLE_ONSTART;
		synGameStatus();
	}
	
	
	public void lifecycleOnStop()
	{
		status[STATUS_LIFECYCLE] = LIFECYCLE_ONSTOP;
		synGameStatus();
	}
	

	public void lifecycleOnPause()
	{
		status[STATUS_LIFECYCLE] = LIFECYCLE_ONPAUSE;
		synGameStatus();
	}
	
	public void lifecycleOnResume()
	{
		status[STATUS_LIFECYCLE] = LIFECYCLE_ONRESUME;
		synGameStatus();
	}
	
	
	
	/**
	 * Restores the constructor's values but, unlike the setters, does not call synGameStatus.
	 */
	public void reset()
	{
		initStatus();
	}
	
	public int getStatus(int idx)
	{
		return status[idx];
	}
	
	/**
	 * Called after each setter's write, with the new value already stored.
	 */
	public abstract void synGameStatus();
	
}
