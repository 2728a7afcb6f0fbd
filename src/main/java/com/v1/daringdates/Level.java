/*
 * Holds a level's state as read at one moment; it has no setters, so LevelsFragment reads the
 * whole list from ProductsManager again to see changes.
 */
package com.v1.daringdates;

/**
 * One level of a gender's list, with its rate (0 when never rated) and whether it is complete.
 */
public class Level {
	private int number;
	private int rate;
	private boolean complete;

	public Level(int number, int rate, boolean complete) {
		this.number = number;
		this.rate = rate;
		this.complete = complete;
	}

	public int getNumber() {
		return number;
	}

	public int getRate() {
		return rate;
	}

	public boolean isComplete() {
		return complete;
	}
}
