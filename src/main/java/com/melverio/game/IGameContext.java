/*
 * Contract the game logic offers to activity and view code. It covers rendering each frame,
 * posting game messages, sharing the Step, releasing and ending the game, looking up shapes,
 * setting up animation contexts and exposing the resource manager.
 */
package com.melverio.game;

import com.melverio.game.animation.AnimationContext;
import com.melverio.game.animation.Step;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.view.ViewRender;

public interface IGameContext{

	
	public void renderAll(ViewHandler viewhandler, Step step, ViewRender render);
	
	
	
	public void sendMessage(int msgid, int pramInt1, int pramInt2) ;

	public void sendMessage(int msgid) ;
	
	
	public Step getStep();
	
	public void setStep(Step step) ;

	public void release();
	
	public void gameOver();
	
	
	public AbstractShape findShape(int index);
	
	public void initContext(AnimationContext context, int contextid);
	
	public void initWiringContext(AnimationContext context, int wiringid);
	
	public AbstractResourceManager getResmgr();
}
