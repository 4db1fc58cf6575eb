/*
 * Shows the detail screen for one collaboration item and lets the user comment, praise, follow,
 * favorite and share it. The item id comes from the launching intent. Each resume fetches the
 * record through the task executor, fills every view in the result callback and restarts a
 * once-per-second countdown toward the deadline. The praise, follow, favorite and expiry actions
 * all go through sendAction, which reloads the detail when the server accepts the change, so the
 * toolbar always reflects server state rather than a local toggle. Attachments and followers are
 * rendered through list adapters built from callback objects held in fields.
 */
package com.norderix.elinklaw.ui.collaborate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborate;
import com.norderix.elinklaw.bean.request.collaborate.RequestCollaborateComment;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborate;
import com.norderix.elinklaw.bean.response.collaborate.ResponseCollaborateComment;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.collaborate.CollaborateCommentDialogFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.actionbar.CommonActionBarTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.sso.UMSsoHandler;

import com.norderix.elinklaw.service.collaborate.ServiceCollaborateInfo;

import app.schedule2.ScheduleManagementService;

import java.util.List;

public class CollaborateInformationDetailActivity extends MainBaseActivity
		implements OnClickListener {
	private TextView collaborateNameView;
	private TextView publisherNameView;
	private TextView publishDateView;
	private TextView attentCountView;
	private TextView statusView;
	private TextView waitingTipView;
	private TextView typeView;
	private TextView realmView;
	private TextView industryView;
	private TextView areaView;
	private TextView deadlineView;
	private TextView descView;
	private TextView amountView;
	private TextView methodView;
	private LinearLayout publisherContainer;
	private CircleImageView publisherIcon;
	private TextView creatorNameView;
	private TextView creatorOfficeView;
	private ListView attachmentList;
	private LinearLayout attachmentContainer;
	private GridView attentionGrid;
	private LinearLayout attentionContainer;
	private TextView commentView;
	private TextView praiseView;
	private TextView attentionToolbarView;
	private TextView favoriteView;
	private TextView shareView;

	/**
	 * Request code constant kept with the activity state.
	 */
	private static final int REQUEST_CODE = 1000;
	/**
	 * Read from the "rdi_id" extra in onCreate and sent as the record id by loadDetail,
	 * submitComment and sendAction; when it is empty, onResume skips loading.
	 */
	private String collaborateId;
	private ResponseUserLogin loginUser;
	/**
	 * Null until the first successful load; the countdown task and the share, publisher and
	 * comment handlers read it, and it is replaced on every reload.
	 */
	private ResponseCollaborate.CollaborateInfo collaborateInfo;
	/**
	 * Set from the "is_scroll_to_top" extra and cleared in onPause, so only a load that finishes
	 * before the first pause scrolls the page back to the top.
	 */
	private boolean scrollToTop = false;
	/**
	 * Format strings that take the praise or follow count as their argument; onCreate loads them
	 * once from resources.
	 */
	private String praiseText;
	private String praiseCancelText;
	private String attentionText;
	private String attentionCancelText;
	private CommonActionBarTextView actionBar;
	/**
	 * Shared between the attention grid adapter and its item-click listener, so a clicked grid
	 * position indexes straight into this list.
	 */
	private List<ResponseCollaborate.AttentionPeople> attentionPeople;
	/**
	 * Created with the activity, so countdownTask runs on the looper of the thread that built it;
	 * onStop clears its queue and onDestroy drops it.
	 */
	private Handler handler = new Handler();
	private ScrollView scrollView;
	private LinearLayout emptyToolbar;
	private RelativeLayout waitingTipLayout;
	/**
	 * Incremented each time a countdown text is requested, in loadDetail and on every countdown
	 * tick, and passed to DateUtils2.getCountdownText as its third argument.
	 */
	private int elapsedDays = 0;
	/**
	 * Pixel text size of attentCountView, captured in bindViews; getScaledIcon uses it as the
	 * target icon height, so it must be set before the first icon is built.
	 */
	private int textSize;
	private MyTextView publisherTextIcon;
	/**
	 * Lazily built scaled icons, one per follow state, reused across reloads so each bitmap is
	 * decoded and scaled only once.
	 */
	private Drawable careDrawable;
	private Drawable uncareDrawable;

	// Scales the attention icon so its height matches the text size; cached per state.
	private Drawable getScaledIcon(boolean isCare) {
		if (isCare) {
			if (careDrawable == null) {
				Bitmap oldbmp = BitmapFactory.decodeResource(getResources(),
						DialogUtil.getInstance().getThemeTitleKeepDrawable(true));
				int width = oldbmp.getWidth();
				int height = oldbmp.getHeight();
				// Keeps the aspect ratio with integer math: a 60x40 bitmap and a textSize of 42
				// give newWidth 42*60/40 = 63, so both scale factors come out as 1.05.
				int newWidth = textSize * width / height;
				int newHeight = textSize;
				float scaleWidth = ((float) newWidth) / width;
				float scaleHeight = ((float) newHeight) / height;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
						matrix, true);
				// Wraps the scaled bitmap with the Bitmap-only BitmapDrawable constructor, so it
				// gets no resource density information.
				careDrawable = new BitmapDrawable(newbmp);
				// Explicit bounds are required because callers use setCompoundDrawables, which
				// draws a drawable at its own bounds instead of its intrinsic size.
				careDrawable.setBounds(0, 0, newWidth, textSize);
			}
			return careDrawable;
		} else {
			if (uncareDrawable == null) {
				Bitmap oldbmp = BitmapFactory.decodeResource(getResources(),
						DialogUtil.getInstance().getThemeTitleKeepDrawable(false));
				int width = oldbmp.getWidth();
				int height = oldbmp.getHeight();
				int newWidth = textSize * width / height;
				int newHeight = textSize;
				float scaleWidth = ((float) newWidth) / width;
				float scaleHeight = ((float) newHeight) / height;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
						matrix, true);
				uncareDrawable = new BitmapDrawable(newbmp);
				uncareDrawable.setBounds(0, 0, newWidth, textSize);
			}
			return uncareDrawable;
		}
	}

	private void setImageSize(ImageView img, float textSize) {
		// Sets width and height to the same truncated value, making the image a square as tall as
		// the text; it relies on the view already having layout params from inflation.
		img.getLayoutParams().height = img.getLayoutParams().width = (int) textSize;
	}

	private void initActionBar() {
		// Sets up the normal action bar, hides its title and shows the comment button, then keeps
		// that button in actionBar so onDestroy can reach it.
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this,
				ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.hideView(R.id.title);
		actionBarUtils.showView(R.id.common_action_bar_comment);
		actionBar = (CommonActionBarTextView) actionBarUtils
				.findViewInActionBar(R.id.common_action_bar_comment);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews looks up views.
		setContentView(R.layout.activity_collaborate_information_detail);
		// The loading dialog stays up until the first detail callback dismisses it, whether or not
		// that load succeeds.
		DialogUtil.getInstance().showLoadingDialog(this, "");
		// Sets the result to RESULT_OK at creation, so the caller gets that result when this
		// screen closes.
		setResult(RESULT_OK);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			collaborateId = extras.getString("rdi_id");
			scrollToTop = extras.getBoolean("is_scroll_to_top");
		}
		praiseText = getResources().getString(R.string.common_praise);
		praiseCancelText = getResources().getString(R.string.common_praise_cancel);
		attentionText = getResources().getString(R.string.common_attention);
		attentionCancelText = getResources().getString(
				R.string.common_attention_cancel);
		// The cached login user supplies the user key that sendAction sends with each toolbar
		// action.
		loginUser = LoginCacheHelper.getLoginUser(this);
		bindViews();
	}

	protected void onStop() {
		super.onStop();
		// Stops pending countdown ticks while the screen is hidden; onResume restarts them through
		// loadDetail.
		handler.removeCallbacksAndMessages(null);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Recycles any drawing cache each view still holds; the whole block sits in one try, so an
		// exception on one view skips the views after it but not the field clearing below.
		try {
			if (collaborateNameView != null) {
				if (collaborateNameView.getDrawingCache() != null) {
					collaborateNameView.getDrawingCache().recycle();
				}
			}
			if (publisherNameView != null) {
				if (publisherNameView.getDrawingCache() != null) {
					publisherNameView.getDrawingCache().recycle();
				}
			}
			if (publishDateView != null) {
				if (publishDateView.getDrawingCache() != null) {
					publishDateView.getDrawingCache().recycle();
				}
			}
			if (attentCountView != null) {
				if (attentCountView.getDrawingCache() != null) {
					attentCountView.getDrawingCache().recycle();
				}
			}
			if (statusView != null) {
				if (statusView.getDrawingCache() != null) {
					statusView.getDrawingCache().recycle();
				}
			}
			if (waitingTipView != null) {
				if (waitingTipView.getDrawingCache() != null) {
					waitingTipView.getDrawingCache().recycle();
				}
			}
			if (typeView != null) {
				if (typeView.getDrawingCache() != null) {
					typeView.getDrawingCache().recycle();
				}
			}
			if (realmView != null) {
				if (realmView.getDrawingCache() != null) {
					realmView.getDrawingCache().recycle();
				}
			}
			if (industryView != null) {
				if (industryView.getDrawingCache() != null) {
					industryView.getDrawingCache().recycle();
				}
			}
			if (areaView != null) {
				if (areaView.getDrawingCache() != null) {
					areaView.getDrawingCache().recycle();
				}
			}
			if (deadlineView != null) {
				if (deadlineView.getDrawingCache() != null) {
					deadlineView.getDrawingCache().recycle();
				}
			}
			if (descView != null) {
				if (descView.getDrawingCache() != null) {
					descView.getDrawingCache().recycle();
				}
			}
			if (amountView != null) {
				if (amountView.getDrawingCache() != null) {
					amountView.getDrawingCache().recycle();
				}
			}
			if (methodView != null) {
				if (methodView.getDrawingCache() != null) {
					methodView.getDrawingCache().recycle();
				}
			}
			if (publisherContainer != null) {
				if (publisherContainer.getDrawingCache() != null) {
					publisherContainer.getDrawingCache().recycle();
				}
			}
			if (publisherIcon != null) {
				if (publisherIcon.getDrawingCache() != null) {
					publisherIcon.getDrawingCache().recycle();
				}
			}
			if (creatorNameView != null) {
				if (creatorNameView.getDrawingCache() != null) {
					creatorNameView.getDrawingCache().recycle();
				}
			}
			if (creatorOfficeView != null) {
				if (creatorOfficeView.getDrawingCache() != null) {
					creatorOfficeView.getDrawingCache().recycle();
				}
			}
			if (attachmentList != null) {
				if (attachmentList.getDrawingCache() != null) {
					attachmentList.getDrawingCache().recycle();
				}
			}
			if (attachmentContainer != null) {
				if (attachmentContainer.getDrawingCache() != null) {
					attachmentContainer.getDrawingCache().recycle();
				}
			}
			if (attentionGrid != null) {
				if (attentionGrid.getDrawingCache() != null) {
					attentionGrid.getDrawingCache().recycle();
				}
			}
			if (attentionContainer != null) {
				if (attentionContainer.getDrawingCache() != null) {
					attentionContainer.getDrawingCache().recycle();
				}
			}
			if (commentView != null) {
				if (commentView.getDrawingCache() != null) {
					commentView.getDrawingCache().recycle();
				}
			}
			if (praiseView != null) {
				if (praiseView.getDrawingCache() != null) {
					praiseView.getDrawingCache().recycle();
				}
			}
			if (attentionToolbarView != null) {
				if (attentionToolbarView.getDrawingCache() != null) {
					attentionToolbarView.getDrawingCache().recycle();
				}
			}
			if (favoriteView != null) {
				if (favoriteView.getDrawingCache() != null) {
					favoriteView.getDrawingCache().recycle();
				}
			}
			if (shareView != null) {
				if (shareView.getDrawingCache() != null) {
					shareView.getDrawingCache().recycle();
				}
			}
			if (actionBar != null) {
				if (actionBar.getDrawingCache() != null) {
					actionBar.getDrawingCache().recycle();
				}
			}
			if (scrollView != null) {
				if (scrollView.getDrawingCache() != null) {
					scrollView.getDrawingCache().recycle();
				}
			}
			if (emptyToolbar != null) {
				if (emptyToolbar.getDrawingCache() != null) {
					emptyToolbar.getDrawingCache().recycle();
				}
			}
			if (waitingTipLayout != null) {
				if (waitingTipLayout.getDrawingCache() != null) {
					waitingTipLayout.getDrawingCache().recycle();
				}
			}
			if (attentionPeople != null) {
				// Empties the follower list that the grid adapter and click listener share.
				attentionPeople.clear();
			}
		} catch (Exception e) {
		}
		// Drops references to views, data and cached drawables; after this the activity can no
		// longer post countdown ticks because handler is null.
		collaborateId = null;
		collaborateInfo = null;
		collaborateNameView = null;
		publisherNameView = null;
		publishDateView = null;
		attentCountView = null;
		statusView = null;
		waitingTipView = null;
		typeView = null;
		realmView = null;
		industryView = null;
		areaView = null;
		deadlineView = null;
		descView = null;
		amountView = null;
		methodView = null;
		publisherContainer = null;
		publisherIcon = null;
		creatorNameView = null;
		creatorOfficeView = null;
		attachmentList = null;
		attachmentContainer = null;
		attentionGrid = null;
		attentionContainer = null;
		commentView = null;
		praiseView = null;
		attentionToolbarView = null;
		favoriteView = null;
		shareView = null;
		loginUser = null;
		praiseText = null;
		praiseCancelText = null;
		attentionText = null;
		attentionCancelText = null;
		actionBar = null;
		attentionPeople = null;
		handler = null;
		scrollView = null;
		emptyToolbar = null;
		waitingTipLayout = null;
		careDrawable = null;
		uncareDrawable = null;
		System.gc();
	}

	protected void onPause() {
		super.onPause();
		// Clearing the flag here means a reload on a later resume keeps the current scroll
		// position.
		scrollToTop = false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the single sign-on handler registered for this request code in the
		// share service, which completes a share login started from ShareDialog.
		UMSsoHandler ssoHandler = ShareDialog.socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the comment list or the publisher page shows
		// fresh counts and states.
		if (!StringUtils.isEmpty(collaborateId)) {
			loadDetail();
		}
	}

	private void loadDetail() {
		// Request code 0 and this activity as context; execute runs the service call and onResult
		// then updates the views.
		TaskRequest<RequestCollaborate, ResponseCollaborate> request = new TaskRequest<RequestCollaborate, ResponseCollaborate>(
				0, this,
				new TaskCallback<RequestCollaborate, ResponseCollaborate>() {
					public void onResult(TaskResult<ResponseCollaborate> result) {
						try {
							if (result != null
									&& result.getBusinessObj() != null) {
								// The server signals success with the string "true" in mgid; any
								// other value leaves every view as it was.
								if ("true".equals(result.getBusinessObj()
										.getMgid())) {
									collaborateInfo = result.getBusinessObj()
											.getRecord();
									if (collaborateInfo != null) {
										// Removing the pending tick before posting a new one keeps
										// exactly one countdown chain alive across repeated loads.
										handler.removeCallbacks(countdownTask);
										handler.postDelayed(countdownTask, 1000);
										collaborateNameView
												.setText(collaborateInfo
														.getRdi_name());
										publisherNameView
												.setText(collaborateInfo
														.getRdi_creator_name());
										publishDateView
												.setText(collaborateInfo
														.getRdi_create_date());
										attentCountView
												.setText(collaborateInfo
														.getRdi_care_cnt());
										statusView.setText(collaborateInfo
												.getRdi_type_name());
										// Only type "N" shows the countdown right away; an empty
										// countdown text means the deadline has passed, so the tip
										// row is hidden.
										if ("N".equals(collaborateInfo.getRdi_type())) {
											String countDownText = DateUtils2.getCountdownText(
													CollaborateInformationDetailActivity.this,
													collaborateInfo.getRdi_deadline_full(),
													++elapsedDays);
											if (!StringUtils.isEmpty(countDownText)) {
												waitingTipView.setText(countDownText
														+ getResources().getString(R.string.title_after_date_expiration));
											} else {
												waitingTipView.setVisibility(View.GONE);
												waitingTipLayout.setVisibility(View.GONE);
											}
										} else {
											waitingTipView.setVisibility(View.GONE);
											waitingTipLayout.setVisibility(View.GONE);
										}
										typeView.setText(collaborateInfo
												.getRdi_bigcategory_name());
										realmView.setText(collaborateInfo
												.getRdi_category_name());
										industryView.setText(collaborateInfo
												.getRdi_industry_name());
										areaView.setText(collaborateInfo
												.getRdi_regions_name());
										deadlineView.setText(collaborateInfo
												.getRdi_deadline());
										descView.setText(collaborateInfo
												.getRdi_desc());
										// Builds the amount by plain concatenation with no
										// separator, so currency "USD" and money "5000" show as
										// "USD5000".
										amountView.setText(new StringBuilder(collaborateInfo
												.getRdi_currency_type())
												.append(collaborateInfo
														.getRdi_money()).toString());
										methodView.setText(collaborateInfo
												.getRdi_business_desc());
										// A photo URL that is empty or points at the "noimage.png"
										// placeholder counts as no photo, and a colored text tag
										// built from the creator's name is shown instead.
										if (!StringUtils
												.isEmpty(collaborateInfo
														.getRdi_creator_photo())
												&& !collaborateInfo
														.getRdi_creator_photo()
														.contains("noimage.png")) {
											publisherTextIcon.setVisibility(View.GONE);
											publisherIcon.setVisibility(View.VISIBLE);
											ImageLoader.getInstance().displayImage(
													collaborateInfo
															.getRdi_creator_photo(),
													publisherIcon,
													ImageOptionsFactory
															.buildNoCacheOptions());
										} else {
											publisherTextIcon.setVisibility(View.VISIBLE);
											publisherIcon.setVisibility(View.GONE);
											// The color index is reset before tagging, so the
											// publisher tag gets the same color on every load.
											ColorTagHelper.getInstance().resetIndex();
											ColorTagHelper.getInstance().setTagStyleCached(publisherTextIcon,
													collaborateInfo.getRdi_creator_name(),
													CollaborateInformationDetailActivity.this);
										}
										creatorNameView
												.setText(collaborateInfo
														.getRdi_creator_name());
										creatorOfficeView
												.setText(collaborateInfo
														.getRdi_creator_office());
										// The attachment section appears only for a non-empty file
										// list, and each load builds a new adapter over the
										// current list.
										if (collaborateInfo.getFile_list() != null
												&& collaborateInfo.getFile_list()
														.size() > 0) {
											attachmentContainer
													.setVisibility(View.VISIBLE);
											CallbackListAdapter adapter = new CallbackListAdapter<ResponseCollaborate.ProcessAttachment>(
													collaborateInfo.getFile_list(),
													attachmentAdapter);
											attachmentList.setAdapter(adapter);
										} else {
											attachmentContainer
													.setVisibility(View.GONE);
										}
										// The field is replaced before the adapter is built, so
										// the grid's click listener and adapter read the same
										// list.
										attentionPeople = collaborateInfo.getCare_list();
										if (attentionPeople != null
												&& attentionPeople.size() > 0) {
											CallbackListAdapter adapter = new CallbackListAdapter<ResponseCollaborate.AttentionPeople>(
													attentionPeople,
													attentionAdapter);
											attentionGrid.setAdapter(adapter);
											attentionContainer
													.setVisibility(View.VISIBLE);
										} else {
											attentionContainer
													.setVisibility(View.GONE);
										}
										// A value of "1" means the current user has already
										// praised; the label then uses the cancel format, the
										// highlight color and the filled icon.
										if ("1".equals(collaborateInfo
												.getRdi_is_zan())) {
											praiseView.setText(String
													.format(praiseCancelText,
															collaborateInfo
																	.getRdi_zan_cnt()));
											praiseView
													.setTextColor(Color
															.parseColor("#F6921E"));
											praiseView
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.iv_toolbar_praised_bigger,
															0, 0);
										} else {
											praiseView.setText(String.format(
													praiseText, collaborateInfo
															.getRdi_zan_cnt()));
											praiseView.setTextColor(Color.GRAY);
											praiseView
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.iv_toolbar_praise_bigger,
															0, 0);
										}
										// Besides the toolbar, the follow state also sets the
										// scaled icon next to the follow count in the header.
										if ("1".equals(collaborateInfo
												.getRdi_is_care())) {
											attentionToolbarView
													.setText(String.format(
															attentionCancelText,
															collaborateInfo
																	.getRdi_care_cnt()));
											attentionToolbarView
													.setTextColor(Color
															.parseColor("#F6921E"));
											attentionToolbarView
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.iv_toolbar_favorited_bigger,
															0, 0);
											attentCountView.setCompoundDrawables(getScaledIcon(true), null, null, null);
										} else {
											attentionToolbarView.setText(String
													.format(attentionText,
															collaborateInfo
																	.getRdi_care_cnt()));
											attentionToolbarView.setTextColor(Color.GRAY);
											attentionToolbarView
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.iv_toolbar_favorite_bigger,
															0, 0);
											attentCountView.setCompoundDrawables(getScaledIcon(false), null, null, null);
										}
										// A value of "1" means the item is in the user's
										// favorites, so the button offers cancel with the
										// highlighted icon.
										if ("1".equals(collaborateInfo
												.getRdi_is_collect())) {
											favoriteView
													.setText(getResources()
															.getString(
																	R.string.cancel));
											favoriteView
													.setTextColor(Color
															.parseColor("#F6921E"));
											favoriteView
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.iv_toolbar_attentioned_bigger,
															0, 0);
										} else {
											favoriteView
													.setText(getResources()
															.getString(
																	R.string.common_favorite));
											favoriteView.setTextColor(Color.GRAY);
											favoriteView
													.setCompoundDrawablesWithIntrinsicBounds(
															0,
															R.drawable.iv_toolbar_attention_bigger,
															0, 0);
										}
										// The toolbar spacer is shown only after a record with
										// data has been bound.
										emptyToolbar.setVisibility(View.VISIBLE);
									}
									if (scrollToTop) {
										scrollView.smoothScrollTo(0, 0);
									}
								}
							}
							// Runs for every result, failed or not; the catch below also
							// dismisses it if a step above throws.
							DialogUtil.getInstance().dismissLoadingDialogs();
						}catch (Exception e) {
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}

					public TaskResult<ResponseCollaborate> execute(
							RequestCollaborate tp) {
						// Runs off the UI thread inside the task executor and returns the service
						// result handed to onResult.
						return ScheduleManagementService.getInstance()
								.retrieveCollaboratesByCondition(tp,
										CollaborateInformationDetailActivity.this);
					}
				});
		RequestCollaborate requestCollaborate = new RequestCollaborate();
		requestCollaborate
				.setAttach_url(app.net.ApiClient.getMobileInterfaceUrl());
		// The request key selects the detail operation on the mobile interface URL.
		requestCollaborate.setAttach_requestkey("cooperationdetail");
		requestCollaborate.setRdi_id(collaborateId);
		request.setParams(requestCollaborate);
		TaskExecutor.getInstance().execute(request);
	}

	/**
	 * Sends a comment's text and public flag for this record; when the server returns "true", it
	 * opens the comment list for the record, and other results are dropped.
	 */
	public void submitComment(ResponseCollaborateComment.CollaborateCommentInfo cci) {
		TaskRequest<RequestCollaborateComment, ResponseObject> request = new TaskRequest<RequestCollaborateComment, ResponseObject>(
				0, this,
				new TaskCallback<RequestCollaborateComment, ResponseObject>() {
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							if (result != null
									&& result.getBusinessObj() != null) {
								if ("true".equals(result.getBusinessObj()
										.getMgid())) {
									Bundle params = new Bundle();
									// Uses the id from the loaded record, so collaborateInfo must
									// already be set when this callback runs.
									params.putString("rdi_id",
											collaborateInfo.getRdi_id());
									CommonUtils
											.startActivityWithBundle(
													CollaborateInformationDetailActivity.this,
													CollaborateCommentListActivity.class,
													params);
								}
							}
						}catch (Exception e) {
						}
					}

					public TaskResult<ResponseObject> execute(
							RequestCollaborateComment tp) {
						return ServiceCollaborateInfo.getInstance()
								.comment(tp,
										CollaborateInformationDetailActivity.this);
					}
				});
		RequestCollaborateComment requestCollaborateComment = new RequestCollaborateComment();
		// The request key selects the reply-edit operation; the record id comes from collaborateId
		// rather than the loaded record.
		requestCollaborateComment.setAttach_requestkey("cooperationreplyedit");
		requestCollaborateComment.setAttach_url(app.net.ApiClient
				.getMobileInterfaceUrl());
		requestCollaborateComment.setRdi_id(collaborateId);
		requestCollaborateComment.setRdr_content(cci.getRdr_content());
		requestCollaborateComment.setRdr_is_public(cci.getRdr_is_public());
		request.setParams(requestCollaborateComment);
		TaskExecutor.getInstance().execute(request);
	}

	protected void bindViews() {
		// The action bar is set up first so its comment button exists before any click can reach
		// onClick.
		initActionBar();
		scrollView = (ScrollView) findViewById(R.id.sv_container);
		emptyToolbar = (LinearLayout) findViewById(R.id.ll_empty_toolbar);
		collaborateNameView = (TextView) findViewById(R.id.tv_collaborate_name);
		publisherNameView = (TextView) findViewById(R.id.tv_publisher_name);
		publishDateView = (TextView) findViewById(R.id.tv_publish_date);
		attentCountView = (TextView) findViewById(R.id.tv_attent_count);
		// Must come before getScaledIcon, which scales the icon to this size; the icon starts in
		// the not-followed state until the first load replaces it.
		textSize = (int) attentCountView.getTextSize();
		attentCountView.setCompoundDrawables(getScaledIcon(false), null, null, null);
		statusView = (TextView) findViewById(R.id.tv_collaborate_status);
		waitingTipView = (TextView) findViewById(R.id.tv_waiting_tip);
		typeView = (TextView) findViewById(R.id.tv_type);
		realmView = (TextView) findViewById(R.id.tv_realm);
		industryView = (TextView) findViewById(R.id.tv_industry);
		areaView = (TextView) findViewById(R.id.tv_area);
		deadlineView = (TextView) findViewById(R.id.tv_deadline);
		descView = (TextView) findViewById(R.id.tv_collaborate_desc);
		amountView = (TextView) findViewById(R.id.tv_project_amount);
		methodView = (TextView) findViewById(R.id.tv_collaborate_method);
		publisherContainer = (LinearLayout) findViewById(R.id.ll_publisher_container);
		// Clicks on the publisher block, the toolbar buttons and the action bar all go to onClick,
		// which switches on the view id.
		publisherContainer.setOnClickListener(this);
		publisherIcon = (CircleImageView) findViewById(R.id.ci_publisher_icon);
		publisherTextIcon = (MyTextView) findViewById(R.id.activity_collaborate_information_detail_publisher_text_icon);
		creatorNameView = (TextView) findViewById(R.id.tv_creator_name);
		creatorOfficeView = (TextView) findViewById(R.id.tv_creator_office);
		attachmentList = (ListView) findViewById(R.id.tl_attachment_container);
		attachmentContainer = (LinearLayout) findViewById(R.id.ll_attachment_container);
		attentionGrid = (GridView) findViewById(R.id.gv_attention_list);
		attentionContainer = (LinearLayout) findViewById(R.id.ll_attention_container);
		attentionGrid.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the follower's profile with is_publisher false, using the follower's care
				// id as the resume id.
				if (attentionPeople.get(position) != null) {
					Bundle params = new Bundle();
					params.putString("rdi_resume_id", attentionPeople.get(
							position).getRda_care_id());
					params.putBoolean("is_publisher", false);
					CommonUtils
							.startActivityWithBundle(
									CollaborateInformationDetailActivity.this,
									PublisherInformationActivity.class, params);
				}
			}
		});
		commentView = (TextView) findViewById(R.id.tv_toolbar_comment);
		praiseView = (TextView) findViewById(R.id.tv_toolbar_praise);
		attentionToolbarView = (TextView) findViewById(R.id.tv_toolbar_attention);
		favoriteView = (TextView) findViewById(R.id.tv_toolbar_favorite);
		shareView = (TextView) findViewById(R.id.tv_toolbar_share);
		commentView.setOnClickListener(this);
		praiseView.setOnClickListener(this);
		attentionToolbarView.setOnClickListener(this);
		favoriteView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		// Sizes the clock image in the waiting-tip row to the list content text size, converted
		// from the dimension resource to pixels.
		setImageSize((ImageView)findViewById(R.id.activity_collaborate_information_detail_waiting_tip_clock_img), 
				getResources().getDimension(R.dimen.list_view_content_text_size));
		waitingTipLayout = (RelativeLayout)findViewById(R.id.activity_collaborate_information_detail_waiting_tip_concealable_layout);
	}

	// Refreshes the expiration countdown every second; reports "expired" once it runs out.
	Runnable countdownTask = new Runnable() {
		public void run() {
			// Records of type "B" or "A", and the time before any record is loaded, stop the
			// ticking entirely.
			if (collaborateInfo == null ||
					"B".equals(collaborateInfo.getRdi_type()) ||
					"A".equals(collaborateInfo.getRdi_type())) {
				handler.removeCallbacksAndMessages(null);
				return;
			}
			// Without a full deadline there is nothing to count down to, so all pending ticks are
			// removed.
			if (TextUtils.isEmpty(collaborateInfo.getRdi_deadline_full())) {
				handler.removeCallbacksAndMessages(null);
			} else {
				String countDownText = DateUtils2.getCountdownText(
						CollaborateInformationDetailActivity.this,
						collaborateInfo.getRdi_deadline_full(),
						++elapsedDays);
				// An empty countdown text means the deadline has passed; the chain stops here, and
				// "expired" is sent so a successful response reloads the detail.
				if (StringUtils.isEmpty(countDownText)) {
					sendAction("expired");
				} else {
					waitingTipView.setVisibility(View.VISIBLE);
					waitingTipView.setText(countDownText
							+ getResources().getString(R.string.title_after_date_expiration));
					waitingTipLayout.setVisibility(View.VISIBLE);
					// Reschedules itself only while the countdown still has text, so each tick is
					// one second after the last.
					handler.postDelayed(this, 1000);
				}
			}
		}
	};

	@SuppressLint("InflateParams")
	private AdapterCallback<ResponseCollaborate.ProcessAttachment> attachmentAdapter = new AdapterCallback<ResponseCollaborate.ProcessAttachment>() {
		public View createView(
				final List<ResponseCollaborate.ProcessAttachment> datas,
				int position, View convertView, ViewGroup parent) {
			AttachmentViewHolder holder;
			View view = null;
			// Standard view-holder reuse: a new row is inflated only when no recycled view is
			// given, and its child views are cached in the tag.
			if (convertView == null) {
				holder = new AttachmentViewHolder();
				view = LayoutInflater.from(
						CollaborateInformationDetailActivity.this).inflate(
						R.layout.activity_customer_doc_info_item, null);
				holder.iconView = (ImageView) view.findViewById(R.id.doc_icon);
				holder.nameView = (TextView) view.findViewById(R.id.doc_name);
				holder.leadingView = (TextView) view
						.findViewById(R.id.doc_leading);
				holder.timeView = (TextView) view.findViewById(R.id.doc_time);
				holder.sizeView = (TextView) view.findViewById(R.id.doc_size);
				view.setTag(holder);
			} else {
				holder = (AttachmentViewHolder) convertView.getTag();
				view = convertView;
			}
			final ResponseCollaborate.ProcessAttachment attachment = datas
					.get(position);
			// The icon comes from the attachment's file type, and the leading label is always
			// hidden in this list.
			holder.iconView.setBackgroundResource(FileSuffixType
					.retrieveResource(attachment.getIdo_file_type()));
			holder.leadingView.setVisibility(View.GONE);
			holder.nameView.setText(attachment.getIdo_title());
			if (!TextUtils.isEmpty(attachment.getIdo_file_length())) {
				try {
					// The stored length is multiplied by 1024 before formatting; a non-integer
					// value such as "12.5" makes parseLong throw, and the fallback computes
					// 12.5*1024 = 12800 instead.
					holder.sizeView.setText(CommonUtils.formatFileSize(Long
							.parseLong(attachment.getIdo_file_length()) * 1024));
				} catch (Exception e) {
					holder.sizeView
							.setText(CommonUtils
									.formatFileSize((long) (Double
											.parseDouble(attachment.getIdo_file_length()) * 1024)));
				}
			}
			// Keeps only the text before the first space of the creation date, dropping any time
			// part.
			holder.timeView.setText(attachment.getIdo_create_date().split(" ")[0]);
			view.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// When the gallery launcher returns true, a file download dialog for the
					// attachment's URL and type is shown.
					if (new GalleryLauncher().showProcessAttachmentGallery(
							v.getContext(), null,
							attachment.getIdo_file_type(), datas, attachment)) {
						DialogUtil.getInstance().showFileDownloadDialog(
								CollaborateInformationDetailActivity.this, 
								attachment.getIdo_file_url(), attachment.getIdo_file_type());
					}
				}
			});
			return view;
		}
	};

	@SuppressLint("InflateParams")
	private AdapterCallback<ResponseCollaborate.AttentionPeople> attentionAdapter = new AdapterCallback<ResponseCollaborate.AttentionPeople>() {

		// Uses the same holder reuse as the attachment rows, inflating only when no recycled view
		// is given.
		public View createView(
				List<ResponseCollaborate.AttentionPeople> datas, int position,
				View convertView, ViewGroup parent) {
			AttentionViewHolder holder;
			View view = null;
			if (convertView == null) {
				holder = new AttentionViewHolder();
				view = LayoutInflater.from(
						CollaborateInformationDetailActivity.this).inflate(
						R.layout.activity_collaborate_attention_list_item, null);
				holder.icon = (CircleImageView) view
						.findViewById(R.id.attention_icon);
				holder.textIcon = (MyTextView) view.findViewById(R.id.attention_text_icon);
				holder.nameView = (TextView) view
						.findViewById(R.id.attention_name);
				view.setTag(holder);
			} else {
				holder = (AttentionViewHolder) convertView.getTag();
				view = convertView;
			}
			final ResponseCollaborate.AttentionPeople attention = datas
					.get(position);
			// The same placeholder check as for the publisher: an empty or "noimage.png" photo
			// shows a colored name tag instead of the image.
			if (!StringUtils.isEmpty(attention.getRda_care_photo()) &&
					!attention.getRda_care_photo().contains("noimage.png")) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.textIcon.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(attention.getRda_care_photo(), holder.icon,
						ImageOptionsFactory.buildNoCacheOptions());
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.textIcon.setVisibility(View.VISIBLE);
				// Unlike the publisher tag, the color index is not reset here, so tag colors
				// depend on how the rows are bound.
				ColorTagHelper.getInstance().setTagStyleCached(holder.textIcon,
						attention.getRda_care_name(),
						CollaborateInformationDetailActivity.this);
			}
			holder.nameView.setText(attention.getRda_care_name());
			return view;
		}
	};

	/**
	 * Holds the child views of one attachment row, stored in the row's tag.
	 */
	public static final class AttachmentViewHolder {
		public ImageView iconView;
		public TextView nameView;
		public TextView leadingView;
		public TextView timeView;
		public TextView sizeView;
	}

	/**
	 * Holds the avatar, text tag and name views of one follower cell, stored in the cell's tag.
	 */
	public class AttentionViewHolder {
		public CircleImageView icon;
		public MyTextView textIcon;
		public TextView nameView;
	}

	/**
	 * Sends one toolbar action such as "zan", "uncare", "collect" or "expired" for this record and
	 * user; when the server accepts it, the whole detail is reloaded, and failures are dropped.
	 */
	public void sendAction(String actionType) {
		TaskRequest<RequestCollaborate, ResponseObject> request = new TaskRequest<RequestCollaborate, ResponseObject>(
				0, this,
				new TaskCallback<RequestCollaborate, ResponseObject>() {
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							if (result != null
									&& result.getBusinessObj() != null) {
								if ("true".equals(result.getBusinessObj()
										.getMgid())) {
									loadDetail();
								}
							}
						}catch (Exception e) {
						}
					}

					public TaskResult<ResponseObject> execute(
							RequestCollaborate tp) {
						return ScheduleManagementService.getInstance().operateToolbars(tp,
								CollaborateInformationDetailActivity.this);
					}
				});
		RequestCollaborate requestCollaborate = new RequestCollaborate();
		requestCollaborate.setAttach_requestkey("cooperationaction");
		requestCollaborate
				.setAttach_url(app.net.ApiClient.getMobileInterfaceUrl());
		requestCollaborate.setRdi_id(collaborateId);
		// Reads the user key from the login user cached in onCreate.
		requestCollaborate.setUserID(loginUser.getUserKey());
		requestCollaborate.setAction_type(actionType);
		request.setParams(requestCollaborate);
		TaskExecutor.getInstance().execute(request);
	}

	public void onClick(View v) {
		// One bundle is built per click and filled only by the branches that start a screen or
		// dialog.
		Bundle params = new Bundle();
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// The action bar comment button opens the comment list and also passes the creator id.
		case R.id.common_action_bar_comment:
			if (collaborateInfo != null) {
				params.putString("rdi_id", collaborateInfo.getRdi_id());
				params.putString("rdi_creator", collaborateInfo.getRdi_creator());
				CommonUtils.startActivityWithBundle(this, CollaborateCommentListActivity.class, params);
			}
			break;
		case R.id.ll_publisher_container:
			if (collaborateInfo != null) {
				params.putString("rdi_resume_id", collaborateInfo.getRdi_creator());
				params.putBoolean("is_publisher", true);
				CommonUtils.startActivityWithBundle(this, PublisherInformationActivity.class, params);
			}
			break;
		case R.id.tv_toolbar_comment:
			// Opens the comment dialog as a fragment, passing only the record id.
			CollaborateCommentDialogFragment dialog = new CollaborateCommentDialogFragment();
			params.putString("rdi_id", collaborateInfo.getRdi_id());
			dialog.setArguments(params);
			dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
			break;
		case R.id.tv_toolbar_praise:
			// Only "0" counts as not praised; any other value sends "unzan". The follow and
			// favorite buttons below follow the same rule.
			sendAction("0".equals(collaborateInfo.getRdi_is_zan()) ? "zan":"unzan");
			break;
		case R.id.tv_toolbar_attention:
			sendAction("0".equals(collaborateInfo.getRdi_is_care()) ? "care":"uncare");
			break;
		case R.id.tv_toolbar_favorite:
			sendAction("0".equals(collaborateInfo.getRdi_is_collect()) ? "collect":"uncollect");
			break;
		case R.id.tv_toolbar_share:
			if (collaborateInfo != null) {
				// Shares the item's name, share URL and description through the shared dialog.
				ShareDialog dlg = new ShareDialog(this, collaborateInfo.getRdi_name(),
						collaborateInfo.getRdi_share_url(), collaborateInfo.getRdi_desc());
				dlg.showDialog(this, false);
			}
			break;
		}
	}

}
