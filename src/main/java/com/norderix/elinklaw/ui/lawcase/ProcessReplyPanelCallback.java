/*
 * Restores the reply screen when a panel is dismissed. If the detail layout is hidden, it is shown
 * after a slide-in; if a media player exists, playback and its pending hide and update callbacks
 * are stopped and the recording and refreshing flags are set.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.view.View;

import permission.PermissionCallback;

class ProcessReplyPanelCallback implements PermissionCallback{

	final ActivitySydeTraReplyList activity;
	ProcessReplyPanelCallback(final ActivitySydeTraReplyList activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if (activity.getDetailLayout().getVisibility() == View.GONE) {
			activity.getHintLayout().setVisibility(View.GONE);
			activity.getListLayout().startAnimation(activity.getSlideInAnimation());
			activity.getDetailLayout().setVisibility(View.VISIBLE);
		}
		// The player is stopped and released only while playing, and any exception is ignored so
		// that callback removal and the flag updates still run.
		if (activity.getMediaPlayer() != null) {
			try {
				if (activity.getMediaPlayer().isPlaying()) {
					activity.getMediaPlayer().stop();
					activity.getMediaPlayer().release();
				}
			} catch (Exception e) {
			}
			activity.getMainHandler().removeCallbacks(activity.getHideRunnable());
			activity.getUpdateHandler().removeCallbacks(activity.getUpdateRunnable());
			activity.setRecording(true);
			activity.setRefreshing(true);
		}
	}

	@Override
	public void onDenied(boolean hasAlwaysDenied) {
		
	}

}
