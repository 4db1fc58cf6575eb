/*
 * An Android activity that shows a map, tracks the device position and works in one of two modes,
 * chosen by the intent's "name" extra. When that extra is empty or equals the no_fill text (picker
 * mode), the user long-presses a spot or keeps the current position, and the confirm button
 * returns an "address" string as the activity result. Otherwise the screen plans routes. Typed
 * start and end texts get input tips, are resolved through POI searches into startPoint and
 * endPoint, and are sent to RouteSearch as a bus, drive or walk query chosen by travelMode. The
 * route callbacks draw the first path and fill a detail bar, and the detail button opens step or
 * path lists. Location fixes arrive from the client that activate starts, a 12-second runnable
 * stops locating if no fix came, and releaseLocation nulls aMap, so map callbacks must check it
 * before use.
 */
package com.norderix.elinklaw.ui.customer;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.APSService;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.BusRouteDrawer;
import com.norderix.elinklaw.util.CoordinateUtil;
import com.norderix.elinklaw.util.DriveRouteDrawer;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.WalkRouteDrawer;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.segment.SegmentedGroup;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own map, POI search, route search, location client and view clicks. Its Runnable
 * side is the location timeout that timeoutHandler posts in onCreate and again after a route
 * detail is closed.
 */
public class ActivityLocateUtilize extends MainBaseActivity implements
		com.amap.api.maps2d.AMap.OnMarkerClickListener,
		com.amap.api.maps2d.AMap.OnMapClickListener, com.amap.api.maps2d.AMap.OnMapLongClickListener, com.amap.api.maps2d.AMap.OnInfoWindowClickListener,
		com.amap.api.maps2d.AMap.InfoWindowAdapter,
		com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener,
		RouteSearch.OnRouteSearchListener, OnClickListener,
		com.amap.api.location.AMapLocationListener,
		com.amap.api.maps2d.LocationSource,
		Runnable {
	/**
	 * Map controller taken from mapView. releaseLocation sets it to null, and onPause calls
	 * releaseLocation, so onResume fetches it again and re-runs initMap. Code that runs after a
	 * pause or timeout must check it for null.
	 */
	private com.amap.api.maps2d.AMap aMap;

	private MapView mapView;
	
	/**
	 * Address text of the latest fix, or empty when the fix carried no extras. It is the
	 * long-press keyword source and the marker title, and marker titles cut it after the first
	 * ")".
	 */
	private String currentAddress;

	/**
	 * Latest fix from the location client. run() treats null as "no fix within 12 seconds", and
	 * the confirm button reads its city and district for a long-pressed place.
	 */
	private AMapLocation currentLocation;

	private Double currentLat;

	private Double currentLng;
	
	/**
	 * Strategy codes passed unchanged into the route queries. setBusMode resets the bus code to 0
	 * and setWalkMode sets the walk code to 1, while the drive code stays 0.
	 */
	private int busStrategy = 0;

	private int driveStrategy = 0;

	private int walkStrategy = 0;
	
	/**
	 * Not read or written anywhere in this class except the null assignment in onDestroy.
	 */
	public ArrayAdapter<String> stringAdapter;
	
	private EditText startEditText;

	private EditText endEditText;

	private RelativeLayout searchBar;
	
	private TextView cancelButton;
	
	private TextView clearButton;

	private TextView routeButton;

	private TextView titleText2;

	private TextView timeText;

	private TextView distanceText;
	
	private TextView detailButton;

	private ImageView locateButton;

	private ImageView thirdPartyMapButton;
	
	private RelativeLayout searchPanel;

	private RelativeLayout searchBarWithSegment;

	private RelativeLayout detailLayout;

	/**
	 * Replaced by the list object of each successful tips reply, not copied. The TipAdapter built
	 * from it shares that same list.
	 */
	private List<Tip> startTips = new ArrayList<Tip>();

	private List<Tip> endTips = new ArrayList<Tip>();

	private TipAdapter tipAdapter;

	private ListView tipListView;

	private SegmentedGroup segmentGroup;
	
	private ProgressDialog progressDialog = null;

	private String originName;

	private String destinationName;

	private BusRouteResult busResult;

	private DriveRouteResult driveResult;

	private WalkRouteResult walkResult;

	/**
	 * Route kind: 1 bus, 2 drive (the default), 3 walk. The three setters write it; requestRoute
	 * picks the query type from it and the detail button picks the list type.
	 */
	private int travelMode = 2;

	/**
	 * Origin fixed by a map pick or by the first start POI. While it is null and the start text
	 * isn't the origin_on_map text, searchOrigin resolves the origin by text search.
	 */
	private LatLonPoint pickedOrigin = null;

	private LatLonPoint pickedDestination = null;
	
	/**
	 * Coordinates of the first tip (or the tapped tip) for the start text. Route requests, markers
	 * and the locate-button camera moves use it, and computePointDistance uses it together with
	 * endPoint.
	 */
	private LatLonPoint startPoint;

	private LatLonPoint endPoint;

	/**
	 * Kept so onPoiSearched can match a reply to its request by equals on the query; a new search
	 * replaces it.
	 */
	private com.amap.api.services.poisearch.PoiSearch.Query startQuery;

	private com.amap.api.services.poisearch.PoiSearch.Query endQuery;

	private TranslateAnimation slideInFromRight;

	private TranslateAnimation slideOutToLeft;

	private AlphaAnimation fadeIn;

	private AlphaAnimation fadeOut;

	private AnimationSet searchPanelIn;

	private AnimationSet searchPanelOut;

	private TranslateAnimation slideUpIn;

	private TranslateAnimation slideDownOut;

	private AlphaAnimation fadeOutButtons;

	private AlphaAnimation fadeInButtons;
	
	private AMapLocationClient locationClient = null;
	
	private AMapLocationClientOption locationOption = null;
	
	private RouteSearch routeSearch;

	private RelativeLayout walkFooter;

	private RelativeLayout driveFooter;

	private RelativeLayout walkHeader;

	private RelativeLayout driveHeader;

	/**
	 * Runs this activity's run() 12000 ms after each post. onDestroy removes the pending callback
	 * before nulling the handler.
	 */
	private Handler timeoutHandler = new Handler();
	
	/**
	 * Set from getAdCode of every fix. It is the city argument for input tips and bus route
	 * queries, and stays null until the first fix.
	 */
	private String city;
	
	private PoiItem originPoi;

	private PoiItem destinationPoi;

	private RelativeLayout totalLayout;

	private LinearLayout walkPanel;

	private LinearLayout drivePanel;

	private LinearLayout busPanel;

	private ListView walkRouteList;

	private ListView driveRouteList;

	private ListView busRouteList;

	private WalkStepAdapter walkAdapter;
	
	private DriveStepAdapter driveAdapter;

	private BusPathAdapter busAdapter;

	private Handler handler = new Handler();

	/**
	 * While true, a non-empty start POI reply puts its first item in as the origin. It turns false
	 * only when that reply finds endPoint already known.
	 */
	private boolean firstSearch = true;

	/**
	 * Read when the search panel has slid out. The back and cancel paths set it false so that
	 * closing the panel doesn't request a route; the route button sets it true.
	 */
	private boolean searchActive = true;

	/**
	 * Length of start text used for the shortened retry search. searchOrigin sets it to the full
	 * trimmed length, and each empty start reply cuts it by one.
	 */
	private int searchLength = 10;

	/**
	 * Toggle for the locate button in route mode. It is true after the camera was moved to the
	 * destination, so the next press goes back to the origin.
	 */
	private boolean cameraOnOrigin = false;

	/**
	 * True while a route result is on screen. It gates hideRouteDetail and the map reset in the
	 * slide-down listener, which sets it back to false.
	 */
	private boolean detailShown = false;

	private com.amap.api.services.poisearch.PoiSearch.SearchBound searchBound;

	private com.amap.api.services.poisearch.PoiSearch.Query longPressQuery;

	private MarkerOptions longPressOptions;

	private String longPressName;

	private String fallbackAddress;

	/**
	 * Once true, onLocationChanged no longer redraws the current-position marker or plans a route.
	 * It is set after the first picker-mode fix, or when a start POI reply finds endPoint known.
	 */
	private boolean positionFixed = false;

	/**
	 * Written from the worker thread in onDriveRouteSearched and read on the main thread by the
	 * delayed draw and the detail reset.
	 */
	private DriveRouteDrawer driveOverlay;
	
	private com.amap.api.maps2d.model.Marker originMarker;

	private com.amap.api.maps2d.model.Marker destinationMarker;

	/**
	 * Listener handed over by the map in activate. Each fix is forwarded to it so the map draws
	 * the my-location dot.
	 */
	private com.amap.api.maps2d.LocationSource.OnLocationChangedListener locationListener;

	/**
	 * Distance in raw degrees from computePointDistance, not in metres. The delayed drive draw
	 * compares it with 5.0.
	 */
	private double pointDistance;

	/**
	 * Screen density read in onCreate before any view is built. dpToPx and toSp divide or multiply
	 * by it.
	 */
	private float density;

	/**
	 * Adds the confirm button (tvSelect) to the action bar only in picker mode. With no intent
	 * extras at all, no button is shown.
	 */
	public void initActionBar() {
		ActionBarUtils_New mActionBarUtils = new ActionBarUtils_New();
		mActionBarUtils.setupSimpleActionBar(this, this);
		mActionBarUtils.setTitle(getResources().getString(
				R.string.location));
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String name = bundle.getString("name");
			if(TextUtils.isEmpty(name) || name.equals(getResources().getString(R.string.no_fill))) {
			
				mActionBarUtils.showView(R.id.tvSelect);
				TextView tv_right_select = (TextView) mActionBarUtils.findViewInActionBar(R.id.tvSelect);
				tv_right_select.setText(getResources().getString(R.string.doc_center_sure));
			}
		}
	}

	/**
	 * Builds every animation once. The listeners carry state changes: the slide-out of the search
	 * panel triggers the route request, the slide-down of the detail bar resets the map, and the
	 * button fade-out hides the buttons.
	 */
	private void initAnimations() {
		slideInFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		slideInFromRight.setDuration(1000);

		slideOutToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		slideOutToLeft.setDuration(1000);
		// Runs when the search panel has slid away. If the search is still active it requests a
		// route between the resolved points, or toasts that there is no result. It then re-enables
		// the search bar that showSearchPanel disabled and hides the panel.
		slideOutToLeft.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				if (searchActive) {
					if (startPoint != null && endPoint != null) {
						requestRoute(startPoint, endPoint);
					} else {
						ToastUtil.showLongMessage(
								ActivityLocateUtilize.this,
								R.string.no_result);
					}
				}
				
				searchBar.setEnabled(true);
				searchPanel.setVisibility(View.GONE);
				detailShown = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});

		// Moves the detail bar up from one full own height below its place. It runs for 1000 ms,
		// while slideDownOut takes 200 ms.
		slideUpIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideUpIn.setDuration(1000);

		slideDownOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		slideDownOut.setDuration(200);

		// Runs only when a route is shown. It hides the detail bar, restarts the 12-second
		// location timeout, removes every on-screen marker and the drive overlay, clears the map,
		// puts back plain start and end markers, and resets the search flags. The next search then
		// starts like the first one.
		slideDownOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				if (detailShown) {
					detailLayout.setVisibility(View.GONE);
					timeoutHandler.postDelayed(ActivityLocateUtilize.this, 12000);
					
					if(aMap != null) {
						List<com.amap.api.maps2d.model.Marker> infoWindowList = aMap.getMapScreenMarkers();
						for(com.amap.api.maps2d.model.Marker infoWindowItem : infoWindowList) {
							if(infoWindowItem != null) {
								infoWindowItem.remove();
								infoWindowItem.destroy();
							}
						}
					}
					
					if(aMap != null) {
						aMap.getMapScreenMarkers().clear();
					}
					
					if(driveOverlay != null) {
						driveOverlay.removeFromMap();
						
						if(driveResult != null) {
							driveResult.getPaths().clear();
							driveResult = null;
						}
					}
					
					if (aMap != null) {
						aMap.clear();
					}
					System.gc();
					
					// Clearing the picked origin makes the next searchOrigin resolve the start
					// text again instead of reusing the last origin.
					pickedOrigin = null;
					
					if(startPoint != null) {
						MarkerOptions curMarkerOptions = new MarkerOptions();
						curMarkerOptions.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
								.fromResource(R.drawable.map_current_location));
						curMarkerOptions.position(new LatLng(startPoint.getLatitude(),
								startPoint.getLongitude()));
						if (aMap != null) {
							aMap.addMarker(curMarkerOptions);
						}
					}
					
					if(endPoint != null) {
						MarkerOptions desMarkerOptions = new MarkerOptions();
						desMarkerOptions.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
								.fromResource(R.drawable.map_destination_location));
						desMarkerOptions.position(new LatLng(endPoint.getLatitude(),
								endPoint.getLongitude()));
						if (aMap != null) {
							aMap.addMarker(desMarkerOptions);
						}
					}
					
					// Reset to the start values: onLocationChanged may plan again, the next start
					// POI reply becomes the origin again, and the retry length goes back to 10.
					positionFixed = false;
					firstSearch = true;
					searchActive = true;
					searchLength = 10;
					cameraOnOrigin = false;
					detailShown = false;
				}
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});

		// Fades the locate and external-map buttons from 0.7 alpha to invisible, then sets them
		// GONE. fadeInButtons brings them back only to 0.7 alpha.
		fadeOutButtons = new AlphaAnimation(0.7f, 0.0f);
		fadeOutButtons.setDuration(1000);
		fadeOutButtons.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				locateButton.setVisibility(View.GONE);
				thirdPartyMapButton.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});

		fadeInButtons = new AlphaAnimation(0.0f, 0.7f);
		fadeInButtons.setDuration(1000);
		fadeIn = new AlphaAnimation(0.2f, 1.0f);
		fadeIn.setDuration(1000);
		fadeOut = new AlphaAnimation(1.0f, 0.2f);
		fadeOut.setDuration(1000);

		// Each set plays a slide and a fade together with one shared interpolator, so the panel
		// moves and fades as one.
		searchPanelIn = new AnimationSet(true);
		searchPanelIn.addAnimation(slideInFromRight);
		searchPanelIn.addAnimation(fadeIn);
		searchPanelOut = new AnimationSet(true);
		searchPanelOut.addAnimation(slideOutToLeft);
		searchPanelOut.addAnimation(fadeOut);
	}
	
	private void applyThemeColor(TextView textView) {
		textView.setTextColor(getResources()
				.getColor(ThemeColorFontUtil.getInstance()
						.getThemeColorValue()));
	}
	
	/**
	 * Inputs are metres, printed as kilometres with three decimals and thousands grouping, e.g.
	 * 1500 gives "1.500km" and 12345678 gives "12,345.678km". A zero drive distance selects the
	 * walking label alone and a zero walk distance the driving label alone, so both zero prints
	 * the walking label with "0.000km". Otherwise both parts are joined by a comma.
	 */
	private String formatDistance(float driveDistance, float walkDistance) {
		NumberFormat numberFormat = new DecimalFormat("###,##0.000");
		StringBuilder stringBuilder;
		if (driveDistance == 0) {
			stringBuilder = new StringBuilder(getResources().getString(R.string.walking_distance));
			stringBuilder.append(numberFormat.format(walkDistance * 0.001));
			stringBuilder.append("km");
		} else if (walkDistance == 0F) {
			stringBuilder = new StringBuilder(getResources().getString(R.string.driving_distance));
			stringBuilder.append(numberFormat.format(driveDistance * 0.001));
			stringBuilder.append("km");
		} else {
			stringBuilder = new StringBuilder(getResources().getString(R.string.driving_distance));
			stringBuilder.append(numberFormat.format(driveDistance * 0.001));
			stringBuilder.append("km");
			stringBuilder.append(",");
			stringBuilder.append(getResources().getString(R.string.walking_distance));
			stringBuilder.append(String.valueOf(numberFormat.format(walkDistance * 0.001)));
			stringBuilder.append("km");
		}
		
		return stringBuilder.toString();
	}

	/**
	 * Splits seconds into days, hours, minutes and seconds after the spend_time prefix. A unit is
	 * printed once it or any larger unit is non-zero, so 3725 gives 1 hour 2 minutes 5 seconds and
	 * 3600 gives 1 hour 0 minutes 0 seconds, while 0 gives only the prefix. The fractional seconds
	 * are rounded.
	 */
	private String formatDuration(float duration) {
		int totalMinutes = (int) (duration / 60);
		int totalHours = totalMinutes / 60;
		int totalDays = totalHours / 24;
		
		float restSecond = duration % 60;
		int restMinite = totalMinutes % 60;
		int restHour = (totalHours % 24);
		int restDay = (totalDays % 24);
		
		StringBuilder stringBuilder = new StringBuilder(getResources().getString(R.string.spend_time));
		
		if(restDay != 0) {
			stringBuilder.append(restDay);
			stringBuilder.append(getResources().getString(R.string.leave_list_append_day));
		}
		
		if(restHour != 0 || restDay != 0) {
			stringBuilder.append(restHour);
			stringBuilder.append(getResources().getString(R.string.hour));
		}
		
		if(restMinite != 0 || restHour != 0 || restDay != 0) {
			stringBuilder.append(restMinite);
			stringBuilder.append(getResources().getString(R.string.minutes));
		}
		
		if(restSecond != 0 || restMinite != 0 || restHour != 0 || restDay != 0) {
			stringBuilder.append(Math.round(restSecond));
			stringBuilder.append(getResources().getString(R.string.seconds));
		}
		
		return stringBuilder.toString();
	}
	
	/**
	 * Same breakdown in long arithmetic for callers passing a whole number; the seconds are
	 * printed as they are. Java picks this overload from the argument type.
	 */
	private String formatDuration(long duration) {
		long totalMinutes = (int) (duration / 60);
		long totalHours = (int) (totalMinutes / 60);
		long totalDays = (int) (totalHours / 24);
		
		long restSecond = duration % 60;
		long restMinite = totalMinutes % 60;
		long restHour = (totalHours % 24);
		long restDay = (totalDays % 24);
		
		StringBuilder stringBuilder = new StringBuilder(getResources().getString(R.string.spend_time));
		
		if(restDay != 0) {
			stringBuilder.append(restDay);
			stringBuilder.append(getResources().getString(R.string.leave_list_append_day));
		}
		
		if(restHour != 0 || restDay != 0) {
			stringBuilder.append(restHour);
			stringBuilder.append(getResources().getString(R.string.hour));
		}
		
		if(restMinite != 0 || restHour != 0 || restDay != 0) {
			stringBuilder.append(restMinite);
			stringBuilder.append(getResources().getString(R.string.minutes));
		}
		
		if(restSecond != 0 || restMinite != 0 || restHour != 0 || restDay != 0) {
			stringBuilder.append(restSecond);
			stringBuilder.append(getResources().getString(R.string.seconds));
		}
		
		return stringBuilder.toString();
	}

	/**
	 * Wires the screen. It takes the map once, creates the route searcher with this activity as
	 * its listener, and adds three hidden full-size white panels for the step and path lists on
	 * top of totalLayout. A tap on a panel hides it. If RouteSearch throws, the error is only
	 * printed and routeSearch stays null.
	 */
	private void initViews() {
		if (aMap == null) {
			aMap = mapView.getMap();
			initMap();
		}
		try {
			routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
		} catch (AMapException e) {
			e.printStackTrace();
		}

		segmentGroup = (SegmentedGroup) findViewById(R.id.acitivity_locate_utilize_segment_group);
		searchBar = (RelativeLayout) findViewById(R.id.activity_locate_utilize_search_bar_layout);

		totalLayout = (RelativeLayout) findViewById(R.id.activity_locate_utilize_total_layout);

		// One params object is set on all three panels, so each fills totalLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		drivePanel = new LinearLayout(this);
		drivePanel.setLayoutParams(layoutParams);
		totalLayout.addView(drivePanel);
		drivePanel.setVisibility(View.GONE);
		drivePanel.setBackgroundColor(Color.rgb(255, 255, 255));
		drivePanel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (drivePanel.getVisibility() == View.VISIBLE) {
					drivePanel.setVisibility(View.GONE);
				}
			}
		});

		busPanel = new LinearLayout(this);
		busPanel.setLayoutParams(layoutParams);
		totalLayout.addView(busPanel);
		busPanel.setVisibility(View.GONE);
		busPanel.setBackgroundColor(Color.rgb(255, 255, 255));
		busPanel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (busPanel.getVisibility() == View.VISIBLE) {
					busPanel.setVisibility(View.GONE);
				}
			}
		});

		walkPanel = new LinearLayout(this);
		walkPanel.setLayoutParams(layoutParams);
		totalLayout.addView(walkPanel);
		walkPanel.setVisibility(View.GONE);
		walkPanel.setBackgroundColor(Color.rgb(255, 255, 255));
		walkPanel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (walkPanel.getVisibility() == View.VISIBLE) {
					walkPanel.setVisibility(View.GONE);
				}
			}
		});

		searchBar.setOnClickListener(this);

		segmentGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, final int checkedId) {
						// Each tab sets the mode and then routes in this order of preference: both
						// chosen POIs, else both resolved points, else the full text search of
						// planRoute. Only the drive tab recomputes pointDistance first, since the
						// drive draw uses it.
						switch (checkedId) {
							case R.id.activity_locate_utilize_drive_radio_button:
								computePointDistance();
								detailButton
										.setText(getResources()
												.getString(
														R.string.title_activity_locate_utilize_detail));
								setDriveMode();
								if (originPoi != null && destinationPoi != null) {
									requestRoute(originPoi.getLatLonPoint(),
											destinationPoi.getLatLonPoint());
									detailShown = true;
								} else if (startPoint != null && endPoint != null) {
									requestRoute(startPoint, endPoint);
									detailShown = true;
								} else {
									planRoute();
								}
								break;
							case R.id.activity_locate_utilize_walk_radio_button:
								detailButton
										.setText(getResources()
												.getString(
														R.string.title_activity_locate_utilize_detail));
								setWalkMode();
								if (originPoi != null && destinationPoi != null) {
									requestRoute(originPoi.getLatLonPoint(),
											destinationPoi.getLatLonPoint());
									detailShown = true;
								} else if (startPoint != null && endPoint != null) {
									requestRoute(startPoint, endPoint);
									detailShown = true;
								} else {
									planRoute();
								}
								break;
							// The transit tab labels the detail button "more route" because its
							// panel lists every bus path, not steps. It sets detailShown even when
							// the route came from planRoute.
							case R.id.activity_locate_utilize_transit_radio_button:
								detailButton
										.setText(getResources()
												.getString(
														R.string.title_activity_locate_utilize_more_route));
								setBusMode();
								if (originPoi != null && destinationPoi != null) {
									requestRoute(originPoi.getLatLonPoint(),
											destinationPoi.getLatLonPoint());
									detailShown = true;
								} else if (startPoint != null && endPoint != null) {
									requestRoute(startPoint, endPoint);
									detailShown = true;
								} else {
									planRoute();
								}
								detailShown = true;
								break;
						}
					}
				});

		titleText2 = (TextView) findViewById(R.id.activity_locate_utilize_search_bar_title);
		detailLayout = (RelativeLayout) findViewById(R.id.activity_locate_utilize_route_detail_layout);
		timeText = (TextView) findViewById(R.id.activity_locate_utilize_route_detail_time);
		distanceText = (TextView) findViewById(R.id.activity_locate_utilize_route_detail_distance);
		detailButton = (TextView) findViewById(R.id.activity_locate_utilize_route_detail_btn);

		searchPanel = (RelativeLayout) findViewById(R.id.RelativeLayout_roadsearch_top);
		startEditText = (EditText) findViewById(R.id.autotextview_roadsearch_start);
		endEditText = (EditText) findViewById(R.id.autotextview_roadsearch_goals);

		// Must run after both edit texts are found, since it attaches watchers to them.
		setupSearchWatchers();

		tipListView = (ListView) findViewById(R.id.activity_locate_utilize_search_bar_list_view);

		cancelButton = (TextView) findViewById(R.id.activity_locate_utilize_search_cancel_btn);
		routeButton = (TextView) findViewById(R.id.activity_locate_utilize_search_route_btn);
		locateButton = (ImageView) findViewById(R.id.activity_locate_utilize_mark_locate_btn);
		thirdPartyMapButton = (ImageView) findViewById(R.id.activity_locate_utilize_use_thrid_party_map_btn);
		clearButton = (TextView) findViewById(R.id.activity_locate_utilize_search_bar_clear_btn);
		searchBarWithSegment = (RelativeLayout) findViewById(R.id.activity_locate_utilize_search_bar_with_segment_layout);

		detailButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		routeButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		thirdPartyMapButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		applyThemeColor(clearButton);
		applyThemeColor(cancelButton);
		applyThemeColor(routeButton);
		applyThemeColor(detailButton);
	}

	/**
	 * Mode codes read by requestRoute: drive is 2, bus is 1 and walk is 3.
	 */
	private void setDriveMode() {
		travelMode = 2;
	}

	private void setBusMode() {
		travelMode = 1;
		busStrategy = 0;
	}

	private void setWalkMode() {
		travelMode = 3;
		walkStrategy = 1;
	}

	/**
	 * Each keystroke in the start or end field sends an input-tips request. The reply replaces the
	 * tip list, takes the first tip's point as startPoint or endPoint, rebinds the shared list
	 * view and re-sets its item click for that field. Text set by code also fires these watchers,
	 * e.g. picking a tip or filling the start from a fix.
	 */
	private void setupSearchWatchers() {
		startEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				String startText = charSequence.toString().trim();

				try {
					com.amap.api.services.help.Inputtips inputTips = new com.amap.api.services.help.Inputtips(
							ActivityLocateUtilize.this,
							new com.amap.api.services.help.Inputtips.InputtipsListener() {
								@Override
								public void onGetInputtips(List<Tip> tipList, int rCode) {
									// Only rCode 0 is handled; any other reply leaves the tips,
									// points and list as they were.
									if (rCode == 0) {
										startTips.clear();
										// clear() empties the previous list object, which the old
										// adapter also holds, before the field points to the new
										// reply list.
										startTips = tipList;
										if (tipList.size() > 0) {
											startPoint = tipList.get(0).getPoint();
										}
										tipAdapter = new TipAdapter(
												startTips);
										tipListView.setAdapter(tipAdapter);

										MarkerOptions curMarkerOptions = new MarkerOptions();
										curMarkerOptions
												.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
														.fromResource(R.drawable.map_current_location));

										if (startPoint != null) {
											curMarkerOptions.position(new LatLng(
													startPoint
															.getLatitude(), startPoint
															.getLongitude()));
											// Each successful reply adds another current-location
											// marker; they stay until the map is cleared.
											aMap.addMarker(curMarkerOptions);
										}

										// Re-set on every reply so that the tapped index reads the
										// current startTips. The end watcher points the same list
										// view to endTips.
										tipListView
												.setOnItemClickListener(new OnItemClickListener() {
													@Override
													public void onItemClick(
															AdapterView<?> adapterView,
															View view,
															int index,
															long identity) {
														// Setting the text fires this watcher again, which
														// sends a new tips request for the chosen name.
														startEditText
																.setText(startTips
																		.get(index)
																		.getName());

														startPoint = startTips
																.get(index)
																.getPoint();
													}
												});
									}
								}
							});
					// With no originPoi and a known city, two requests go out for one keystroke,
					// one for the city and one with an empty city. Both replies reach the same
					// listener, and whichever comes last sets the list.
					if (originPoi == null && city != null) {
						inputTips.requestInputtips(startText, city);
					}

					if (originPoi != null) {
						inputTips.requestInputtips(startText, originPoi.getCityName());
					} else {
						inputTips.requestInputtips(startText, "");
					}
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		// Same flow for the destination. It also moves the camera to the first tip and adds a
		// destination marker while the map shows fewer than four markers.
		endEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				String endText = charSequence.toString().trim();

				try {
					com.amap.api.services.help.Inputtips inputTips = new com.amap.api.services.help.Inputtips(
							ActivityLocateUtilize.this,
							new com.amap.api.services.help.Inputtips.InputtipsListener() {
								@Override
								public void onGetInputtips(List<Tip> list, int rCode) {
									if (rCode == 0) {
										endTips.clear();
										endTips = list;
										if (list.size() > 0) {
											endPoint = list.get(0).getPoint();
										}

										// The camera move and marker are skipped once aMap.getMapScreenMarkers() holds 4
										// or more entries. Any exception here, such as from a null
										// endPoint, is swallowed, so the tip list below still updates.
										try {
											if (aMap.getMapScreenMarkers().size() < 4 && aMap != null) {
												cameraOnOrigin = true;
												aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory
														.changeLatLng(new LatLng(endPoint
																.getLatitude(), endPoint
																.getLongitude())));
												MarkerOptions desMarkerOptions = new MarkerOptions();
												desMarkerOptions
														.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
																.fromResource(R.drawable.map_destination_location));
												desMarkerOptions
														.position(new LatLng(
																endPoint.getLatitude(),
																endPoint.getLongitude()));

												aMap.addMarker(desMarkerOptions);
											}
										} catch (Exception e) {
										}

										tipAdapter = new TipAdapter(
												endTips);
										tipListView.setAdapter(tipAdapter);

										tipListView
												.setOnItemClickListener(new OnItemClickListener() {
													@Override
													public void onItemClick(
															AdapterView<?> adapterView,
															View view,
															int index,
															long identity) {
														endEditText
																.setText(
																		endTips.get(index)
																				.getName());

														endPoint = endTips
																.get(
																		index)
																.getPoint();
													}
												});
									}
								}
							});
					// As with the start field, a known city and no destinationPoi send two
					// requests per keystroke.
					if (destinationPoi == null && city != null) {
						inputTips.requestInputtips(endText, city);
					}

					if (destinationPoi != null) {
						inputTips.requestInputtips(endText, destinationPoi.getCityName());
					} else {
						inputTips.requestInputtips(endText, "");
					}
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
	}

	/**
	 * Registers this activity for all the map callbacks it implements and sets the my-location
	 * marker style. initViews and onResume run this only when aMap was null, so it happens once
	 * per map and again after a pause released it.
	 */
	private void initMap() {
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMapClickListener(this);
		aMap.setOnMapLongClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle
				.myLocationIcon(com.amap.api.maps2d.model.BitmapDescriptorFactory
						.fromResource(R.drawable.map_current_location));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 180, 0, 180));
		myLocationStyle.strokeWidth(1.0f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings()
				.setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}

	/**
	 * Safe to call before any dialog exists; every search and route callback calls it first.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Reuses one dialog for all searches. Being cancelable, it can be dismissed while a request is
	 * still pending; the reply is still handled.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getResources().getString(
				R.string.searching));
		progressDialog.show();
	}

	/**
	 * Called on every failed route reply. It clears the title and slides the detail bar away if a
	 * route was shown, which also resets the map.
	 */
	private void resetSearch() {
		titleText2.setText("");
		if (detailShown) {
			hideRouteDetail();
		}
	}

	/**
	 * Disables the search bar so a second tap can't restart the panel animation. The
	 * slideOutToLeft end listener enables it again.
	 */
	private void showSearchPanel() {
		searchPanel.setVisibility(View.VISIBLE);
		searchPanel.startAnimation(searchPanelIn);
		locateButton.startAnimation(fadeOutButtons);
		thirdPartyMapButton.startAnimation(fadeOutButtons);
		searchBar.setEnabled(false);
	}

	/**
	 * No route is requested here; the searchPanelOut end listener does that after 1000 ms, based
	 * on searchActive.
	 */
	private void hideSearchPanel() {
		searchPanel.startAnimation(searchPanelOut);
		locateButton.setVisibility(View.VISIBLE);
		thirdPartyMapButton.setVisibility(View.VISIBLE);
		locateButton.startAnimation(fadeInButtons);
		thirdPartyMapButton.startAnimation(fadeInButtons);
	}

	/**
	 * Called only by the route callbacks when the bar is GONE, so a new result on an open bar
	 * doesn't replay the slide.
	 */
	private void showRouteDetail() {
		detailLayout.setVisibility(View.VISIBLE);
		detailLayout.startAnimation(slideUpIn);
		detailShown = true;
	}

	private void hideRouteDetail() {
		detailLayout.startAnimation(slideDownOut);
	}

	@Override
	public void onMapClick(LatLng arg0) {
	}

	/**
	 * Toggles the marker's info window. Returning false also leaves the map's own marker-click
	 * handling in place.
	 */
	@Override
	public boolean onMarkerClick(com.amap.api.maps2d.model.Marker marker) {
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	/**
	 * Returning null from both adapter methods leaves the map's default info window in use.
	 */
	@Override
	public View getInfoWindow(com.amap.api.maps2d.model.Marker arg0) {
		return null;
	}

	@Override
	public View getInfoContents(com.amap.api.maps2d.model.Marker arg0) {
		return null;
	}

	/**
	 * Picking a marker's info window turns its position into the picked origin or destination and
	 * sets the placeholder text. searchOrigin and searchDestination recognise that text and skip
	 * the text search.
	 */
	@Override
	public void onInfoWindowClick(com.amap.api.maps2d.model.Marker marker) {
		if (marker.equals(originMarker)) {
			startEditText.setText(getResources().getString(R.string.origin_on_map));
			pickedOrigin = CoordinateUtil.toLatLonPoint(originMarker.getPosition());
			originMarker.hideInfoWindow();
			originMarker.remove();
		} else if (marker.equals(destinationMarker)) {
			endEditText.setText(getResources().getString(R.string.destination_on_map));
			pickedDestination = CoordinateUtil.toLatLonPoint(destinationMarker.getPosition());
			destinationMarker.hideInfoWindow();
			destinationMarker.remove();
		}
	}

	/**
	 * Long press, handled only in picker mode. It marks the pressed point and looks up POIs around
	 * it, using the first two characters of the current address as keyword and 20 results per
	 * page. The reply lands in onPoiSearched under longPressQuery. Before the first location fix the
	 * keyword is empty.
	 */
	@Override
	public void onMapLongClick(LatLng latLng) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String name = bundle.getString("name");
			
			if(TextUtils.isEmpty(name) || name.equals(getResources().getString(R.string.no_fill))) {
			
				// Clears earlier long-press markers and results; the new marker is added only when
				// the POI reply arrives.
				aMap.clear();
				if (longPressOptions == null) {
					longPressOptions = new MarkerOptions();
				}
				
				longPressOptions.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
						.fromResource(R.drawable.map_destination_location));
				longPressOptions.position(latLng);				
				
				showProgress();

				// The first two characters of the address serve as both keyword and city, e.g.
				// "ABCDEF" gives "AB". A two-character or shorter address is used whole.
				String keyword = currentAddress != null ? currentAddress : "";
				if (keyword.length() > 2) {
					keyword = currentAddress.substring(0, 2);
				}
				longPressQuery = new com.amap.api.services.poisearch.PoiSearch.Query(keyword, "", keyword);
				longPressQuery.setPageNum(0);
				longPressQuery.setPageSize(20);

				try {
					com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(
						ActivityLocateUtilize.this, longPressQuery);
					// Restricts the search to a radius of 100 around the pressed point; the true
					// flag is passed to the library as is.
					searchBound = new com.amap.api.services.poisearch.PoiSearch.SearchBound(
						new LatLonPoint(latLng.latitude, latLng.longitude), 100, true);
					poiSearch.setBound(searchBound);
					poiSearch.setOnPoiSearchListener(this);
					poiSearch.searchPOIAsyn();
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Dispatches a POI reply by matching its query: a start reply fixes the origin, an end reply
	 * opens a destination chooser, and a long-press reply labels the pressed marker. A non-empty
	 * reply that matches none of the three is ignored. An empty start reply triggers a retry with
	 * shorter text.
	 */
	@Override
	public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int rCode) {
		dismissProgress();

		if (rCode == 0) {
			if (result != null && result.getQuery() != null && result.getPois() != null
					&& result.getPois().size() > 0) {
				if (result.getQuery()
						.equals(startQuery)) {
					List<PoiItem> startPoiItems = result.getPois();

					// Only the first start reply of a search round is applied. If endPoint is
					// known the camera centres on it and the round ends; otherwise the destination
					// is geocoded and the next start reply applies again.
					if (firstSearch) {
						if (startPoiItems.size() > 0) {
							pickedOrigin = startPoiItems.get(0).getLatLonPoint();
							startPoint = startPoiItems.get(0).getLatLonPoint();
							originName = startPoiItems.get(0).getTitle();
							startEditText.setText(originName);

							if (aMap != null) {
								if (endPoint != null) {
									cameraOnOrigin = true;
									aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())));
									positionFixed = true;
									firstSearch = false;
								} else {
									geocodeEndpoint();
								}
							}
						}
					}
				} else if (result.getQuery()
						.equals(endQuery)) {
					final ArrayList<PoiItem> endPoiItems = result
							.getPois();
					
					// Lets the user choose among the end POIs. The choice becomes the destination
					// and requests a route from pickedOrigin, which may still be null if the
					// origin was never resolved.
					RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(this, endPoiItems);
					dialog.setTitle(getResources().getString(R.string.your_destination_is));
					dialog.show();
					dialog.setOnListClickListener(new RouteSearchPoiDialog.OnListClickListener() {
						@Override
						public void onListItemClick(RouteSearchPoiDialog dialog, PoiItem selectedPoiItem) {
							pickedDestination = selectedPoiItem.getLatLonPoint();
							destinationName = selectedPoiItem.getTitle();
							destinationPoi = selectedPoiItem;
							endEditText.setText(destinationName);
							requestRoute(pickedOrigin, pickedDestination);
						}
					});
				} else if (result.getQuery()
						.equals(longPressQuery)) {
					List<PoiItem> poiItems = result.getPois();
					
					if (poiItems.size() > 0) {
						// The first POI's title and snippet label the pressed marker. The title is
						// kept in longPressName, which the confirm button prefers over the current
						// address.
						longPressOptions.title(poiItems
								.get(0).getTitle());
						longPressOptions.snippet(poiItems
								.get(0).getSnippet());
						aMap.addMarker(longPressOptions).showInfoWindow();

						longPressName = poiItems.get(0)
								.getTitle();
					}
				}
			} else if (pickedOrigin == null && result != null && startQuery != null
					&& startQuery.equals(result.getQuery()) && searchLength > 1
					&& searchLength <= startEditText.getText().length()) {
				// Empty start reply: retry with the start text cut one character shorter, e.g.
				// "ABCDE" and then "ABCD". This repeats on each empty start reply while
				// pickedOrigin stays null and more than one character is left.
				searchLength--;
				// The keyword is the start text cut to searchLength, while the city part is the
				// first two characters of originName. Each reply can cut one more character until
				// one character is left.
				startQuery = new com.amap.api.services.poisearch.PoiSearch.Query(startEditText.getText()
						.toString().substring(0, searchLength), "",
						originName.length() > 2 ? originName.substring(0, 2) : originName);
				startQuery.setPageNum(0);
				startQuery.setPageSize(20);

				try {
					com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(
							ActivityLocateUtilize.this,
							startQuery);
					poiSearch.setOnPoiSearchListener(this);
					poiSearch.searchPOIAsyn();
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		} else if (rCode == 27) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_key);
		} else {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
		}
	}

	/**
	 * Resolves the destination text to a point with input tips only. It sets endPoint from the
	 * first tip, moves the camera and adds a marker under the same four-marker limit as the end
	 * watcher, but leaves the tip list view untouched.
	 */
	private void geocodeEndpoint() {
		String endText = endEditText.getText().toString();

		try {
			com.amap.api.services.help.Inputtips inputTips = new com.amap.api.services.help.Inputtips(
					ActivityLocateUtilize.this,
					new com.amap.api.services.help.Inputtips.InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> tipList, int rCode) {
							if (rCode == 0) {
								endTips.clear();
								endTips = tipList;
								if (tipList.size() > 0) {
									endPoint = tipList.get(0).getPoint();
								}

								try {
									if (aMap.getMapScreenMarkers().size() < 4 && aMap != null) {
										cameraOnOrigin = true;
										aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory
												.changeLatLng(new LatLng(endPoint.getLatitude(),
														endPoint.getLongitude())));
										MarkerOptions desMarkerOptions = new MarkerOptions();
										desMarkerOptions
												.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
														.fromResource(R.drawable.map_destination_location));
										desMarkerOptions.position(new LatLng(
												endPoint.getLatitude(), endPoint
														.getLongitude()));

										aMap.addMarker(desMarkerOptions);
									}
								} catch (Exception e) {
								}
							}
						}
					});
			if (destinationPoi == null && city != null) {
				inputTips.requestInputtips(endText, city);
			}

			if (destinationPoi != null) {
				inputTips.requestInputtips(endText, destinationPoi.getCityName());
			} else {
				inputTips.requestInputtips(endText, "");
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Entry point of a text-based route search, called by onLocationChanged before a fix is final
	 * and by the tab switch when no points are known. It refuses empty texts or equal texts, e.g.
	 * "Station" to "Station", with a toast and sends no request.
	 */
	public void planRoute() {
		originName = startEditText.getText().toString().trim();
		destinationName = endEditText.getText().toString().trim();
		if (originName == null || originName.length() == 0) {
			ToastUtil.showLongText(this, getResources().getString(R.string.plz_choose_your_origin));

			return;
		}
		if (destinationName == null || destinationName.length() == 0) {
			ToastUtil.showLongText(this, getResources().getString(R.string.plz_choose_your_destination));

			return;
		}

		if (originName.equals(destinationName)) {
			ToastUtil.showLongText(this, getResources().getString(R.string.your_destination_is_very_close_to_origin_you_can_go_on_foot));

			return;
		}

		searchOrigin();
	}

	/**
	 * searchLength is set to the full trimmed text length here, so the first empty reply retries
	 * with one character less. A map-picked origin whose text is still the placeholder skips
	 * straight to the destination.
	 */
	public void searchOrigin() {
		originName = startEditText.getText().toString().trim();
		searchLength = startEditText.getText().toString().trim().length();
		if (pickedOrigin != null && originName.equals(getResources().getString(R.string.origin_on_map))) {
			searchDestination();
		} else {
			showProgress();

			startQuery = new com.amap.api.services.poisearch.PoiSearch.Query(originName, "",
					originName.length() > 2 ? originName.substring(0, 2) : originName);
			startQuery.setPageNum(0);
			startQuery.setPageSize(20);

			try {
				com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(
						ActivityLocateUtilize.this,
						startQuery);
				poiSearch.setOnPoiSearchListener(this);
				poiSearch.searchPOIAsyn();
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A map-picked destination with the placeholder text routes at once; otherwise the destination
	 * text is searched and the reply opens the chooser dialog in onPoiSearched.
	 */
	public void searchDestination() {
		destinationName = endEditText.getText().toString().trim();
		if (pickedDestination != null && destinationName.equals(getResources().getString(R.string.destination_on_map))) {
			requestRoute(pickedOrigin, pickedDestination);
		} else {
			showProgress();

			// The city part is the first two characters of the name, e.g. "Harbour Road" gives
			// "Ha"; names of two characters or fewer are used whole.
			endQuery = new com.amap.api.services.poisearch.PoiSearch.Query(destinationName, "",
					destinationName.length() > 2 ? destinationName.substring(0, 2) : destinationName);
			endQuery.setPageNum(0);
			endQuery.setPageSize(20);

			try {
				com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(
						ActivityLocateUtilize.this,
						endQuery);
				poiSearch.setOnPoiSearchListener(this);
				poiSearch.searchPOIAsyn();
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the title to the go-to text plus the destination text, then sends one asynchronous
	 * query for the current mode. The reply arrives in the matching on…RouteSearched callback,
	 * which dismisses the progress dialog. With a travelMode outside 1 to 3, the dialog is shown
	 * but nothing is sent.
	 */
	public void requestRoute(LatLonPoint origin, LatLonPoint destination) {
		titleText2.setText(getString(R.string.title_go_to) + endEditText.getText().toString().trim());
		
		showProgress();
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(origin, destination);
		if (travelMode == 1) {
			// Bus queries are scoped by city, the adcode of the last fix; before any fix it is
			// null.
			RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, busStrategy, city, 0);
			routeSearch.calculateBusRouteAsyn(busRouteQuery);
		} else if (travelMode == 2) {
			RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
				fromAndTo, driveStrategy, null, null, "");
			routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
		} else if (travelMode == 3) {
			RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(
				fromAndTo, walkStrategy);
			routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
		}
	}

	/**
	 * Shows the first bus path: its duration, bus and walk distances, and its overlay after the
	 * map is cleared. The whole result is kept so the detail button can list every path.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
		dismissProgress();

		if (rCode == 0) {
			if (busRouteResult != null && busRouteResult.getPaths() != null
					&& busRouteResult.getPaths().size() > 0) {
				this.busResult = busRouteResult;
				BusPath busPath = busRouteResult.getPaths().get(0);

				timeText.setText(formatDuration(this.busResult.getPaths()
						.get(0).getDuration()));
				distanceText
						.setText(formatDistance(this.busResult.getPaths()
								.get(0).getBusDistance(), this.busResult
								.getPaths().get(0).getWalkDistance()));

				if (detailLayout.getVisibility() == View.GONE) {
					showRouteDetail();
				}

				aMap.clear();
				com.amap.api.maps2d.overlay.BusRouteOverlay busRouteOverlay = new BusRouteDrawer(
						this,
						aMap,
						busPath,
						this.busResult.getStartPos(),
						this.busResult.getTargetPos());
				// Removing before adding keeps repeated draws of the same overlay from stacking.
				busRouteOverlay.removeFromMap();
				busRouteOverlay.addToMap();
				busRouteOverlay.zoomToSpan();
			} else {
				ToastUtil.showLongMessage(ActivityLocateUtilize.this,
						R.string.no_result);
				resetSearch();
			}
		} else if (rCode == 27) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
			resetSearch();
		} else if (rCode == 32) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_key);
			resetSearch();
		} else {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
			resetSearch();
		}
	}

	/**
	 * Keeps the result and fills the detail bar on the main thread. It then builds the drive
	 * overlay on a worker thread and posts the drawing back to the main thread after 900 ms.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
		dismissProgress();

		if (rCode == 0) {
			if (driveRouteResult != null && driveRouteResult.getPaths() != null
					&& driveRouteResult.getPaths().size() > 0) {
				this.driveResult = driveRouteResult;

				timeText.setText(formatDuration(driveRouteResult
						.getPaths().get(0).getDuration()));
				distanceText
						.setText(formatDistance(this.driveResult
								.getPaths().get(0).getDistance(), 0));
				
				if (detailLayout.getVisibility() == View.GONE) {
					showRouteDetail();
				}

				aMap.clear();
				
				final com.amap.api.maps2d.AMap map = aMap;
				final DriveRouteResult routeResult = driveRouteResult;
				// The handler is copied to a local, so nulling the field in onDestroy doesn't
				// break the post. The posted code checks aMap and driveOverlay for null at run
				// time instead.
				final Handler mainHandler = handler;
				new Thread(){  
					@Override
					public void run() {
						final DriveRouteDrawer overlay = new DriveRouteDrawer(
								ActivityLocateUtilize.this,
								map,
								routeResult.getPaths().get(0),
								routeResult.getStartPos(),
								routeResult.getTargetPos());
						driveOverlay = overlay;
						overlay.removeFromMap();

						mainHandler.postDelayed(new Runnable() {  
							@Override  
							public void run() {
								if (aMap == null || driveOverlay == null) {
									return;
								}
								// 起终点相距较远时不显示路线自带的起终点标记，改为自行添加
								if(pointDistance > 5.0) {
									driveOverlay.setNodeIconVisibility(false);
									driveOverlay.setThroughPointIconVisibility(false);
									
									if(startPoint != null) {
										MarkerOptions curMarkerOptions = new MarkerOptions();
										curMarkerOptions.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
												.fromResource(R.drawable.map_current_location));
										curMarkerOptions.position(new LatLng(startPoint
												.getLatitude(), startPoint
												.getLongitude()));	
										aMap.addMarker(curMarkerOptions);
										
										ToastUtil.showLongText(ActivityLocateUtilize.this, getResources().getString(R.string.toast_advice_distance_too_longer_plz_choose_os_map));
									}
									
									if(endPoint != null) {
										MarkerOptions desMarkerOptions = new MarkerOptions();
										desMarkerOptions
												.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
														.fromResource(R.drawable.map_destination_location));
										desMarkerOptions
												.position(new LatLng(
														endPoint.getLatitude(),
														endPoint.getLongitude()));
										aMap.addMarker(desMarkerOptions);
									}
								} else {
									driveOverlay.setNodeIconVisibility(true);
									driveOverlay.addToMap();
								}
								
								driveOverlay.zoomToSpan();
							}  
						}, 900);
					}
				}.start();
			} else {
				ToastUtil.showLongMessage(ActivityLocateUtilize.this,
						R.string.no_result);
				resetSearch();
			}
		} else if (rCode == 27) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
			resetSearch();
		} else if (rCode == 32) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_key);
			resetSearch();
		} else {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
			resetSearch();
		}
	}

	/**
	 * Same flow as the bus callback for the first walk path; it passes 0 as the drive distance so
	 * only the walking label is printed.
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
		dismissProgress();
		if (rCode == 0) {
			if (walkRouteResult != null && walkRouteResult.getPaths() != null
					&& walkRouteResult.getPaths().size() > 0) {
				this.walkResult = walkRouteResult;
				WalkPath walkPath = walkRouteResult.getPaths()
						.get(0);
				timeText.setText(formatDuration(this.walkResult.getPaths().get(0).getDuration()));
				distanceText.setText(formatDistance(0, this.walkResult.getPaths().get(0).getDistance()));

				if (detailLayout.getVisibility() == View.GONE) {
					showRouteDetail();
				}

				aMap.clear();
				com.amap.api.maps2d.overlay.WalkRouteOverlay walkRouteOverlay = new WalkRouteDrawer(
						this,
						aMap,
						walkPath,
						walkResult.getStartPos(),
						walkResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				ToastUtil.showLongMessage(ActivityLocateUtilize.this,
						R.string.no_result);
				resetSearch();
			}
		} else if (rCode == 27) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
			resetSearch();
		} else if (rCode == 32) {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_key);
			resetSearch();
		} else {
			ToastUtil.showLongMessage(ActivityLocateUtilize.this,
					R.string.error_network);
			resetSearch();
		}
	}

	/**
	 * Ride routes are never requested here.
	 */
	@Override
	public void onRideRouteSearched(com.amap.api.services.route.RideRouteResult rideRouteResult, int rCode) {
	}

	/**
	 * Handles each fix, every 2000 ms while the client runs. It forwards the fix to the map's dot,
	 * stores coordinates, adcode and address, and in picker mode draws one titled current-position
	 * marker at zoom 18. In route mode, until a position is fixed, the address becomes the start
	 * text and a route is planned on every fix.
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			currentLocation = aLocation;
			locationListener.onLocationChanged(aLocation);
			
			currentLat = aLocation.getLatitude();
			currentLng = aLocation.getLongitude();
			city = aLocation.getAdCode();
			
			StringBuilder stringBuilder;
			String addressInfo = "";
			// The address is read only when the fix carries extras; otherwise the stored address
			// is empty.
			if (aLocation.getExtras() != null) {
				addressInfo = aLocation.getAddress();
			}
			
			stringBuilder = new StringBuilder(addressInfo);
			currentAddress = stringBuilder.toString();
			
			fallbackAddress = addressInfo;
			
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && positionFixed == false) {
				String name = bundle.getString("name");
				
				if(TextUtils.isEmpty(name) || name.equals(getResources().getString(R.string.no_fill))) {
			
					aMap.clear();
					MarkerOptions curMarkerOptions = new MarkerOptions();
					curMarkerOptions
							.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
									.fromResource(R.drawable.map_current_location));
					curMarkerOptions.position(new LatLng(
							currentLat, currentLng));
					// The title keeps text up to and including the first ")", e.g. "Road 5 (Gate
					// A) north" becomes "Road 5 (Gate A)".
					if (currentAddress.indexOf(")") == -1) {
						curMarkerOptions.title(currentAddress);
					} else {
						curMarkerOptions.title(currentAddress
								.substring(
										0,
										currentAddress
												.indexOf(")") + 1));
					}
					aMap.addMarker(curMarkerOptions)
							.showInfoWindow();
					aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(new LatLng(
									currentLat, currentLng)));
					aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory
							.zoomTo(18));
					positionFixed = true;
				}
			}

			// In picker mode positionFixed is already true here after the first fix, so this runs
			// only in route mode or when the intent has no extras. Setting the start text also
			// fires its tips watcher.
			if (!positionFixed) {
				startEditText.setText(stringBuilder.toString());
				planRoute();
				aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.zoomTo(18));
			}
		}
	}

	/**
	 * Called by the map as the location source. It starts a new client for continuous
	 * high-accuracy fixes every 2000 ms with address, Wi-Fi scan and mock locations allowed.
	 * Failures are printed and leave the map without fixes, which the 12-second timeout then
	 * reports.
	 */
	@Override
	public void activate(com.amap.api.maps2d.LocationSource.OnLocationChangedListener onLocationChangedListener) {
		if (onLocationChangedListener != null) {
			locationListener = onLocationChangedListener;
		}
		try {
			locationClient = new AMapLocationClient(this);
			locationClient.setLocationListener(this);
			locationOption = new AMapLocationClientOption();
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationOption.setNeedAddress(true);
			locationOption.setOnceLocation(false);
			locationOption.setWifiScan(true);
			locationOption.setMockEnable(true);
			locationOption.setInterval(2000);
		
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only stops the client; releaseLocation also unregisters and destroys it.
	 */
	@Override
	public void deactivate() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}

	/**
	 * Tip rows are built in code: one text view per row, reused through the holder tag. getItem
	 * and getItemId are not used by the click handlers, which index the tip lists directly.
	 */
	private class TipAdapter extends BaseAdapter {
		private List<Tip> tips;

		public TipAdapter(List<Tip> tips) {
			this.tips = new ArrayList<Tip>();
			this.tips = tips;
		}

		@Override
		public int getCount() {
			return tips.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			TipHolder holder;

			if (view == null) {
				holder = new TipHolder();
				holder.root = new RelativeLayout(
						ActivityLocateUtilize.this);
				holder.rootParams = new AbsListView.LayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				holder.root.setLayoutParams(holder.rootParams);

				holder.titleView = new TextView(ActivityLocateUtilize.this);
				holder.titleParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.titleParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.titleView.setLayoutParams(holder.titleParams);
				// The dimension comes back in pixels and setTextSize takes sp, so toSp divides by
				// density, e.g. 42 px at density 3 gives 14.
				holder.titleView.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_text_size)));

				holder.root.addView(holder.titleView);

				view = holder.root;
				view.setTag(holder);
			} else {
				holder = (TipHolder) view.getTag();
			}

			holder.titleView.setText(tips.get(position).getName());

			return view;
		}

		private class TipHolder {
			RelativeLayout root;
			TextView titleView;

			AbsListView.LayoutParams rootParams;
			RelativeLayout.LayoutParams titleParams;
		}
	}

	/**
	 * One walk step per row: the distance goes in the title and the instruction below it. An empty
	 * getAction() shows the arrived text. A non-empty getRoad() is put in front of getAction(), after the at string.
	 */
	private class WalkStepAdapter extends BaseAdapter {
		private List<WalkStep> passedByBusStations;

		public WalkStepAdapter(List<WalkStep> passedByBusStations) {
			this.passedByBusStations = new ArrayList<WalkStep>();
			this.passedByBusStations = passedByBusStations;
		}

		@Override
		public int getCount() {
			return passedByBusStations.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			WalkHolder holder;

			if (view == null) {
				holder = new WalkHolder();
				holder.root = new RelativeLayout(
						ActivityLocateUtilize.this);
				holder.rootParams = new AbsListView.LayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				holder.root.setLayoutParams(holder.rootParams);

				holder.titleView = new TextView(ActivityLocateUtilize.this);
				holder.titleParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.titleParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.titleView.setLayoutParams(holder.titleParams);
				holder.titleView.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_text_size)));
				holder.titleView.setId(View.generateViewId());

				holder.root.addView(holder.titleView);

				holder.detailView = new TextView(ActivityLocateUtilize.this);
				holder.detailParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.detailParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.detailParams
						.addRule(RelativeLayout.BELOW,
								holder.titleView.getId());
				holder.detailView.setLayoutParams(holder.detailParams);
				holder.detailView.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.detailView.setTextColor(Color.rgb(146, 148, 151));

				holder.root.addView(holder.detailView);

				view = holder.root;
				view.setTag(holder);
			} else {
				holder = (WalkHolder) view.getTag();
			}

			// The row title is the walking-distance text of the step plus the kilometer_distance
			// text.
			StringBuilder driveGeneralStringBuilder = new StringBuilder(
					formatDistance(0, passedByBusStations.get(position)
					.getDistance()))
					.append(ActivityLocateUtilize.this.getResources()
							.getString(
									R.string.kilometer_distance));
			StringBuilder stringBuilder;
			if (StringUtils.isEmpty(passedByBusStations.get(
					position).getAction())) {
				stringBuilder = new StringBuilder(
						getResources()
								.getString(
										R.string.arrived));
			} else {
				if (StringUtils.isEmpty(passedByBusStations.get(
						position).getRoad()))
					stringBuilder = new StringBuilder(
						passedByBusStations.get(
								position).getAction());
				else {
					stringBuilder = new StringBuilder(
							getResources()
									.getString(
											R.string.at));
					stringBuilder
							.append(passedByBusStations.get(
									position)
									.getRoad());
					stringBuilder
							.append(passedByBusStations.get(
									position).getAction());
				}
				// String.valueOf never returns an empty string, so every step with an action gets
				// the tab, the estimate text and its formatted duration.
				if (!StringUtils.isEmpty(String
						.valueOf(passedByBusStations.get(
								position).getDuration()))) {
					stringBuilder.append("\t");
					stringBuilder
							.append(getResources()
									.getString(
											R.string.estimate));
					stringBuilder.append(formatDuration(passedByBusStations
							.get(position).getDuration()));
				}
			}

			holder.titleView
					.setText(driveGeneralStringBuilder.toString());
			holder.detailView.setText(stringBuilder.toString());

			return view;
		}

		private class WalkHolder {
			RelativeLayout root;
			TextView titleView;
			RelativeLayout.LayoutParams titleParams;
			TextView detailView;
			RelativeLayout.LayoutParams detailParams;

			AbsListView.LayoutParams rootParams;
		}
	}

	/**
	 * Same two-line rows as the walk list for the steps of the first drive path. The distance is
	 * passed as the drive argument, so rows use the driving label.
	 */
	private class DriveStepAdapter extends BaseAdapter {
		private List<DriveStep> trafficLights;

		public DriveStepAdapter(List<DriveStep> trafficLights) {
			this.trafficLights = new ArrayList<DriveStep>();
			this.trafficLights = trafficLights;
		}

		@Override
		public int getCount() {
			return trafficLights.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			DriveHolder holder;

			if (view == null) {
				holder = new DriveHolder();
				holder.root = new RelativeLayout(
						ActivityLocateUtilize.this);
				holder.rootParams = new AbsListView.LayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				holder.root.setLayoutParams(holder.rootParams);

				holder.titleView = new TextView(ActivityLocateUtilize.this);
				holder.titleParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.titleParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.titleView.setLayoutParams(holder.titleParams);
				holder.titleView.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_text_size)));
				holder.titleView.setId(View.generateViewId());

				holder.root.addView(holder.titleView);

				holder.detailView = new TextView(ActivityLocateUtilize.this);
				holder.detailParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.detailParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.detailParams
						.addRule(RelativeLayout.BELOW,
								holder.titleView.getId());
				holder.detailView.setLayoutParams(holder.detailParams);
				holder.detailView.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.detailView.setTextColor(Color.rgb(146, 148, 151));

				holder.root.addView(holder.detailView);

				view = holder.root;
				view.setTag(holder);
			} else {
				holder = (DriveHolder) view.getTag();
			}

			StringBuilder driveGeneralStringBuilder = new StringBuilder(
					formatDistance(this.trafficLights.get(
							position).getDistance(), 0))
					.append(ActivityLocateUtilize.this.getResources()
							.getString(
									R.string.kilometer_distance));
			StringBuilder stringBuilder;
			if (StringUtils.isEmpty(this.trafficLights.get(position)
					.getAction())) {
				stringBuilder = new StringBuilder(
						getResources()
								.getString(
										R.string.arrived));
			} else {
				if (StringUtils.isEmpty(this.trafficLights.get(position)
						.getRoad()))
					stringBuilder = new StringBuilder(
						this.trafficLights.get(position)
								.getAction());
				else {
					stringBuilder = new StringBuilder(
							getResources()
									.getString(
											R.string.at));
					stringBuilder
							.append(this.trafficLights.get(
									position)
									.getRoad());
					stringBuilder
							.append(this.trafficLights.get(
									position).getAction());
				}
				if (!StringUtils.isEmpty(String
						.valueOf(this.trafficLights.get(
								position).getDuration()))) {
					stringBuilder.append("\t");
					stringBuilder
							.append(getResources()
									.getString(
											R.string.estimate));
					stringBuilder.append(formatDuration(this.trafficLights
							.get(position).getDuration()));
				}
			}

			holder.titleView
					.setText(driveGeneralStringBuilder.toString());
			holder.detailView.setText(stringBuilder.toString());

			return view;
		}

		private class DriveHolder {
			RelativeLayout root;
			TextView titleView;
			RelativeLayout.LayoutParams titleParams;
			TextView detailView;
			RelativeLayout.LayoutParams detailParams;

			AbsListView.LayoutParams rootParams;
		}
	}

	/**
	 * One row per bus path: a column with one line per bus line of each step (a rotated triangle
	 * and the line name), then the path's duration and its walking distance.
	 */
	private class BusPathAdapter extends BaseAdapter {
		private List<BusPath> busPaths;

		public BusPathAdapter(List<BusPath> busPaths) {
			this.busPaths = new ArrayList<BusPath>();
			this.busPaths = busPaths;
		}

		@Override
		public int getCount() {
			return busPaths.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			BusHolder holder;

			if (view == null) {
				holder = new BusHolder();
				holder.root = new RelativeLayout(
						ActivityLocateUtilize.this);
				holder.rootParams = new AbsListView.LayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				holder.root.setLayoutParams(holder.rootParams);

				holder.stepContainer = new LinearLayout(ActivityLocateUtilize.this);
				holder.stepContainerParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				holder.stepContainerParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.stepContainer.setId(View.generateViewId());
				holder.stepContainer
						.setLayoutParams(holder.stepContainerParams);
				holder.stepContainer.setOrientation(LinearLayout.VERTICAL);

				holder.root.addView(holder.stepContainer);

				holder.durationRow = new RelativeLayout(ActivityLocateUtilize.this);
				holder.durationRowParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				holder.durationRowParams.addRule(RelativeLayout.BELOW,
						holder.stepContainer.getId());
				holder.durationRow.setLayoutParams(holder.durationRowParams);

				holder.root.addView(holder.durationRow);

				holder.durationText = new TextView(ActivityLocateUtilize.this);
				holder.durationParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.durationParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.durationText.setLayoutParams(holder.durationParams);
				holder.durationText.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_text_size)));
				holder.durationText.setId(View.generateViewId());

				holder.durationRow.addView(holder.durationText);

				holder.distanceText = new TextView(ActivityLocateUtilize.this);
				holder.distanceParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				holder.distanceParams.setMargins(
						dpToPx(10),
						dpToPx(5),
						dpToPx(10),
						dpToPx(5));
				holder.distanceParams.addRule(
						RelativeLayout.BELOW,
						holder.durationText
								.getId());
				holder.distanceText
						.setLayoutParams(holder.distanceParams);
				holder.distanceText
						.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_small_text_size)));
				holder.distanceText.setTextColor(Color.rgb(146,
						148, 151));

				holder.durationRow.addView(holder.distanceText);

				view = holder.root;
				view.setTag(holder);
			} else {
				holder = (BusHolder) view.getTag();
			}

			// A recycled row still holds the previous path's line rows, so they are removed before
			// the new ones are added.
			if (holder.stepContainer.getChildCount() > 0) {
				holder.stepContainer.removeAllViews();
			}

			List<BusStep> busSteps = busPaths.get(position).getSteps();
			for (BusStep busSegment : busSteps) {
				List<RouteBusLineItem> busLines = busSegment.getBusLines();
				for (BusLineItem busLine : busLines) {
					holder.stepRow = new LinearLayout(ActivityLocateUtilize.this);
					holder.stepRowParams =
							new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);

					holder.stepRow.setLayoutParams(holder.stepRowParams);
					holder.stepContainer.addView(holder.stepRow);

					holder.arrowIcon = new ImageView(ActivityLocateUtilize.this);
					holder.arrowParams =
							new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
					holder.arrowParams.gravity = Gravity.CENTER_VERTICAL;
					holder.arrowParams.setMargins(
							dpToPx(5),
							dpToPx(5),
							dpToPx(5),
							dpToPx(5));
					holder.arrowIcon.setLayoutParams(holder.arrowParams);					
					holder.arrowIcon.setBackgroundResource(R.drawable.iv_up_triangle);
					// Turning the up-pointing triangle 90 degrees clockwise makes it point right,
					// toward the line name.
					holder.arrowIcon.setRotation(90);
					
					holder.stepRow.addView(holder.arrowIcon);

					holder.stepNameView = new TextView(ActivityLocateUtilize.this);
					holder.stepNameParams =
							new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
					holder.stepNameParams.gravity = Gravity.CENTER_VERTICAL;
					holder.stepNameParams.setMargins(
							dpToPx(5),
							dpToPx(5),
							dpToPx(5),
							dpToPx(5));
					holder.stepNameView.setLayoutParams(holder.stepNameParams);
					holder.stepNameView.setTextColor(Color.rgb(146, 148, 151));

					holder.stepRow.addView(holder.stepNameView);

					holder.stepNameView.setText(busLine.getBusLineName());
				}
			}

			holder.durationText.setText(formatDuration(busPaths.get(position)
					.getDuration()));
			holder.distanceText
					.setText(formatDistance(0, busPaths.get(position)
							.getWalkDistance()));

			return view;
		}

		private class BusHolder {
			RelativeLayout root;
			AbsListView.LayoutParams rootParams;

			LinearLayout stepContainer;
			RelativeLayout.LayoutParams stepContainerParams;
			LinearLayout stepRow;
			LinearLayout.LayoutParams stepRowParams;
			ImageView arrowIcon;
			LinearLayout.LayoutParams arrowParams;
			TextView stepNameView;
			LinearLayout.LayoutParams stepNameParams;

			RelativeLayout durationRow;
			RelativeLayout.LayoutParams durationRowParams;
			TextView durationText;
			RelativeLayout.LayoutParams durationParams;
			TextView distanceText;
			RelativeLayout.LayoutParams distanceParams;
		}
	}

	/**
	 * The result is truncated to an int, e.g. 5 dp at density 2.75 gives 13 px.
	 */
	private int dpToPx(int dp) {
		return (int) (dp * density);
	}

	private float toSp(float orgPx) {
		return (orgPx / density);
	}

	/**
	 * Belongs to the platform location interface; fixes from the AMap client arrive in the
	 * AMapLocation overload above.
	 */
	public void onLocationChanged(Location arg0) {
	}

	/**
	 * Handles every click registered in initViews plus the action-bar back and confirm buttons.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Closes the top layer first: the search panel, then any open list panel. Only when
			// neither is open does it leave the screen, stopping location before finish.
			case R.id.back:
				searchActive = false;
				if (searchPanel.getVisibility() == View.VISIBLE) {
					hideSearchPanel();
					hideKeyboard();
				} else if(walkPanel.getVisibility() == View.VISIBLE || drivePanel.getVisibility() == View.VISIBLE || busPanel.getVisibility() == View.VISIBLE) {
					drivePanel.setVisibility(View.GONE);
					walkPanel.setVisibility(View.GONE);
					busPanel.setVisibility(View.GONE);
				} else {
					onBackPressed();
					
					releaseLocation();
					
					finish();
				}
				
				break;
			// Result for picker mode. A long-pressed place gives the location's getCity() and getDistrict() texts
			// (empty parts skipped) followed by the POI title. Otherwise it gives the fallback
			// address, or the current address cut after the first ")". Any exception, e.g. before
			// the first fix, leaves the screen open without a result.
			case R.id.tvSelect:
				try {
					Bundle bundle = new Bundle();

					// 长按地图的位置
					if (longPressName != null) {
						StringBuilder stringBuilder = new StringBuilder();
						
						if(!StringUtils.isEmpty(currentLocation.getCity())) {
							stringBuilder.append(currentLocation.getCity());
						}
						if(!StringUtils.isEmpty(currentLocation.getDistrict())){
							stringBuilder.append(currentLocation.getDistrict());
						}
						stringBuilder.append(longPressName);

						bundle.putString("address", stringBuilder.toString());
						
					} else {
						// 当前位置
						if(StringUtils.isEmpty(fallbackAddress)) {
							if (currentAddress.indexOf(")") == -1) {
								bundle.putString("address", currentAddress);
							} else {
								bundle.putString("address",
									currentAddress.substring(0,
										currentAddress.indexOf(")") + 1));
							}
							
						} else {
							bundle.putString("address", fallbackAddress);
						}
					}
					
					// 选择当前位置
					CommonUtils.finishActivityWithResult(
							this, bundle);
					
				} catch (Exception e) {
					
				}
				break;
			// Clears searchActive before the slide-out so its end listener doesn't request a
			// route.
			case R.id.activity_locate_utilize_search_cancel_btn:
				hideKeyboard();
				
				searchActive = false;
				if (searchPanel.getVisibility() == View.VISIBLE) {
					hideSearchPanel();
				}
				break;

			// Same steps as resetSearch.
			case R.id.activity_locate_utilize_search_bar_clear_btn:
				titleText2.setText("");
				if (detailShown) {
					hideRouteDetail();
				}
				break;
			case R.id.activity_locate_utilize_search_bar_layout:
				showSearchPanel();
				break;
				
			// Sets searchActive so the panel's slide-out requests a route between startPoint and
			// endPoint. It fills the end field with the first end tip, which fires the end watcher
			// again. Any exception is dropped silently.
			case R.id.activity_locate_utilize_search_route_btn:
				try {
					computePointDistance();
					
					hideKeyboard();
					
					searchActive = true;
					
					if (searchPanel.getVisibility() == View.VISIBLE) {
						hideSearchPanel();
					}
					if (endTips.size() > 0) {
						endEditText
								.setText(endTips.get(0).getName());
					} else {
						ToastUtil.showLongText(
							ActivityLocateUtilize.this,
							getResources()
								.getString(
									R.string.sorry_we_cannot_find_this_address));
					}
				} catch (Exception e) {
				}
				break;
			// In route mode it toggles the camera between the origin (re-sending the last fix to
			// the map dot) and the destination. In picker mode it drops the long-press choice and
			// redraws the titled current-position marker. Without intent extras or before a fix,
			// the exception is dropped and nothing moves.
			case R.id.activity_locate_utilize_mark_locate_btn:
				try {
					longPressName = null;
					
					Bundle bundle = getIntent().getExtras();
					String name = bundle.getString("name");
					
					if(!TextUtils.isEmpty(name) && !name.equals(getResources().getString(R.string.no_fill))) {
					
						if (cameraOnOrigin) {
							if (aMap != null && startPoint != null) {
								aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(new LatLng(startPoint.getLatitude(), startPoint.getLongitude())));
							}

							if (currentLocation != null) {
								locationListener.onLocationChanged(currentLocation);
							}
							cameraOnOrigin = false;
						} else {
							if (endPoint != null) {
								aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())));
							}
							cameraOnOrigin = true;
						}
					} else {
						aMap.clear();

						MarkerOptions curMarkerOptions = new MarkerOptions();
						curMarkerOptions
								.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
										.fromResource(R.drawable.map_current_location));
						curMarkerOptions.position(new LatLng(currentLat, currentLng));
						if (currentAddress.indexOf(")") == -1) {
							curMarkerOptions.title(currentAddress);
						} else {
							curMarkerOptions.title(
								currentAddress.substring(0, currentAddress.indexOf(")") + 1));
						}
						
						aMap.addMarker(curMarkerOptions).showInfoWindow();
						aMap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(new LatLng(currentLat, currentLng)));
					}
				} catch (Exception e) {
				}

				break;
			// After the user confirms, it hands the destination to any app that handles geo URIs;
			// with no such app the exception is only printed.
			case R.id.activity_locate_utilize_use_thrid_party_map_btn:
				ProgressDialogUtil.getInstance().showAlarming(
						ActivityLocateUtilize.this,
						getResources().getString(
								R.string.are_your_wanna_use_the_localization_on_system_default),
						getResources().getString(
						R.string.button_use),
						getResources().getString(
						R.string.title_activity_tool_received_cancel_btn),
						new ProgressDialogUtil.DialogCallback() {

							@Override
							public void onPositive() {
								// With a resolved endpoint the URI is "geo:" plus the two
								// coordinates, as in "geo:30.5,114.3". Otherwise the encoded
								// destination text is passed as the query of "geo:0,0?q=".
								String uri;
								if (endPoint != null) {
									uri = "geo:" + endPoint.getLatitude() + "," + endPoint.getLongitude();
								} else {
									uri = "geo:0,0?q=" + Uri.encode(endEditText.getText().toString());
								}
								
								Uri mUri = Uri.parse(uri);
								Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onNegative() {
							}

							@Override
							public <T> void onInput(T input) {
							}

						});
				break;
			// Fills the list panel for the current mode. Bus lists every path, and tapping one
			// redraws it and closes the panel. Drive and walk list the steps of the first path
			// between fresh origin and destination rows. If the mode's result is null, the drive
			// and walk panels stay closed.
			case R.id.activity_locate_utilize_route_detail_btn:
				if (travelMode == 1) {
					if (busResult != null) {
						busPanel.setVisibility(View.VISIBLE);
					}
					// The list view is created once and kept inside its panel; later presses only
					// set a new adapter.
					if (busRouteList == null) {
						busRouteList = new ListView(ActivityLocateUtilize.this);
						busPanel.addView(busRouteList);
					}
					if (busResult != null) {
						busAdapter = new BusPathAdapter(this.busResult.getPaths());
						busRouteList.setAdapter(busAdapter);
						busRouteList.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
								
								BusPath busPath = busResult.getPaths().get(position);
								timeText.setText(formatDuration(busResult
										.getPaths().get(position).getDuration()));
								distanceText
										.setText(formatDistance(busResult
													.getPaths().get(position)
													.getBusDistance(), busResult
													.getPaths().get(position)
													.getWalkDistance()));
								aMap.clear();
								com.amap.api.maps2d.overlay.BusRouteOverlay busRouteOverlay = new BusRouteDrawer(
										ActivityLocateUtilize.this, aMap, busPath,
										busResult.getStartPos(), busResult.getTargetPos());
								busRouteOverlay.removeFromMap();
								busRouteOverlay.addToMap();
								busRouteOverlay.zoomToSpan();
								
								busPanel.setVisibility(View.GONE);
							}
						});
					}

				} else if (travelMode == 2 && driveResult != null) {
					drivePanel.setVisibility(View.VISIBLE);
					if (driveRouteList != null) {
						// The previous header and footer are removed first, so repeated presses
						// don't stack rows.
						driveRouteList.removeHeaderView(driveHeader);
						driveRouteList.removeFooterView(driveFooter);
					}
					if (driveRouteList == null) {
						driveRouteList = new ListView(ActivityLocateUtilize.this);
						drivePanel.addView(driveRouteList);

					}

					StringBuilder originTitleStringBuilder = new StringBuilder(
							getResources().getString(R.string.title_origin))
							.append(startEditText.getText()
									.toString().trim());
					StringBuilder endTitleStringBuilder = new StringBuilder(
							getResources().getString(R.string.title_destination))
							.append(endEditText.getText()
									.toString().trim());

					driveHeader = createRouteRow(
							R.drawable.map_current_location,
							originTitleStringBuilder.toString());
					driveFooter = createRouteRow(
							R.drawable.map_destination_location,
							endTitleStringBuilder
									.toString());
					driveRouteList.addHeaderView(driveHeader);
					driveRouteList.addFooterView(driveFooter);

					driveAdapter = new DriveStepAdapter(
							this.driveResult.getPaths()
									.get(0).getSteps());
					driveRouteList.setAdapter(driveAdapter);
					driveRouteList
							.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {
									drivePanel.setVisibility(View.GONE);
								}
							});
				} else if (travelMode == 3 && walkResult != null) {
					walkPanel.setVisibility(View.VISIBLE);
					if (walkRouteList != null) {
						walkRouteList.removeHeaderView(walkHeader);
						walkRouteList.removeFooterView(walkFooter);
					}
					if (walkRouteList == null) {
						walkRouteList = new ListView(ActivityLocateUtilize.this);
						walkPanel.addView(walkRouteList);

					}

					StringBuilder originTitleStringBuilder = new StringBuilder(
							getResources().getString(R.string.title_origin))
							.append(startEditText.getText()
									.toString().trim());
					StringBuilder endTitleStringBuilder = new StringBuilder(
							getResources().getString(R.string.title_destination))
							.append(endEditText.getText()
									.toString().trim());

					walkHeader = createRouteRow(
							R.drawable.map_current_location,
							originTitleStringBuilder.toString());
					walkFooter = createRouteRow(R.drawable.map_destination_location,
							endTitleStringBuilder.toString());
					walkRouteList.addHeaderView(walkHeader);
					walkRouteList.addFooterView(walkFooter);

					walkAdapter = new WalkStepAdapter(
							this.walkResult.getPaths().get(0).getSteps());
					walkRouteList.setAdapter(walkAdapter);
					walkRouteList
							.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1,
														int position, long arg3) {
									walkPanel.setVisibility(View.GONE);

								}
							});
				}
				
				break;
		}
	}

	/**
	 * The map view keeps its own state through the activity's bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Stops location and drops aMap on every pause. onResume fetches the map again and runs
	 * initMap, which registers this activity as the location source again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		releaseLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		if (aMap == null) {
			aMap = mapView.getMap();
			initMap();
		}
	}

	// 摧毁该Activity，最终调用此方法以释放资源
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		
		releaseLocation();
		
		stopService(new Intent(ActivityLocateUtilize.this, APSService.class));

		handler = null;
		
		try {
			if(mapView != null && mapView.getDrawingCache() != null) {
				mapView.getDrawingCache().recycle();
			}
			
			if(startEditText != null && startEditText.getDrawingCache() != null) {
				startEditText.getDrawingCache().recycle();
			}
			
			if(endEditText != null && endEditText.getDrawingCache() != null) {
				endEditText.getDrawingCache().recycle();
			}
			
			if(cancelButton != null && cancelButton.getDrawingCache() != null) {
				cancelButton.getDrawingCache().recycle();
			}
			
			if(routeButton != null && routeButton.getDrawingCache() != null) {
				routeButton.getDrawingCache().recycle();
			}
			
			if(clearButton != null && clearButton.getDrawingCache() != null) {
				clearButton.getDrawingCache().recycle();
			}
			
			if(tipListView != null && tipListView.getDrawingCache() != null) {
				tipListView.getDrawingCache().recycle();
			}
			
			if(titleText2 != null && titleText2.getDrawingCache() != null) {
				titleText2.getDrawingCache().recycle();
			}
			
			if(timeText != null && timeText.getDrawingCache() != null) {
				timeText.getDrawingCache().recycle();
			}
			
			if(distanceText != null && distanceText.getDrawingCache() != null) {
				distanceText.getDrawingCache().recycle();
			}
			
			if(detailButton != null && detailButton.getDrawingCache() != null) {
				detailButton.getDrawingCache().recycle();
			}
			
			if(detailLayout != null && detailLayout.getDrawingCache() != null) {
				detailLayout.getDrawingCache().recycle();
			}
			
			if(searchBarWithSegment != null && searchBarWithSegment.getDrawingCache() != null) {
				searchBarWithSegment.getDrawingCache().recycle();
			}
			
			if(locateButton != null && locateButton.getDrawingCache() != null) {
				locateButton.getDrawingCache().recycle();
			}
			
			if(thirdPartyMapButton != null && thirdPartyMapButton.getDrawingCache() != null) {
				thirdPartyMapButton.getDrawingCache().recycle();
			}
			
			if(searchBar != null && searchBar.getDrawingCache() != null) {
				searchBar.getDrawingCache().recycle();
			}
			
			if(searchPanel != null && searchPanel.getDrawingCache() != null) {
				searchPanel.getDrawingCache().recycle();
			}
			
			if(walkRouteList != null && walkRouteList.getDrawingCache() != null) {
				walkRouteList.getDrawingCache().recycle();
			}
			
			if(driveRouteList != null && driveRouteList.getDrawingCache() != null) {
				driveRouteList.getDrawingCache().recycle();
			}
			
			if(busRouteList != null && busRouteList.getDrawingCache() != null) {
				busRouteList.getDrawingCache().recycle();
			}
			
			if(walkHeader != null && walkHeader.getDrawingCache() != null) {
				walkHeader.getDrawingCache().recycle();
			}
			
			if(walkFooter != null && walkFooter.getDrawingCache() != null) {
				walkFooter.getDrawingCache().recycle();
			}
			
			if(driveHeader != null && driveHeader.getDrawingCache() != null) {
				driveHeader.getDrawingCache().recycle();
			}
			
			if(driveFooter != null && driveFooter.getDrawingCache() != null) {
				driveFooter.getDrawingCache().recycle();
			}
			
			if(totalLayout != null && totalLayout.getDrawingCache() != null) {
				totalLayout.getDrawingCache().recycle();
			}
			
			if(walkPanel != null && walkPanel.getDrawingCache() != null) {
				walkPanel.getDrawingCache().recycle();
			}
			
			if(drivePanel != null && drivePanel.getDrawingCache() != null) {
				drivePanel.getDrawingCache().recycle();
			}
			
			if(busPanel != null && busPanel.getDrawingCache() != null) {
				busPanel.getDrawingCache().recycle();
			}

			if(startTips != null) {
				startTips.clear();
			}
			
			if(endTips != null) {
				endTips.clear();
			}
		} catch (Exception e) {
			
		}

		aMap = null;
		mapView = null;
		startEditText = null;
		endEditText = null;
		cancelButton = null;
		routeButton = null;
		clearButton = null;
		tipListView = null;
		titleText2 = null;
		timeText = null;
		distanceText = null;
		detailButton = null;
		detailLayout = null;
		searchBarWithSegment = null;
		tipAdapter = null;
		locateButton = null;
		thirdPartyMapButton = null;
		startTips = null;
		endTips = null;
		progressDialog = null;
		busResult = null;
		driveResult = null;
		walkResult = null;
		originName = null;
		destinationName = null;
		pickedOrigin = null;
		pickedDestination = null;
		startQuery = null;
		endQuery = null;
		searchBound = null;
		longPressQuery = null;
		originMarker = null;
		destinationMarker = null;
		routeSearch = null;
		stringAdapter = null;
		locationListener = null;
		locationClient = null;
		locationOption = null;
		currentLocation = null;
		timeoutHandler.removeCallbacks(this);
		timeoutHandler = null;
		segmentGroup = null;
		searchBar = null;
		city = null;
		originPoi = null;
		destinationPoi = null;
		searchPanel = null;
		startPoint = null;
		endPoint = null;
		slideInFromRight = null;
		slideOutToLeft = null;
		fadeIn = null;
		fadeOut = null;
		searchPanelIn = null;
		searchPanelOut = null;
		slideUpIn = null;
		slideDownOut = null;
		fadeOutButtons = null;
		fadeInButtons = null;
		walkRouteList = null;
		walkAdapter = null;
		driveRouteList = null;
		driveAdapter = null;
		busRouteList = null;
		busAdapter = null;
		walkHeader = null;
		walkFooter = null;
		driveHeader = null;
		driveFooter = null;
		currentLat = null;
		currentLng = null;
		longPressOptions = null;
		currentAddress = null;
		longPressName = null;
		fallbackAddress = null;
		driveOverlay = null;
		totalLayout = null;
		walkPanel = null;
		drivePanel = null;
		busPanel = null;
		handler = null;
		System.gc();
	}

	/**
	 * Stops, unregisters and destroys the client and switches the option to battery saving. It
	 * then turns off the my-location layer, clears the map and nulls the listener, client, option
	 * and aMap. Callers are onPause, onDestroy, both back paths and the timeout.
	 */
	private void releaseLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.stopAssistantLocation();
			locationClient.unRegisterLocationListener(this);
			
			locationClient.onDestroy();
		}
		
		if(locationOption != null) {		
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
			locationOption.setInterval(Long.MAX_VALUE);
			locationOption.setLocationCacheEnable(true);
			locationOption.setWifiScan(false);
		}
		
		if(aMap != null) {
			aMap.setMyLocationEnabled(false);
			aMap.clear();
		}
		
		locationListener = null;
		locationClient = null;
		locationOption = null;
		aMap = null;
	}
	
	/**
	 * Mirrors the back button in the action bar, but leaves by finish without onBackPressed. The
	 * method returns false in every case, leaving the event unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					searchActive = false;
					if (searchPanel.getVisibility() == View.VISIBLE) {
						hideSearchPanel();
						hideKeyboard();
					} else if(walkPanel.getVisibility() == View.VISIBLE || drivePanel.getVisibility() == View.VISIBLE || busPanel.getVisibility() == View.VISIBLE) {
						drivePanel.setVisibility(View.GONE);
						walkPanel.setVisibility(View.GONE);
						busPanel.setVisibility(View.GONE);
					} else {
						releaseLocation();
						finish();
					}
					
					break;
			}
		}
		return false;
	}

	/**
	 * Order matters here. setContentView comes before the density and map lookups. mapView.onCreate runs
	 * before initViews, which reads the map. Animations are built after the views they act on. A
	 * non-empty name becomes the destination text, and picker mode hides the route controls.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The search and location SDKs refuse every call until the privacy notice and the user's
		// consent (recorded at login) have been passed to them.
		boolean privacyAgreed = LoginCacheHelper.isPrivacyAgreed(this);
		ServiceSettings.updatePrivacyShow(this, true, true);
		ServiceSettings.updatePrivacyAgree(this, privacyAgreed);
		AMapLocationClient.updatePrivacyShow(this, true, true);
		AMapLocationClient.updatePrivacyAgree(this, privacyAgreed);
		initActionBar();
		setContentView(R.layout.activity_locate_utilize);
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		density = outMetrics.density;

		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		initViews();
		initAnimations();
		
		positionFixed = false;
		
		// If no fix arrives within 12000 ms, run() reports it and stops locating.
		timeoutHandler.postDelayed(this, 12000);
		
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			String name = bundle.getString("name");
			
			// A non-empty name becomes the destination text, and setting it fires the end
			// watcher's tips request.
			if(!TextUtils.isEmpty(name)) {
				endEditText.setText(name);
			}
		}
		
		if (bundle != null) {
			String name = bundle.getString("name");
			
			if(TextUtils.isEmpty(name) || name.equals(getResources().getString(R.string.no_fill))) {
				detailLayout.setVisibility(View.GONE);
				searchBarWithSegment.setVisibility(View.GONE);
				thirdPartyMapButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Location timeout. If no fix arrived, it toasts, stops locating and takes the map again so it
	 * stays usable. initMap isn't called, so the map callbacks set on the earlier controller are
	 * the ones in place.
	 */
	@Override
	public void run() {
		if (currentLocation == null) {
			ToastUtil.showLongText(ActivityLocateUtilize.this, getResources().getString(R.string.localization_failed_during_twelve_sec_stop_locating));
			releaseLocation();
			aMap = mapView.getMap();
		}
	}

	/**
	 * Builds an icon-and-text row for the list headers and footers. The icon gets a generated id
	 * so the text can be placed to its right.
	 */
	private RelativeLayout createRouteRow(int imageResources, String routeTitle) {
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		ImageView summaryIcon = new ImageView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(
				dpToPx(10),
				dpToPx(5),
				dpToPx(10),
				dpToPx(5));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		summaryIcon.setLayoutParams(layoutParams);
		summaryIcon.setId(View.generateViewId());

		summaryIcon.setImageResource(imageResources);
		layout.addView(summaryIcon);

		TextView summaryView = new TextView(this);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(
				dpToPx(10),
				dpToPx(5),
				dpToPx(10),
				dpToPx(5));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, summaryIcon.getId());
		summaryView.setLayoutParams(layoutParams);
		
		summaryView.setTextSize(toSp(getResources().getDimension(R.dimen.list_view_content_text_size)));

		summaryView.setText(routeTitle);
		layout.addView(summaryView);
		
		return layout;
	}

	// 起点与终点之间的直线距离（经纬度差）
	private void computePointDistance() {
		if(startPoint != null && endPoint != null) {
			// Latitude and longitude differences combined as a plane distance, e.g. (30, 114) to
			// (34, 117) gives 5.0. If either point is null, the previous value stays.
			double dDistance1 = startPoint.getLatitude() - endPoint.getLatitude();
			double dDistance2 = startPoint.getLongitude() - endPoint.getLongitude();
			this.pointDistance = Math.sqrt(dDistance1 * dDistance1 + dDistance2 * dDistance2);
		}
	}
	
}
