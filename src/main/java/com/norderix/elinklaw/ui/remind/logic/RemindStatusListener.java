/*
 * Callback a caller implements to learn that a reminder was marked read or deleted.
 */
package com.norderix.elinklaw.ui.remind.logic;

public interface RemindStatusListener {
	public void read();
	public void onDeleted();
}
