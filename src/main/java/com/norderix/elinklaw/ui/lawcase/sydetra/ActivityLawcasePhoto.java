/*
 * Lets the user pick photos from device storage for a law case. Once storage is ready, a
 * background thread queries the MediaStore for JPEG and PNG images, groups them into one entry per
 * parent directory, and posts that list to the main thread through a handler. The folder list is
 * shown first. Tapping a row hides the list, scales in a grid of that folder's images and feeds
 * them to ImageSelectAdapter in pages of 20 names. Back returns from the grid to the list, and the
 * confirm button packs the selected names, paths and content URIs into the result bundle.
 */
package com.norderix.elinklaw.ui.lawcase.sydetra;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.ui.lawcase.photo.ImageLoader;
import com.norderix.elinklaw.ui.lawcase.photo.PhotoFile;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarMode;
import com.norderix.elinklaw.util.ActionBarUtils_New.ActionBarTitleAnimMode;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ActivityLawcasePhoto extends MainBaseActivity implements android.view.View.OnClickListener{
	private GridView photoGridView;
	private ImageSelectAdapter photoAdapter;
	/**
	 * Backing list handed to ImageSelectAdapter when it is created; it is cleared and refilled in
	 * place rather than replaced, so the adapter always sees the current pages.
	 */
	private List<String> currentPhotoNames;
	/**
	 * Every matching file name in the current folder; currentPhotoNames receives them 20 at a
	 * time.
	 */
	private String[] photoNames;
	/**
	 * One-based number of the next page of 20 names to append; reset to 1 whenever a folder is
	 * loaded.
	 */
	private int pageIndex = 1;
	/**
	 * Directories that already have a folder entry; the scan thread uses it to create one entry
	 * per directory, then clears and drops it.
	 */
	private HashSet<String> scannedDirs = new HashSet<String>();
	private List<PhotoFile> folders;
	private FolderListAdapter folderAdapter;
	private File currentFolder;
	/**
	 * Largest image count seen during the scan; whichever directory beats it becomes
	 * currentFolder, so the grid first loads the fullest folder.
	 */
	private int maxPhotoCount;
	private ActionBarUtils_New actionBarUtils;
	private PageMode pageMode;
	private PullToRefreshListView folderListView;
	private IPhone5ScreenResizeUtil resizeUtil;
	private TextView titleView4;
	private ScaleAnimation showAnimation;
	private ScaleAnimation hideAnimation;
	
	/**
	 * Chosen from the "mode" intent extra; AddMode allows up to 9 selections and EditMode allows
	 * 1.
	 */
	public static enum PageMode {
		AddMode, EditMode
	}
	
	@SuppressLint("HandlerLeak")
	private Handler listHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Dropping the progress handler stops the scan thread's progress messages, because
			// that thread only sends while getProgressHandler() is non-null.
			setProgressHandler(null);
			ProgressDialogUtil.getInstance().dismissLoadingDialogs();
			
			if (msg.obj != null) {
				// Folder entries are copied into the adapter's list, and the worker's list is then
				// emptied.
				folders.addAll((List<PhotoFile>) msg.obj);
				((List<PhotoFile>) msg.obj).clear();
				msg.obj = null;
			}
			
			animateFolderListIn();
			// Loads currentFolder, which the scan set to the directory with the most images; if no
			// folder was found, a no-result toast is shown instead.
			reloadPhotoGrid();
			System.gc();
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler progressHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			StringBuilder stringBuilder = new StringBuilder();
			// Builds the loading text, a newline, then the percentage with two decimals. The
			// percent sign is passed as an argument so it is not read as a format specifier, and a
			// value of 33.333 shows as 33.33%.
			stringBuilder.append(getString(R.string.loading)).append("\n%.2f").append("%s");
			
			ProgressDialogUtil.getInstance().updateLoadingText(String.format(stringBuilder.toString(), msg.obj, "%"));
		}
	};
	
	@Override
	protected void onStorageReady() {
		super.onStorageReady();
		
		// Views and the scan start only here, after storage access is available, not in onCreate.
		initViews();
		scanPhotoFolders();
	}
	
	@Override
	public void onBackPressed() {
		// A GONE folder list means the grid is showing, so back returns to the list instead of
		// closing; the grid itself becomes GONE only when the hide animation ends.
		if (folderListView != null && folderListView.getVisibility() == View.GONE) {
			hideGridAnimated();
			folderListView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
	
			case R.id.sure:
				Bundle bundle;
				
				if (photoAdapter == null || photoAdapter.selectedPaths.size() == 0) {
					Toast.makeText(this, getResources().getString(R.string.plz_choose_your_photo), Toast.LENGTH_SHORT).show();
				} else {
					hideKeyboard();
					bundle = new Bundle();
					
					// Without a mode extra, pageMode stays null and the name and directory lists
					// are left out of the result.
					if (pageMode != null) {
						switch (pageMode) {
							case AddMode:
			                    bundle.putStringArrayList("photoNames", photoAdapter.selectedNames);
			                    ArrayList<String> paths = new ArrayList<String>();
			                    // Paths are copied into a new ArrayList, the type
			                    // putStringArrayList takes.
			                    paths.addAll(photoAdapter.selectedPaths);
			                    bundle.putStringArrayList("photoDir", paths);
			                    break;
	
			                case EditMode:
			                    bundle.putStringArrayList("photoNames", photoAdapter.selectedNames);
			                    ArrayList<String> photos1 = new ArrayList<String>();
			                    photos1.addAll(photoAdapter.selectedPaths);
			                    bundle.putStringArrayList("photoDir", photos1);
			                    break;
			            }
					}
					
					// photoCount is the number of selected paths, whatever the mode.
					bundle.putInt("photoCount", photoAdapter.selectedPaths.size());
					
					ArrayList<Uri> photoFiles = new ArrayList<Uri>();
					// Content URIs come from selectedItems, separately from the path list.
					for (PhotoFile photo : photoAdapter.selectedItems) {
						photoFiles.add(photo.getImageUri());
					}
					bundle.putParcelableArrayList("uris", photoFiles);
					CommonUtils.finishActivityWithResult(this, bundle);
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_change);
		
		ImageLoader.getInstance().clearCache();
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		
		// Only "Add" and "Edit" set a mode; any other value leaves pageMode null.
		if (getIntent().getStringExtra("mode") != null) {
			switch (getIntent().getStringExtra("mode")){
	            case "Add":
	            	pageMode = PageMode.AddMode;
	                break;
	         
	            case "Edit":
	            	pageMode = PageMode.EditMode;
	                break;
	        }
		}
		
		actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this, this, ActionBarMode.NORMAL_MODE, ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(R.string.activity_photo));
		actionBarUtils.showView(R.id.sure);
		
		if (photoAdapter != null) {
			if (photoAdapter.selectedNames != null && photoAdapter.selectedNames.size() > 0) {
				photoAdapter.selectedNames.clear();
				photoAdapter.selectedPaths.clear();
			}
		}
		
		PermissionDialogs.requestAllFilesAccess(this, activityResultLauncher, permissionCallback);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Drawing caches are recycled and the shared collections emptied; any exception here is
        // swallowed so the nulling below still runs.
        try {
        	if (photoGridView != null && photoGridView.getDrawingCache() != null) {
        		photoGridView.getDrawingCache().recycle();
    		}
    		if (titleView4 != null && titleView4.getDrawingCache() != null) {
    			titleView4.getDrawingCache().recycle();
    		}
    		if (folderListView != null && folderListView.getDrawingCache() != null) {
    			folderListView.getDrawingCache().recycle();
    		}
    		if (folders != null) {
    			folders.clear();
    		}
    		if (scannedDirs != null) {
    			scannedDirs.clear();
    		}
        } catch (Exception err) {}
        
        photoGridView = null;
    	titleView4 = null;
    	photoAdapter = null;
    	folders = null;
    	photoNames = null;
    	actionBarUtils = null;
    	folderListView = null;
    	resizeUtil = null;
    	folderAdapter = null;
    	currentFolder = null;
    	scannedDirs = null;
    	showAnimation = null;
    	hideAnimation = null;
    	// With both handlers null, a scan thread still running afterwards neither reports progress
    	// nor delivers its folder list.
    	listHandler = null;
    	progressHandler = null;
    	
		ImageLoader.getInstance().clearCache();
		System.gc();
    }
	
	/**
	 * Must run before the scan result arrives, because the result handler fills the folders list
	 * and notifies the folderAdapter created here.
	 */
	private void initViews(){
		photoGridView = (GridView) findViewById(R.id.img_gridView);

		folderListView = (PullToRefreshListView) findViewById(R.id.list_view);
	    folderAdapter = new FolderListAdapter();
	    folders = new ArrayList<PhotoFile>();
	    folderListView.getRefreshableView().setAdapter(folderAdapter);
	    
	    // The screen starts on the folder list; the grid appears only after a folder is tapped.
	    photoGridView.setVisibility(View.GONE);
	    folderListView.setVisibility(View.VISIBLE);
		folderListView.setMode(PullToRefreshBase.Mode.BOTH);
	    
	    // Blanks the pull labels and drawable so that pulling shows no text.
	    if (folderListView.getLoadingLayoutProxy() != null) {
	    	ILoadingLayout loadingLayoutProxy = folderListView.getLoadingLayoutProxy();
	    	loadingLayoutProxy.setLoadingDrawable(null);
	    	loadingLayoutProxy.setPullLabel("");
	    	loadingLayoutProxy.setRefreshingLabel("");
	    	loadingLayoutProxy.setReleaseLabel("");
	    	loadingLayoutProxy.setLastUpdatedLabel("");
	    	folderListView.getRefreshableView().invalidate();
	    }
		
	    // A pull in either direction reloads nothing; it only ends the refresh indicator shortly
	    // afterwards.
	    folderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				scheduleFolderRefresh();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				scheduleFolderRefresh();
			}
		});  
	    
		folderListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// Finds the tapped folder by walking the row built in FolderListAdapter.getView.
				// Child 0 of the root is the row layout, and its child 1 is the name TextView
				// whose tag holds the PhotoFile, so reordering those views there breaks this
				// lookup.
				if (view != null) {
					ViewGroup rootLayout = (ViewGroup) view;
					View rowLayout;
					View nameLayout;
					
					if (rootLayout.getChildCount() > 0 && rootLayout.getChildAt(0) != null) {
						rowLayout = rootLayout.getChildAt(0);
						
						if (((ViewGroup) rowLayout).getChildAt(1) != null && ((ViewGroup) rowLayout).getChildAt(1) instanceof TextView) {
							nameLayout = ((ViewGroup) rowLayout).getChildAt(1);
							
							if (nameLayout.getTag() instanceof PhotoFile) {
								PhotoFile folder = (PhotoFile) nameLayout.getTag();
								folderListView.setVisibility(View.GONE);
								// The grid shows the directory of the entry's first image path.
								currentFolder = new File(folder.getImagePath()).getParentFile();
								animateGridIn();
								photoGridView.smoothScrollToPosition(0);

								// If photoAdapter is still null, reloadPhotoGrid builds it from
								// currentFolder instead.
								if (photoAdapter != null) {
									photoAdapter.setDirPath(currentFolder.getAbsolutePath());
									photoAdapter.setFiles(folder.images);
								}
								
								reloadPhotoGrid();
							}
						}
					}
				}
			}
	    });
	}
	
	private void initPlaceholder(){
	}
	
	private void reloadPhotoGrid(){
		loadPhotosFromFolder();
	}
	
	/**
	 * Lists currentFolder's image files by extension and keeps them all in photoNames, but shows
	 * only the first page; later pages arrive through the scroll listener.
	 */
	private void loadPhotosFromFolder() {
		if (currentFolder == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_search_img_no_result), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (currentPhotoNames == null) {
			currentPhotoNames = new ArrayList<String>();
		} else {
			currentPhotoNames.clear();
		}
		
		// The filter matches .jpg, .png and .jpeg only in all lowercase or all uppercase, so a
		// name such as photo.Jpg is skipped.
		String[] list = currentFolder.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".JPG") || filename.endsWith(".PNG") || filename.endsWith(".JPEG"));
			}
		});
		
		for (String fileName : list) {
			currentPhotoNames.add(fileName);
		}
		
		photoNames = null;
		photoNames = new String[currentPhotoNames.size()];
		
		for (int i = 0; i < photoNames.length; i++) {
			photoNames[i] = currentPhotoNames.get(i);
		}
		
		// Resetting the page and clearing the shared list before appending gives a fresh first
		// page of at most 20 names.
		pageIndex = 1;
		currentPhotoNames.clear();			
		appendNextPageOfPhotos();
		
		// The adapter and scroll listener are created once, with currentPhotoNames as the backing
		// list; after that only a data change notification is needed.
		if (photoAdapter == null) {
			photoAdapter = new ImageSelectAdapter(getApplicationContext(), currentPhotoNames, R.layout.grid_item, currentFolder.getAbsolutePath(), titleView4, actionBarUtils);
			
			if (pageMode != null) {
				switch (pageMode) {
					case AddMode:
						photoAdapter.maxSelect = 9;
					    break;
					    
					case EditMode:
						photoAdapter.maxSelect = 1;
					    break;
				}
			}
			
			photoGridView.setAdapter(photoAdapter);
			photoGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Appends when the last item is visible and not every name is shown yet. With
					// 45 names the totals go 20, 40, then 45, and at 45 the length check stops
					// further loads.
					if (view.getLastVisiblePosition() == totalItemCount - 1 && totalItemCount != photoNames.length) {
						appendNextPageOfPhotos();
					}
				}
			});
		} else {
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	private void scanPhotoFolders() {
		// Without mounted external storage, no dialog is shown and no scan runs.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, getResources().getString(R.string.toast_device_non_external), Toast.LENGTH_SHORT).show();
			return;
		} else {
			ProgressDialogUtil.getInstance().showNonCancelableLoadingDialog(this, getString(R.string.loading));
		}
		
		// Runs the MediaStore query off the main thread; results come back only through the two
		// handlers.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HashSet<String> dirs = scannedDirs;
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				String[] projection = new String[] { MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
				String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
				String[] selectionArgs = new String[] { "image/jpeg", "image/png" };
				// Rows are ordered by modification date, ascending by SQL default, so the first
				// row seen for a directory is its earliest-modified image.
				String sortOrder = MediaStore.Images.Media.DATE_MODIFIED;
				ContentResolver contentResolver = getContentResolver();
				Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
				Log.e("TAG", "" + cursor.getCount());
				PhotoFile photoFile = null;
				String firstImage = null;
				float count = 0;
				float totalCount = cursor.getCount();
				float lastValue = 0;
				List<PhotoFile> folders = new ArrayList<PhotoFile>();
				
				while (cursor.moveToNext()) {
					count++;
					float result = (count * 100) / totalCount;
					
					if (getProgressHandler() != null) {
						// A progress message goes out only when the percentage has risen by more
						// than one point since the last one. With 300 images each row adds about
						// 0.33, so roughly every fourth image sends an update.
						if ((result - lastValue) > 1) {
							Message innerMessage = new Message();
							innerMessage.obj = result;
							lastValue = result;
							getProgressHandler().sendMessage(innerMessage);
						}
					}
					
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
					Uri pathUri = ContentUris.withAppendedId(uri, id);
					if (firstImage == null) {
						firstImage = path;
					}

					File parentFile = new File(path).getParentFile();
					// Images without a parent directory are skipped entirely.
					if (parentFile == null) {
						continue;
					}
					String dirPath = parentFile.getAbsolutePath();
					int picSize;
					
					// A directory gets its entry from its first image whose bounds decode to a
					// positive size. If that decode fails, the directory is not marked, and the
					// next image in it is tried.
					if (!dirs.contains(dirPath)) {
						try {
							Rect outRect = new Rect();
							BitmapFactory.Options opts = new BitmapFactory.Options();
							// Only the header is decoded to read width and height; no pixel data
							// is loaded.
							opts.inJustDecodeBounds = true;
							AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(pathUri, "r");
							BitmapFactory.decodeFileDescriptor(assetFileDescriptor.getFileDescriptor(), outRect, opts);
							assetFileDescriptor.close();
							
							if (opts.outHeight > 0 && opts.outWidth > 0) {
								// The entry's count comes from listing the directory with the same
								// extension filter the grid uses, so it can differ from the number
								// of MediaStore rows for that folder.
								picSize = parentFile.list(new FilenameFilter() {
									@Override
									public boolean accept(File dir, String filename) {
										return (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".JPG") || filename.endsWith(".PNG") || filename.endsWith(".JPEG"));
									}
								}).length;
								dirs.add(dirPath);
								
								try {
									photoFile = new PhotoFile();
									photoFile.setDirPath(dirPath);
									photoFile.setImagePath(path);
									photoFile.setImageCount(picSize);
									photoFile.setImageUri(pathUri);
									folders.add(photoFile);
									
									// Tracks the fullest directory as the first grid folder; a tie
									// keeps the earlier directory because the comparison is
									// strict.
									if (picSize > maxPhotoCount) {
										maxPhotoCount = picSize;
										currentFolder = parentFile;
									}
								} catch (Exception e) {
								}
							}
						} catch (Exception e) {
						}
					}
				
					// Each image is also recorded under the folder entry of its own directory
					photoFile = null;
					for (PhotoFile entry : folders) {
						if (dirPath.equals(entry.getDirPath())) {
							photoFile = entry;
							break;
						}
					}
					// Images from directories that never got an entry are not listed anywhere.
					if (photoFile == null) {
						continue;
					} else {
						try {
							PhotoFile innerFile = new PhotoFile();
							innerFile.setDirPath(dirPath);
							innerFile.setImagePath(path);
							innerFile.setImageUri(pathUri);
							
							// Nothing is recorded when the entry's images list is null.
							if (photoFile.images != null) {
								photoFile.images.add(innerFile);
							}
						} catch (Exception e) {
						}
					}
				}
				
				cursor.close();

				// The scanned-directory set is needed only during the scan, so it is emptied and
				// released here.
				if (scannedDirs != null) {
					scannedDirs.clear();
				}
				scannedDirs = null;
				Message message = new Message();
				message.what = 0x110;
				message.obj = folders;
				
				// The handler is null after onDestroy, in which case the result is dropped.
				if (getListHandler() != null) {
					getListHandler().sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * Builds folder rows entirely in code from the activity's folders list. getItem and getItemId
	 * carry no data, so the click listener recovers each entry from the name view's tag instead.
	 */
	public class FolderListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (getFolders() != null) {
				return getFolders().size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FolderViewHolder holder;
			
			// Each recycled view is built once, and its holder keeps the children for rebinding.
			if (convertView == null) {
				holder = new FolderViewHolder();
				holder.rootLayout = new CommonListViewLinearLayout(ActivityLawcasePhoto.this);
				holder.rootLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				holder.rootLayout.setLayoutParams(holder.rootLayoutParams);
				holder.rootLayout.setPadding(getResizeUtil().getCommonDividerGap(), 0, getResizeUtil().getCommonDividerGap(), 0);
				holder.rootLayout.setOrientation(CommonListViewLinearLayout.VERTICAL);
				
				holder.rowLayout = new LinearLayout(ActivityLawcasePhoto.this);
				holder.rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.rowLayout.setLayoutParams(holder.rowLayoutParams);
				holder.rowLayout.setPadding(0, getResizeUtil().getPxValue(10.0f), 0, getResizeUtil().getPxValue(10.0f));
				holder.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
				// The order of these addView calls fixes the child indexes that the item click
				// listener relies on.
				holder.rootLayout.addView(holder.rowLayout);
				
				holder.thumbView = new ImageView(ActivityLawcasePhoto.this);
				holder.thumbLayoutParams = new LinearLayout.LayoutParams(getResizeUtil().getPxValue(80.0f), getResizeUtil().getPxValue(80.0f));
				holder.thumbView.setLayoutParams(holder.thumbLayoutParams);
				holder.thumbView.setScaleType(ScaleType.FIT_XY);
				holder.rowLayout.addView(holder.thumbView);
				
				holder.nameView = new TextView(ActivityLawcasePhoto.this);
				holder.nameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.nameLayoutParams.setMargins(getResizeUtil().getPxValue(40.0f), 0, 0, 0);
				holder.nameView.setLayoutParams(holder.nameLayoutParams);
				holder.nameView.setSingleLine();
				holder.nameView.setEllipsize(TruncateAt.MIDDLE);
				getResizeUtil().setCommonContentTextSize(holder.nameView);
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_right_arrow, 0);
				holder.nameView.setCompoundDrawablePadding(getResizeUtil().getPxValue(10.0f));
				getResizeUtil().replaceCompoundDrawableWithCommonRightArrow(holder.nameView);
				holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
				holder.rowLayout.addView(holder.nameView);
				
				holder.dividerView = new View(ActivityLawcasePhoto.this);
				holder.dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				holder.dividerView.setLayoutParams(holder.dividerLayoutParams);
				holder.dividerView.setBackgroundColor(getResources().getColor(R.color.gray));
				holder.rootLayout.addView(holder.dividerView);
				
				convertView = holder.rootLayout;
				convertView.setTag(holder);
			} else {
				holder = (FolderViewHolder) convertView.getTag();
			}
			
			// The folder thumbnail is the first image recorded for the directory.
			ImageLoader.getInstance().loadImage(getFolders().get(position).getImagePath(), holder.thumbView);
			holder.nameView.setTag(getFolders().get(position));
			int count = getFolders().get(position).getImageCount();
			StringBuilder stringBuilder = new StringBuilder();
			// The name is the substring from the last slash, slash included, so
			// /storage/emulated/0/DCIM/Camera yields /Camera.
			int firstIndex = getFolders().get(position).getDirPath().lastIndexOf("/");
			int lastIndex = getFolders().get(position).getDirPath().length();
			String folderName = getFolders().get(position).getDirPath().substring(firstIndex, lastIndex);
			stringBuilder.append(folderName);
			stringBuilder.append(String.format(getString(R.string.title_has_num_photos), String.valueOf(count)));
			SpannableString spannableString = new SpannableString(stringBuilder);
			// Colors the text from the last "(" to the end in the theme color, so the formatted
			// count text is expected to contain an opening parenthesis.
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue())), stringBuilder.lastIndexOf("("), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameView.setText(spannableString);
			
			return convertView;
		}
		
		class FolderViewHolder {
			CommonListViewLinearLayout rootLayout;
			AbsListView.LayoutParams rootLayoutParams;
			LinearLayout rowLayout;
			LinearLayout.LayoutParams rowLayoutParams;
			ImageView thumbView;
			LinearLayout.LayoutParams thumbLayoutParams;
			TextView nameView;	
			LinearLayout.LayoutParams nameLayoutParams;
			View dividerView;
			LinearLayout.LayoutParams dividerLayoutParams;
		}
	}
	
	private void scheduleFolderRefresh() {
		// Ends the pull-to-refresh animation after 100 ms without reloading data; the new Handler
		// posts on the calling thread's looper.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (folderListView != null) {
					folderListView.onRefreshComplete();
				}
			}
		}, 100);
	}
	
	// Adds the next page of up to 20 file names to the grid's list
	private void appendNextPageOfPhotos() {
		// Pages hold 20 names. With pageIndex 3 and 45 names, the loop starts at 40 and the bound
		// min(60, 45) stops it after index 44.
		int nextStartIndex = (pageIndex - 1) * 20;
			
		for (int i = nextStartIndex; (i < (pageIndex * 20 > photoNames.length ? photoNames.length : pageIndex * 20)); i++) {
			currentPhotoNames.add(photoNames[i]);
		}
			
		// Page 1 is added before the adapter may exist, so only later pages send a notification.
		if (pageIndex != 1) {
			photoAdapter.notifyDataSetChanged();
		}
		
		// Always advances, even when no names were left to add.
		pageIndex++;
	}
	
	private void animateGridIn() {
		photoGridView.setVisibility(View.VISIBLE);
		
		if (showAnimation == null) {
			// Scales the grid from nothing to full size about its center over 500 ms; the
			// animation object is built once and reused.
			showAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			showAnimation.setDuration(500);
	    	showAnimation.setInterpolator(new ReboundInterpolator());
		}
		
		photoGridView.startAnimation(showAnimation);
	}
	
	/**
	 * Refreshes the folder rows, then sets a staggered layout animation that rotates each row
	 * about the X axis from 90 to 0 degrees over 400 ms, each row starting 0.2 of that duration
	 * after the one before.
	 */
	private void animateFolderListIn() {
		if (folderAdapter != null) {
			folderAdapter.notifyDataSetChanged();
		}
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
    	// The size arguments use the screen width and the same thumbnail, padding and divider
    	// sizes that getView gives each row.
    	JamesLuThreeDimensionXAxisRotateAnimation anim = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, dm.widthPixels, resizeUtil.getPxValue(80.0f) + resizeUtil.getPxValue(10.0f) + 1);
    	anim.setAxisType(AnimationAxisType.CENTER_ROTATE);
    	anim.setDuration(400);
    	
    	if (folderListView != null && folderListView.getRefreshableView() != null) {
        	folderListView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(anim, 0.2f));
    	}
	}
	
	private void hideGridAnimated() {
		if (hideAnimation == null) {
			hideAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			hideAnimation.setDuration(500);
	    	hideAnimation.setInterpolator(new ReboundInterpolator());
	    	hideAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
	    		
	    		@Override
				public void onAnimationRepeat(Animation animation) {
				}
	    		
	    		@Override
				public void onAnimationEnd(Animation animation) {
					// The grid becomes GONE only after shrinking finishes, so it stays visible
					// while the animation plays.
					photoGridView.setVisibility(View.GONE);
				}
	    	});
		}
		
		photoGridView.startAnimation(hideAnimation);
	}
	
	private Handler getListHandler() {
		return listHandler;
	}
	
	private Handler getProgressHandler() {
		return progressHandler;
	}
	
	private List<PhotoFile> getFolders() {
		return folders;
	}
	
	private IPhone5ScreenResizeUtil getResizeUtil() {
		return resizeUtil;
	}
	
	/**
	 * Passing null here is how progress updates are switched off once the scan result arrives.
	 */
	private void setProgressHandler(Handler progressHandler) {
		this.progressHandler = progressHandler;
	}
}
