/*
 * Fills the root layout with one GameView that covers the whole parent and carries a fixed id, so
 * the OpenGL surface is the screen's only content.
 */
package com.game.layout;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.game.render.GameView;

public class GameLayout extends ActivityLayout {

	
	public GameLayout(Activity activity) {
		super(activity);
	}

	@Override
	public void addContent(RelativeLayout layout) {
		GameView view = new GameView(context);
		view.setId(0x7f090000);
		layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
