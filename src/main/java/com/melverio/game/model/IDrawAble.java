/*
 * Per-cell rendering contract a layer calls in order: preDrawing, then transform, then drawing.
 */
package com.melverio.game.model;

import com.melverio.game.IGameContext;
import com.melverio.game.view.ViewRender;

public interface IDrawAble {	
	public void preDrawing(IGameContext gameContext, Layer layer);
	public void transform(ViewRender canvas);
	public void drawing(ViewRender canvas);	
		
}
