/*
 * Base for activity screens. The constructor keeps the activity and its Resources and stores the
 * display density in GameConfig.density. createLayout builds a RelativeLayout root, hands it to
 * the subclass's addContent, then returns it.
 */
package com.game.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.game.zdefense.GameConfig;

public abstract class ActivityLayout {
	protected Activity activity;
	protected Context context;
	protected Resources resources;

	public ActivityLayout(Activity activity) {
		this.context=activity;
		this.activity=activity;
		this.resources=activity.getResources();
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Written globally on every construction, so the last layout created sets the density that
		// every other reader sees.
		GameConfig.density = metrics.density;
	}

	public abstract void addContent(RelativeLayout layout);

	public View createLayout() {
		RelativeLayout layout = new RelativeLayout(context);
		// MATCH_PARENT for both sides, so the root fills the window before subclasses add
		// their content.
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		addContent(layout);
		return layout;
	}
}
