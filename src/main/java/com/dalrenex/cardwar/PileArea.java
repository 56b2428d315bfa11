/*
 * Holds a fixed set of drawing bounds; each field is set once by the constructor, in parameter
 * order, and read directly.
 */
package com.dalrenex.cardwar;

/**
 * The bounds a box is drawn with: position, origin, size, scale and rotation.
 */
public class PileArea {
	public final float x;
	public final float y;
	public final float originX;
	public final float originY;
	public final float width;
	public final float height;
	public final float scaleX;
	public final float scaleY;
	public final float rotation;

	public PileArea(float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		this.x = x;
		this.y = y;
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
	}
}
