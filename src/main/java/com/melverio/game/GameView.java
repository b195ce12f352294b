package com.melverio.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface a game is drawn on. It hands its surface to the ViewHandler of the activity it is
 * inflated in, whenever its window becomes visible and the handler is not bound to it, so the
 * handler hears of the surface again after surfaceDestroyed has let it go.
 */
public class GameView extends SurfaceView {

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == VISIBLE) {
			ViewHandler viewhandler = ((AbstractGameActivity) getContext()).getViewHandler();
			if (viewhandler != null && viewhandler.surfaceview != this) {
				viewhandler.rebind(this, getHolder());
				getHolder().addCallback(viewhandler);
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
