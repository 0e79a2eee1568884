package com.ralvanix.battery.desktop;

/**
 * Which run an item animation belongs to; tells MenuAnimator.restoreItem how to leave the item.
 */
public enum AnimationState {
	/**
	 * OPENING moves the window to its arc place; CLOSING removes it.
	 */
	OPENING, CLOSING
}
