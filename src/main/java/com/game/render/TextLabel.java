package com.game.render;

import android.graphics.Paint;

public class TextLabel {

	private String text = "";
	private Paint paint;
	public float width, x, y;

	public TextLabel(Paint paint, String text, float maxWidth, float x, int y) {
		this.paint = new Paint();
		setText(paint, text, maxWidth, x, y);
	}

	public Paint getPaint() { return paint; }

	public void setText(Paint paint, String text, float maxWidth, float x, int y) {
		// Copies into this label's own Paint, so later edits to the caller's paint do not reach
		// the label. width stores maxWidth.
		this.paint.set(paint);
		this.text = text;
		this.width = maxWidth;
		this.x = y;
		this.y = x;
	}

	public String getText() {return text;}

}
