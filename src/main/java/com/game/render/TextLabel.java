package com.game.render;

import android.graphics.Paint;

public class TextLabel {

	private String text = "";
	private Paint paint;
	public float width, row, height;

	public TextLabel(Paint paint, String text, float width, float height, int row) {
		this.paint = new Paint();
		setText(paint, text, width, height, row);
	}

	public Paint getPaint() { return paint; }

	public void setText(Paint paint, String text, float width, float height, int row) {
		// Copies into this line's own Paint, so later edits to the caller's paint do not reach
		// the line.
		this.paint.set(paint);
		this.text = text;
		this.width = width;
		this.row = row;
		this.height = height;
	}

	public String getText() {return text;}

}
