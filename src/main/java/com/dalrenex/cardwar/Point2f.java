/*
 * Mutable float pair holding a position for drawing text on screen.
 */
package com.dalrenex.cardwar;

public class Point2f {
	public float x;
	public float y;
	
	public Point2f(float _x, float _y) {
		x = _x;
		y = _y;
	}
	
	public void set(float _x, float _y) {
		x = _x;
		y = _y;
	}
}
