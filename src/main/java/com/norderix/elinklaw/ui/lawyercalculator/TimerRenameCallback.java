/*
 * Finishes a rename once the store's name check answers. True saves the renamed bean, refreshes
 * the rows and closes the dialog. False puts the old name back and leaves the dialog open. The
 * null checks skip all of this once the activity has released its list or store.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import listener.AuditPowerListener;

class TimerRenameCallback implements AuditPowerListener {
	final TimerNameConfirmListener listener;
	final String oldTimerName;

	TimerRenameCallback(final TimerNameConfirmListener listener, final String oldTimerName) {
		this.listener = listener;
		this.oldTimerName = oldTimerName;
	}

	@Override
	public void onResult(Object o) {
		if (listener.item != null && ActivityLogTimer.getTimerList(listener.adapter.getActivity()) != null) {
			if (listener.dialog != null && ActivityLogTimer.getTimerDao(listener.adapter.getActivity()) != null) {
				if ((Boolean) o) {
					ActivityLogTimer.getTimerDao(listener.adapter.getActivity()).updateTimer(listener.adapter.getActivity(), listener.item);
					ActivityLogTimer.getAdapter(listener.adapter.getActivity()).notifyDataSetChanged();
					listener.dialog.dismiss();
				} else {
					// The bean is in the same list the rows draw from, so restoring the name
					// undoes the rename shown in the list.
					if (oldTimerName != null) {
						listener.item.setTimerName(oldTimerName);
					}
				}
			}
		}
	}
}
