/*
 * Shows the replies of one progress segment and lets the user send, delete and play them.
 * onResume, and every successful send or delete, refills cellItems in place; that is the list the
 * adapter draws through ProcessReplyItemRenderer. The renderer routes row touches to onTouch,
 * which hit-tests the raw touch point against the row's inner views to pick delete, attachment,
 * read count, audio, or menu toggle. onPause sends the ids of replies the renderer collected as
 * read and stops playback. The static currentActivity lets notification code reload or scroll this
 * screen when it shows the matching segment.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReply;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyItem;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyReadItem;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivityLawcaseReplyNoReplyMemeber;
import com.norderix.elinklaw.ui.tools.ActivityMP3Recorder;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.audio.AudioRoundImgView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件进度的回复列表（"caseId", "ywcpId"）：文字、附件和语音回复，已读成员，发送文字回复，添加附件和录音。
 * The row renderer and the audio listeners of this package work on the state kept here; the
 * static accessors below are their way in.
 */
public class ActivitySydeTraReplyList extends MainBaseActivity implements View.OnClickListener, View.OnTouchListener {

	/** Views of one reply row, built in code by ProcessReplyItemRenderer. */
	class CellViewHolder {
		RelativeLayout contentLayout;
		AbsListView.LayoutParams swipeLayoutParams;
		LinearLayout leftLayout;
		RelativeLayout cellRoot;
		RelativeLayout swipeContent;
		LinearLayout timeLayout;
		CircleImageView avatarImage;
		MyTextView nameText;
		TextView stateText;
		RelativeLayout attachmentLayout;
		LinearLayout bottomLayout;
		TextView dateText;
		TextView contentText;
		ImageView statusIcon;
		TextView durationText;
		TextView titleText;
		ImageView playIcon;
		LinearLayout audioLayout;
		LinearLayout menuLayout;
		/**
		 * Views built in code for this row; renderAttachmentsInto adds each file line, and onTouch
		 * searches the entries whose parent is audioLayout.
		 */
		List<View> cellLists;
		/**
		 * Index into cellItems; onTouch checks it against the list size before use.
		 */
		int position;
	}

	/**
	 * The latest created instance, set in onCreate and cleared in onDestroy only if no newer
	 * instance replaced it.
	 */
	private static ActivitySydeTraReplyList currentActivity;

	private String caseId;
	private String ywcpId;
	/**
	 * The adapter receives this same list object in onCreate, which is why loadReplies clears and
	 * refills it instead of assigning a new list.
	 */
	private List<ResponseSydeTraReplyItem> cellItems = new ArrayList<ResponseSydeTraReplyItem>();
	/**
	 * Reply ids gathered by the renderer; markRead empties the list each time it sends them.
	 */
	private final List<String> cprIds = new ArrayList<String>();
	private final List<RelativeLayout> rowLayouts = new ArrayList<RelativeLayout>();
	private final List<LinearLayout> itemLayouts = new ArrayList<LinearLayout>();
	private CallbackListAdapter<ResponseSydeTraReplyItem> adapter;
	private ListView listView;
	private TextView topTitleView;
	private View detailLayout;
	private View hintLayout;
	private View listLayout;
	private EditText replyEdit;
	private Animation slideInAnimation;

	// audio playback state, shared with the Audio* listeners
	private MediaPlayer mediaPlayer;
	/**
	 * Both handlers run on the main looper, so posted runnables may touch views from any calling
	 * thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Handler updateHandler = new Handler(Looper.getMainLooper());
	private TextView playTimeView;
	private AudioRoundImgView voiceImageView;
	private View currentItemView;
	/**
	 * -1 means no row is playing; onPause resets it to that value.
	 */
	private int currentPlayingIndex = -1;
	private boolean cellExpanded;
	private boolean recording = true;
	private boolean refreshing = true;
	private int scrollOffset;
	private int clickCount;
	/**
	 * Length of the current clip in seconds, the base of the countdown in updateRunnable.
	 */
	private long lastTime;
	private long lastRequestTime;
	private Drawable idleIcon;
	private Drawable playingIcon;
	private Drawable mediumIdleDrawable;
	private Drawable mediumPlayingDrawable;

	/** Hides the input hint once a clip starts playing. */
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			if (hintLayout != null) {
				hintLayout.setVisibility(View.GONE);
			}
		}
	};

	/** Counts the remaining play time down in the row's time label once a second. */
	private final Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying() && playTimeView != null) {
					// The position is in milliseconds and lastTime in seconds; for example, 75 s
					// at 12500 ms gives 75 - 12 = 63, shown as "01:03", and the result is clamped
					// to 0 at the end.
					long left = Math.max(0, lastTime - mediaPlayer.getCurrentPosition() / 1000);
					playTimeView.setText(String.format("%02d:%02d", left / 60, left % 60));
					// The runnable reposts itself only while playing, so the chain ends on its own
					// when playback stops; an exception from a released player also ends it
					// quietly.
					updateHandler.postDelayed(this, 1000L);
				}
			} catch (Exception e) {
			}
		}
	};

	public static ActivitySydeTraReplyList getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sydetra_reply_list);
		ActionBarUtils_New actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getResources().getString(R.string.title_reply_content));
		// Registered before the extras are read, so notification code can find this screen from
		// now on.
		currentActivity = this;
		caseId = getIntent().getStringExtra("caseId");
		ywcpId = getIntent().getStringExtra("ywcpId");

		topTitleView = (TextView) findViewById(R.id.tv_time);
		listLayout = findViewById(R.id.list_layout);
		hintLayout = findViewById(R.id.memo_hint);
		detailLayout = findViewById(R.id.bottom_layout);
		replyEdit = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.record_dialog_start_record_btn).setOnClickListener(this);
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_ani_enter);
		idleIcon = getResources().getDrawable(R.drawable.voice_off_state_background);
		// The medium drawables are the same Drawable instances as the small icons.
		mediumIdleDrawable = idleIcon;
		playingIcon = getResources().getDrawable(R.drawable.voice_on_state_background);
		mediumPlayingDrawable = playingIcon;

		listView = (ListView) findViewById(R.id.lvCommonList);
		// Rows are drawn by the renderer from cellItems; this activity is both its context and its
		// touch listener.
		adapter = new CallbackListAdapter<ResponseSydeTraReplyItem>(cellItems, new ProcessReplyItemRenderer(this));
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume brings in replies added from the attachment and recorder
		// screens opened below.
		loadReplies();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unread ids are sent before playback is stopped.
		markRead();
		// Stops a clip that is still playing; the released player is not used again.
		new ProcessReplyPanelCallback(this).onDismiss();
		// Clearing the player makes hasMediaPlayer false, so the next tap starts from a fresh
		// player.
		mediaPlayer = null;
		currentPlayingIndex = -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An older instance destroyed after a newer one was created leaves the newer registration
		// in place.
		if (currentActivity == this) {
			currentActivity = null;
		}
		// Drops pending hide and countdown runnables so none of them touches views after destroy.
		mainHandler.removeCallbacksAndMessages(null);
		updateHandler.removeCallbacksAndMessages(null);
	}

	private RequestSydeTra newRequest() {
		RequestSydeTra request = new RequestSydeTra();
		request.setCaseID(caseId);
		request.setYwcpID(ywcpId);
		return request;
	}

	private void loadReplies() {
		TaskRequest<RequestSydeTra, ResponseSydeTraReply> task = new TaskRequest<RequestSydeTra, ResponseSydeTraReply>(0, this,
				new TaskCallback<RequestSydeTra, ResponseSydeTraReply>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraReply> result) {
						// A null record list keeps the rows shown now, while an empty one clears
						// them.
						if (result != null && result.getBusinessObj() != null
								&& result.getBusinessObj().getRecord_list() != null) {
							cellItems.clear();
							cellItems.addAll(result.getBusinessObj().getRecord_list());
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public TaskResult<ResponseSydeTraReply> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchReplyList(params, ActivitySydeTraReplyList.this);
					}
				});
		task.setParams(newRequest());
		TaskExecutor.getInstance().execute(task);
	}

	/** Sends one request whose reply only needs a success check, then reloads the replies. */
	private void sendAndReload(final RequestSydeTra request, final boolean reply) {
		ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
		TaskRequest<RequestSydeTra, ResponseObject> task = new TaskRequest<RequestSydeTra, ResponseObject>(0, this,
				new TaskCallback<RequestSydeTra, ResponseObject>() {
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						// Success is only a case-insensitive "true" in mgid; a reply that fails
						// with a business object shows the server message.
						if (result != null && result.getBusinessObj() != null
								&& "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							// Only a sent reply clears the input box; a delete leaves it as it is.
							if (reply) {
								replyEdit.setText("");
							}
							loadReplies();
						} else if (result != null && result.getBusinessObj() != null) {
							ProgressDialogUtil.getInstance().showToast(ActivitySydeTraReplyList.this,
									result.getBusinessObj().getMsg());
						}
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestSydeTra params) {
						// The same flag chooses both the service call and the input clearing
						// above: true sends a reply and false deletes one.
						return reply ? ServiceSydeTra.getInstance().sendReply(params, ActivitySydeTraReplyList.this)
								: ServiceSydeTra.getInstance().deleteReply(params, ActivitySydeTraReplyList.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	/** Tells the server which replies were shown unread; the renderer collected their ids. */
	private void markRead() {
		if (cprIds.isEmpty()) {
			return;
		}
		final RequestSydeTra request = newRequest();
		// The ids are joined with commas, so for example "a1" and "b2" become "a1,b2".
		request.setCpr_ids(TextUtils.join(",", cprIds));
		// The list is cleared before sending, so each batch goes out once from here whatever the
		// result.
		cprIds.clear();
		TaskRequest<RequestSydeTra, ResponseObject> task = new TaskRequest<RequestSydeTra, ResponseObject>(0, this,
				new TaskCallback<RequestSydeTra, ResponseObject>() {
					// The server's answer to the read marking is not inspected.
					@Override
					public void onResult(TaskResult<ResponseObject> result) {
					}

					@Override
					public TaskResult<ResponseObject> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().markRepliesRead(params, ActivitySydeTraReplyList.this);
					}
				});
		task.setParams(request);
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onClick(View v) {
		// The Bundle is built for every click, but only the add and recorder screens receive it.
		Bundle bundle = new Bundle();
		bundle.putString("caseId", caseId);
		bundle.putString("ywcpId", ywcpId);
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_send:
			// Emptiness is tested on the trimmed text, but the text is sent untrimmed.
			if (StringUtils.isEmpty(replyEdit.getText().toString().trim())) {
				ProgressDialogUtil.getInstance().showToast(this, getString(R.string.toast_plz_key_in_reply_content));
				break;
			}
			RequestSydeTra request = newRequest();
			request.setCpr_detail(replyEdit.getText().toString());
			sendAndReload(request, true);
			break;
		case R.id.add:
			// New replies from the attachment screen appear through the reload in onResume.
			CommonUtils.startActivityWithBundle(this, ActivitySydeTraReply.class, bundle);
			break;
		case R.id.record_dialog_start_record_btn:
			CommonUtils.startActivityWithBundle(this, ActivityMP3Recorder.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Row touches: the renderer makes the row's inner views unclickable and routes the row's touches
	 * here. A tap on the delete button of an open row deletes the reply, a tap on the audio or the
	 * read count runs its click listener, any other tap opens or closes the row's menu.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every non-UP event and every touch on a view without a holder is consumed too, so the
		// ListView never handles row touches itself.
		if (event.getAction() != MotionEvent.ACTION_UP || !(v.getTag() instanceof CellViewHolder)) {
			return true;
		}
		CellViewHolder holder = (CellViewHolder) v.getTag();
		// A holder can carry a position from before the list shrank; such touches are ignored.
		if (holder.position < 0 || holder.position >= cellItems.size()) {
			return true;
		}
		ResponseSydeTraReplyItem item = cellItems.get(holder.position);
		View delete = holder.menuLayout.findViewById(R.id.listview_law_case_process_btn_plugin_cell_delete_btn);
		// The delete button counts only while the row's menu is open, even if the touch lands on
		// its area.
		if (item.getCellOpenState() && isHit(delete, event)) {
			RequestSydeTra request = newRequest();
			request.setCprID(item.getCpr_id());
			sendAndReload(request, false);
		} else if (isHit(holder.attachmentLayout, event)) {
			holder.attachmentLayout.performClick();
		} else if (isHit(holder.contentText, event)) {
			holder.contentText.performClick();
		} else {
			// Only views placed directly in the audio layout act as audio targets; the first one
			// hit wins.
			for (View cell : holder.cellLists) {
				if (cell.getParent() == holder.audioLayout && isHit(cell, event)) {
					cell.performClick();
					return true;
				}
			}
			// Any other tap flips the row's open state, and the whole list is redrawn to show it.
			item.setCellOpenState(!item.getCellOpenState());
			adapter.notifyDataSetChanged();
		}
		return true;
	}

	private static boolean isHit(View view, MotionEvent event) {
		// A view that is missing, not visible, or not attached to a shown hierarchy is never hit.
		if (view == null || view.getVisibility() != View.VISIBLE || !view.isShown()) {
			return false;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The left and top edges are inclusive and the right and bottom edges exclusive; for
		// example, a 50x40 view at (100,200) takes x 149 but not 150.
		return event.getRawX() >= location[0] && event.getRawX() < location[0] + view.getWidth()
				&& event.getRawY() >= location[1] && event.getRawY() < location[1] + view.getHeight();
	}

	/** One line per attachment file; a tap opens the file's URL. */
	public void renderAttachmentsInto(LinearLayout layout, List files, String cprId, String canset, List<View> cellLists) {
		// Clearing first keeps a recycled row from collecting a second set of file lines.
		layout.removeAllViews();
		for (Object file : files) {
			// Each element must be a ResponseSydeTraReplyFileItem, or the cast throws
			// ClassCastException.
			final ResponseSydeTraReplyFileItem fileItem = (ResponseSydeTraReplyFileItem) file;
			TextView fileView = new TextView(this);
			fileView.setText(fileItem.getCpa_file_name());
			// setPadding takes pixels, so the gap does not scale with screen density.
			fileView.setPadding(0, 4, 0, 4);
			fileView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A file without a URL does nothing on tap.
					if (!StringUtils.isEmpty(fileItem.getCpa_file_url())) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileItem.getCpa_file_url())));
					}
				}
			});
			layout.addView(fileView);
			// The file line is recorded with the row's views so the row can find it later.
			cellLists.add(fileView);
		}
	}

	/** Shows the playing icon on the row that is playing and the idle icon on the others. */
	public void forwardAudioProgress(AudioRoundImgView stateView, long durationSec) {
		boolean playing = false;
		for (ResponseSydeTraReplyItem item : cellItems) {
			// playing ends up true only when some reply is in playing state and stateView is the
			// voice view registered for the current clip; for example, a row other than the
			// playing one gets the off icon.
			if (item.getPlayingState()) {
				playing = stateView == voiceImageView;
			}
		}
		stateView.setImageResource(playing ? R.drawable.voice_on_state_background : R.drawable.voice_off_state_background);
	}

	/** "75" gives 75; "75.6" gives 76; an empty or unreadable value gives 0. */
	public long parseDurationSec(String time) {
		if (StringUtils.isEmpty(time)) {
			return 0;
		}
		try {
			return Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
			try {
				// The fallback rounds half up through Math.round, so "75.5" gives 76.
				return Math.round(Double.parseDouble(time.trim()));
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	/** Opens the read and unread members of one reply. */
	public void forwardReplyData(String cprId, ArrayList<ResponseSydeTraReplyReadItem> readList) {
		Intent intent = new Intent(this, ActivityLawcaseReplyNoReplyMemeber.class);
		intent.putExtra("cprId", cprId);
		// A null read list is replaced by an empty one, so the member screen always receives a
		// list.
		intent.putParcelableArrayListExtra("readList", readList == null ? new ArrayList<ResponseSydeTraReplyReadItem>() : readList);
		startActivity(intent);
		// Closes any loading dialog the caller left open before the member screen appears.
		ProgressDialogUtil.getInstance().dismissLoadingDialogs();
	}

	// ===== used by NotificationIntentFactory when a reply of an open segment is pushed =====

	public boolean canScroll() {
		// False once the activity is finishing or before the list view exists, so callers can test
		// it before scrolling.
		return !isFinishing() && listView != null;
	}

	public void reloadReplies(String caseId, String ywcpId) {
		// The reload happens only when the pushed ids match this segment; TextUtils.equals counts
		// two nulls as equal.
		if (TextUtils.equals(caseId, this.caseId) && TextUtils.equals(ywcpId, this.ywcpId)) {
			loadReplies();
		}
	}

	public void scrollToTop(String caseId, String ywcpId) {
		if (TextUtils.equals(caseId, this.caseId) && TextUtils.equals(ywcpId, this.ywcpId)) {
			// setSelection jumps to the first row without animation.
			listView.setSelection(0);
		}
	}

	// ===== accessors of the row renderer and the panel callback =====

	public List<ResponseSydeTraReplyItem> getCellItems() {
		return cellItems;
	}

	public void setReplies(List<ResponseSydeTraReplyItem> replies) {
		cellItems = replies;
	}

	public List<String> getCprIds() {
		return cprIds;
	}

	public List<RelativeLayout> getRowLayouts() {
		return rowLayouts;
	}

	public List<LinearLayout> getItemLayouts() {
		return itemLayouts;
	}

	/**
	 * This is the index of the playing row, -1 when none.
	 */
	public int getSelectedIndex() {
		return currentPlayingIndex;
	}

	/** The audio view of the row that is playing, kept so a rebind shows the same view. */
	public View getCurrentItemView() {
		return currentItemView;
	}

	public View getDetailLayout() {
		return detailLayout;
	}

	public View getHintLayout() {
		return hintLayout;
	}

	public View getListLayout() {
		return listLayout;
	}

	public Animation getSlideInAnimation() {
		return slideInAnimation;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	public Handler getUpdateHandler() {
		return updateHandler;
	}

	public Runnable getHideRunnable() {
		return hideRunnable;
	}

	public Runnable getUpdateRunnable() {
		return updateRunnable;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	// ===== static accessors of the audio listeners =====

	static List<ResponseSydeTraReplyItem> getCellItems(ActivitySydeTraReplyList activity) {
		return activity.cellItems;
	}

	static Runnable getHideRunnable(ActivitySydeTraReplyList activity) {
		return activity.hideRunnable;
	}

	static Runnable getUpdateRunnable(ActivitySydeTraReplyList activity) {
		return activity.updateRunnable;
	}

	static Handler getMainHandler(ActivitySydeTraReplyList activity) {
		return activity.mainHandler;
	}

	static Handler getUpdateHandler(ActivitySydeTraReplyList activity) {
		return activity.updateHandler;
	}

	static MediaPlayer getMediaPlayer(ActivitySydeTraReplyList activity) {
		return activity.mediaPlayer;
	}

	/**
	 * Storing a player here makes hasMediaPlayer true and lets updateRunnable count down from it.
	 */
	static void setMediaPlayer(ActivitySydeTraReplyList activity, MediaPlayer player) {
		activity.mediaPlayer = player;
	}

	static TextView getTopTitleView(ActivitySydeTraReplyList activity) {
		return activity.topTitleView;
	}

	/** True while a player exists: a tap then stops the current clip and starts the tapped one. */
	static boolean hasMediaPlayer(ActivitySydeTraReplyList activity) {
		return activity.mediaPlayer != null;
	}

	/**
	 * Delegates to the instance parser, so the same empty and fractional rules apply.
	 */
	static long parseDurationSec(ActivitySydeTraReplyList activity, String time) {
		return activity.parseDurationSec(time);
	}

	static long getLastTime(ActivitySydeTraReplyList activity) {
		return activity.lastTime;
	}

	static void setLastTime(ActivitySydeTraReplyList activity, long time) {
		activity.lastTime = time;
	}

	static void setLastRequestTime(ActivitySydeTraReplyList activity, long time) {
		activity.lastRequestTime = time;
	}

	static void setPlayTimeView(ActivitySydeTraReplyList activity, TextView view) {
		activity.playTimeView = view;
	}

	static void setVoiceImageView(ActivitySydeTraReplyList activity, AudioRoundImgView view) {
		activity.voiceImageView = view;
	}

	static void setCurrentItemView(ActivitySydeTraReplyList activity, View view) {
		activity.currentItemView = view;
	}

	static void setCurrentPlayingIndex(ActivitySydeTraReplyList activity, int index) {
		activity.currentPlayingIndex = index;
	}

	static void setCellExpanded(ActivitySydeTraReplyList activity, boolean expanded) {
		activity.cellExpanded = expanded;
	}

	static void setRecording(ActivitySydeTraReplyList activity, boolean recording) {
		activity.recording = recording;
	}

	static void setRefreshing(ActivitySydeTraReplyList activity, boolean refreshing) {
		activity.refreshing = refreshing;
	}

	static void setScrollOffset(ActivitySydeTraReplyList activity, int offset) {
		activity.scrollOffset = offset;
	}

	static int getClickCount(ActivitySydeTraReplyList activity) {
		return activity.clickCount;
	}

	static Drawable getIdleIcon(ActivitySydeTraReplyList activity) {
		return activity.idleIcon;
	}

	static Drawable getPlayingIcon(ActivitySydeTraReplyList activity) {
		return activity.playingIcon;
	}

	static Drawable getMediumIdleDrawable(ActivitySydeTraReplyList activity) {
		return activity.mediumIdleDrawable;
	}

	static Drawable getMediumPlayingDrawable(ActivitySydeTraReplyList activity) {
		return activity.mediumPlayingDrawable;
	}

	static void forwardReplyData(ActivitySydeTraReplyList activity, String cprId, ArrayList<ResponseSydeTraReplyReadItem> readList) {
		activity.forwardReplyData(cprId, readList);
	}
}
