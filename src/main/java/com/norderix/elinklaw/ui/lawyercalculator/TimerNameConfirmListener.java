/*
 * Handles the rename dialog's confirm button. An empty name gets a toast and the dialog stays
 * open. Otherwise the new name is set on the bean at once and checked with the store, and the old
 * name is passed on so TimerRenameCallback can restore it if the check fails.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.sqlite.timer.LogTimerBean;
import com.norderix.elinklaw.util.ToastUtil;

class TimerNameConfirmListener implements View.OnClickListener {
	final ActivityLogTimer.TimerListAdapter adapter;

	final LogTimerBean item;

	final Dialog dialog;

	TimerNameConfirmListener(final ActivityLogTimer.TimerListAdapter adapter, final LogTimerBean item, final Dialog dialog) {
		this.adapter = adapter;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (item != null && dialog != null) {
			String newName = ((TextView) dialog
					.findViewById(R.id.et_name_of_timer))
					.getText().toString();
			if (TextUtils.isEmpty(newName)) {
				ToastUtil.showShortText(v.getContext(),
						adapter.getActivity().getString(R.string.toast_plz_name_for_timer));
				System.gc();
			} else {
				// The bean is renamed before the check so the store checks the new name.
				String old = item.getTimerName();
				item.setTimerName(newName);
				ActivityLogTimer.getTimerDao(adapter.getActivity()).checkTimerNameExists(
						adapter.getActivity(), item, new TimerRenameCallback(this, old));
			}
		}
	}
}
