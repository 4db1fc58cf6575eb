/*
 * Builds a one-month calendar grid that pairs each solar day with its lunar label, then renders it
 * as week rows of tappable cells. A target month is resolved from a base year and month plus a
 * month offset. loadMonth then sizes the days array as leading blank slots plus the days of the
 * month, and fills each day slot with "day.lunar" text. jumpAndRender or the container constructor
 * inflates one row per seven slots, and each row is followed by a one-pixel divider in the
 * container. Rendering and the click handlers share selection state through clickedDay,
 * selectedDay, todayIndex and a per-month cache of the chosen day, so loadMonth must run before
 * any row is built.
 */
package com.norderix.elinklaw.view.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.StringUtils;

import java.util.Calendar;

/**
 * Covers addWeekRow, which inflates each row with a null parent and then adds it to the container
 * itself.
 */
@SuppressLint("InflateParams")
public class MonthGrid {

	/**
	 * Zero-based slot index in days of the highlighted cell; the click handler compares tags
	 * against clickedDay + 1 and moves it to the newly chosen slot.
	 */
	private int clickedDay = -1;
    private Context context;
    private DayStyler dayStyler;
    private String[] days;
    /**
     * Number of empty slots before day 1, taken from the weekday of the month's first day, so day
     * d sits at slot d + leadingBlanks - 1.
     */
    private int leadingBlanks = 0;
    private boolean leapYear = false;
    private LunarCalendar lunar = null;
    private int month;
    private SpecialCalendar solar = null;
    /**
     * Zero-based slot index that splits the colouring: today's slot when the shown month is the
     * current one, otherwise the selected day's slot.
     */
    private int todayIndex = -1;
    private int year;
    private int days_month = 0;

	/**
	 * Day of month, counted from 1, not a slot index.
	 */
	private int selectedDay = -1;
	private OnDateSelectedListener listener;
	/**
	 * Set while a click is handled and cleared at its end; clicks that arrive while it is set are
	 * ignored.
	 */
	private boolean clicking = false;
	
	/**
	 * The show* strings hold the loaded year and month as decimal text; addWeekRow parses them and
	 * compares them with currentYear and currentMonth.
	 */
	private String showYear = "";
	private String showMonth = "";
	private String animalsYear = "";
	private String leapMonth = "";
	private String Cyclical = "";
	
	/**
	 * 记录每个月选中的日期，如果是跳转到月份， 则记录跳转月份的1号
	 */
	private SparseArray<Integer> dayCache = new SparseArray<Integer>();
	
	/**
	 * Captured once when the grid is created; currentMonth adds 1 because Calendar.MONTH counts
	 * from 0.
	 */
	private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	private int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    public MonthGrid() {
    }
	
    // Each day slot holds "day.lunarText"; leading blank slots stay null
    private void fillDayTexts(int year, int month) {
        int start = this.leadingBlanks;
        for (int day = 0; day < this.days.length; day++) {
            int currentSlot = day;
            // Example: 3 blanks and 30 days give 33 slots, where slot 3 becomes "1.<lunar>" and
            // slot 32 becomes "30.<lunar>".
            if (day >= start && day < this.days_month + start) {
                int currentDay = day - start + 1;
                this.days[currentSlot] = "" + currentDay + "." + this.lunar.getLunarDate(year, month, currentDay, false);
                // Reassigned with the same values for every day slot, so they end up describing
                // the loaded year and month.
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
                setAnimalsYear(this.lunar.getAnimalsYear(year));
                // An empty string when lunar.leapMonth is 0, otherwise its decimal text.
                setLeapMonth(this.lunar.leapMonth == 0 ? "" : String.valueOf(this.lunar.leapMonth));
                setCyclical(this.lunar.getCyclical(year));
            }
        }
    }

    public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}
    
    public void setCyclical(String cyclical) {
		Cyclical = cyclical;
	}
    public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}
    
    public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

	/**
     * 以年月和今天所在的年月(baseYear, baseMonth)基准，跳转到相应的日期
     */
    public void jumpAndRender(final ViewGroup container,int offsetMonth, int offsetYear, int baseYear, int baseMonth) {
    	
    	// Resolves base month plus offset into a year and a month from 1 to 12, using Java's
    	// truncating division and remainder. Base 2024-11 with offset 3 gives 14, remainder 2, so
    	// 2025-02. Offset 1 gives 12, remainder 0, so 2024-12. Base 2024-01 with offset -13 gives
    	// -12, so 2024 - 1 - 1 = 2022 and month 12 + 0 = 12.
    	int newMonth = baseMonth + offsetMonth; 
        int newYear = 0;
        if (newMonth > 0) {
        	int mod = newMonth % 12;
        	if (mod == 0) {
        		newYear = baseYear + newMonth / 12 - 1;
                newMonth = 12;
        	} else {
        		newYear = baseYear + newMonth / 12;
        		newMonth = mod;
        	}
        } else {
        	newYear = baseYear - 1 + newMonth / 12;
        	newMonth = 12 + newMonth % 12;
        }
        
    	this.year = newYear;
    	this.month = newMonth;
    	
    	loadMonth(this.year, this.month);
        
    	// 从缓存读取某个日期
    	if (dayCache.get(Integer.valueOf(("" + this.year + this.month).toString())) == null) {
    		// 判断是否是跳到今天, true表示跳到今天，缓存日期为今天
    		if (offsetMonth == 0 && offsetYear == 0) {
    			// The cache key is the year and month digits joined and parsed, so 2024 and 3 give
    			// 20243. offsetYear is read only here and never in the month arithmetic. Existing
    			// entries are kept, so returning to a month restores the day picked there.
    			dayCache.put(Integer.valueOf(("" + this.year + this.month).toString()), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)); 
    		} else {
    			dayCache.put(Integer.valueOf(("" + this.year + this.month).toString()), 1);
    		}
    	}
    	
    	selectedDay = getCachedDay();
    	// For the current month the split point is today's slot: today the 15th with 3 blanks
    	// gives 17. clickedDay still starts on the cached day's slot.
    	todayIndex = (this.year == currentYear && this.month == currentMonth ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : selectedDay) + leadingBlanks - 1;
        clickedDay = selectedDay + leadingBlanks - 1;
        
        // A null container only updates the model; otherwise old rows and dividers are removed
        // before the rebuild.
        if (container != null) {
	        container.removeAllViews();
	        // (days.length - 1) / 7 + 1 is the ceiling of days.length / 7, so 36 slots give 6
	        // rows, each starting at slot i * 7.
	        for (int i = 0; i < (days.length - 1) / 7 + 1; i++) {  
	        	addWeekRow(container, i * 7, i);
			}
        }
    }
    
    /**
     * Resolves the month as jumpAndRender does, but the selected day comes from the caller,
     * dayCache is not touched and no views are built. todayIndex and clickedDay both point at that
     * day's slot.
     */
    public void jumpToDay(int offsetMonth, int offsetYear, int baseYear, int baseMonth, int day) {
        selectedDay = day;
        
    	int newMonth = baseMonth + offsetMonth; 
        int newYear = 0;
        if (newMonth > 0) {
        	int mod = newMonth % 12;
        	if (mod == 0) {
        		newYear = baseYear + newMonth / 12 - 1;
                newMonth = 12;
        	} else {
        		newYear = baseYear + newMonth / 12;
        		newMonth = mod;
        	}
        } else {
        	newYear = baseYear - 1 + newMonth / 12;
        	newMonth = 12 + newMonth % 12;
        }
        
    	this.year = newYear;
    	this.month = newMonth;
    	
    	loadMonth(this.year, this.month);
    	todayIndex = selectedDay + leadingBlanks - 1;
        clickedDay = selectedDay + leadingBlanks - 1;
    }

    /**
     * Fills one week row for slots start to start + 6, colours each cell and wires its click
     * handler, then appends the row and a one-pixel divider. start must be weekIdx * 7, because
     * the first-column test compares colIdx with weekIdx * 7.
     */
    public void addWeekRow(final ViewGroup container, int start, final int weekIdx) {
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_item_view, null);
        CalendarTextView tv_calen_w1 = (CalendarTextView) view.findViewById(R.id.tv_item_1);
        CalendarTextView tv_calen_w2 = (CalendarTextView) view.findViewById(R.id.tv_item_2);
        CalendarTextView tv_calen_w3 = (CalendarTextView) view.findViewById(R.id.tv_item_3);
        CalendarTextView tv_calen_w4 = (CalendarTextView) view.findViewById(R.id.tv_item_4);
        CalendarTextView tv_calen_w5 = (CalendarTextView) view.findViewById(R.id.tv_item_5);
        CalendarTextView tv_calen_w6 = (CalendarTextView) view.findViewById(R.id.tv_item_6);
        CalendarTextView tv_calen_w7 = (CalendarTextView) view.findViewById(R.id.tv_item_7);
        
        ImageView iv_calen_w1 = (ImageView) view.findViewById(R.id.iv_item_1);
        ImageView iv_calen_w2 = (ImageView) view.findViewById(R.id.iv_item_2);
        ImageView iv_calen_w3 = (ImageView) view.findViewById(R.id.iv_item_3);
        ImageView iv_calen_w4 = (ImageView) view.findViewById(R.id.iv_item_4);
        ImageView iv_calen_w5 = (ImageView) view.findViewById(R.id.iv_item_5);
        ImageView iv_calen_w6 = (ImageView) view.findViewById(R.id.iv_item_6);
        ImageView iv_calen_w7 = (ImageView) view.findViewById(R.id.iv_item_7);
        // Created on the first row and reused for every later row.
        if (this.dayStyler == null) {
            this.dayStyler = new DayStyler();
        }
        this.dayStyler.apply(tv_calen_w1);
        this.dayStyler.apply(tv_calen_w2);
        this.dayStyler.apply(tv_calen_w3);
        this.dayStyler.apply(tv_calen_w4);
        this.dayStyler.apply(tv_calen_w5);
        this.dayStyler.apply(tv_calen_w6);
        this.dayStyler.apply(tv_calen_w7);
        int i = 1;
        int colIdx = start;
        while (i <= 7) {
            String[] days = this.days;
            // Stops at the end of days, so the last row may fill fewer than seven cells; the
            // remaining cells keep their inflated state.
            if (i > days.length - start) {
                break;
            }
            int storedIdx = colIdx + 1;
            final String dayText = this.days[colIdx];
            // Empty slots are skipped but still advance the column and slot counters, which keeps
            // day 1 under its weekday.
            if (StringUtils.isEmpty(dayText)) {
                i++;
                colIdx = storedIdx;
            } else {
                // Splits the slot text into the day number and the lunar label.
                String[] temp = dayText.split("\\.");
                final String dayDisplay = temp[0];
                String lunDisplay = temp[1];
                SpannableString day  = new SpannableString(dayDisplay + "\n" + lunDisplay);
                
                DisplayMetrics dm = new DisplayMetrics();
        		dm = context.getResources().getDisplayMetrics();
        		int screenWidth = dm.widthPixels;
        		
        		// The day number is drawn at two thirds of the text size, and the newline plus
        		// lunar label at one third.
        		day.setSpan(new RelativeSizeSpan(0.666666667f),  
        		          0, dayDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
        		day.setSpan(new RelativeSizeSpan(0.333333333f),  
        		          dayDisplay.length(), day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
        		
                TextView textView = null;
                ImageView imageView = null;
                switch (i) {
				case 1:
					textView = tv_calen_w1;
					imageView = iv_calen_w1;
					break;
				case 2:
					textView = tv_calen_w2;
					imageView = iv_calen_w2;
					break;
				case 3:
					textView = tv_calen_w3;
					imageView = iv_calen_w3;
					break;
				case 4:
					textView = tv_calen_w4;
					imageView = iv_calen_w4;
					break;
				case 5:
					textView = tv_calen_w5;
					imageView = iv_calen_w5;
					break;
				case 6:
					textView = tv_calen_w6;
					imageView = iv_calen_w6;
					break;
				case 7:
					textView = tv_calen_w7;
					imageView = iv_calen_w7;
					break;
				}
                
                // Sizes scale with screen width. On a 1080-pixel screen the text size is 1080 *
                // 0.4 / 7 ≈ 61.7 px, the cell is 108 px square, and the image is 20% of the text
                // size, about 12 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.4f / 7);
                textView.setText(day);
                textView.getLayoutParams().width = (int) (screenWidth * 0.7f / 7);
                textView.getLayoutParams().height = (int) (screenWidth * 0.7f / 7);
                textView.requestLayout();
                imageView.getLayoutParams().width = (int) (textView.getTextSize() * 0.2f);
                imageView.getLayoutParams().height = (int) (textView.getTextSize() * 0.2f);
                imageView.requestLayout();
                
                // tag equals storedIdx, the slot position counted from 1. It is also set on the
                // view so that a later click can find this cell by clickedDay + 1.
                final int tag = start + i;
                // selectedDay + leadingBlanks is the selected day's slot position counted from 1;
                // 3 blanks and day 5 match position 8.
                if (selectedDay + leadingBlanks == storedIdx) {
                	textView.setTextColor(Color.WHITE);
                	((CalendarTextView) textView).setCircleSelected(true);
                	((FrameLayout) textView.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_white_bg);
                } else {
                	// Months before the current one are gray. From the current month on, slots at
                	// or after the split point are red in the first and last column and black
                	// elsewhere. Earlier slots are gray in the current month and black in later
                	// months.
                	if (Integer.valueOf(getShowYear()) >= currentYear) {
            			if (Integer.valueOf(getShowYear()) != currentYear || Integer.valueOf(getShowMonth()) >= currentMonth) {
            				if (storedIdx > todayIndex) {
            					// storedIdx % 7 == 0 marks the seventh column; colIdx == weekIdx *
            					// 7 marks the first.
            					if (storedIdx % 7 == 0 || colIdx == weekIdx * 7) {
                    				textView.setTextColor(Color.RED);
                    				((FrameLayout) textView.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_black_bg);
                    			} else {
                    				textView.setTextColor(Color.BLACK);
                    				((FrameLayout) textView.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_black_bg);
                    			}
                    		} else {
                    			if (String.valueOf(currentYear).equals(getShowYear()) && String.valueOf(currentMonth).equals(getShowMonth())) {
                    				textView.setTextColor(context.getResources().getColor(R.color.gray));
                    			} else {
                    				textView.setTextColor(Color.BLACK);
                    			}
                    			((FrameLayout) textView.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_black_bg);
                    		}
            			} else {
            				textView.setTextColor(context.getResources().getColor(R.color.gray));
            				((FrameLayout) textView.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_black_bg);
            			}
            		} else {
            			textView.setTextColor(context.getResources().getColor(R.color.gray));
            			((FrameLayout) textView.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_black_bg);
                	}
                }
                textView.setVisibility(View.VISIBLE);
                // The image keeps the day number as its tag, and the text view keeps its slot
                // position.
                imageView.setTag(dayDisplay);
                textView.setTag(start + i);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicks on the cell that is already highlighted, or clicks during another
						// handler, do nothing.
						if (!clicking && tag != (clickedDay + 1)) {
							clicking = true;
							selectedDay = Integer.valueOf(dayDisplay);
							
							// year and month are read from the grid's fields when the click runs,
							// so the choice is cached under whichever month is loaded at that
							// moment.
							dayCache.put(Integer.valueOf(("" + year + month).toString()), selectedDay);
							// Requires a listener, as set by the constructors that take one; pos
							// is the slot position counted from 1.
							listener.onDateSelected(tag, year, month, selectedDay);
							CalendarTextView clickedCell = (CalendarTextView) v;
							((CalendarTextView) v).setCircleSelected(true);
			            	clickedCell.setTextColor(Color.WHITE);
			            	((FrameLayout) v.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_white_bg);
			            	
			            	// Rows and dividers alternate in the container, so week row r is child 2 * r
			            	CalendarTextView previousCell = (CalendarTextView) container.getChildAt(2 * (clickedDay / 7)).findViewWithTag(clickedDay + 1);
			            	if (previousCell != null) {
				            	// The previous cell turns gray when it lies before the split point
				            	// or in an earlier month. Otherwise it is red in the first or last
				            	// column (clickedDay % 7 of 0 or 6) and black elsewhere.
				            	if ((clickedDay + 1 > todayIndex) && Integer.valueOf(getShowYear()) >= currentYear) {
				        			if (Integer.valueOf(getShowYear()) != currentYear || Integer.valueOf(getShowMonth()) >= currentMonth) {
				        				if (clickedDay % 7 == 0 || clickedDay % 7 == 6) {
				        					previousCell.setTextColor(Color.RED);
				        				} else {
				        					previousCell.setTextColor(Color.BLACK);
				        				}
				        			} else {
				        				previousCell.setTextColor(context.getResources().getColor(R.color.gray));
				        			}
				        		} else {
				        			previousCell.setTextColor(context.getResources().getColor(R.color.gray));
				            	}
				            	previousCell.setCircleSelected(false);
				            	((FrameLayout) previousCell.getParent()).getChildAt(1).setBackgroundResource(R.drawable.circle_black_bg);
			            	}
							// The clicked slot becomes the highlighted one for the next click.
							clickedDay = tag - 1;
							
			            	clicking = false;
						}
					}
				});
                colIdx = storedIdx;
                i++;
            }
        }
        container.addView(view);
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(context.getResources().getColor(R.color.common_gray_block_color));
        container.addView(divider);
    }
    
    public String getAnimalsYear() {
		return animalsYear;
	}

	/**
	 * Recomputes the model for a year and month. The days in the month depend on whether the year
	 * is leap, and the leading blanks come from the first day's weekday. A fresh days array is
	 * then filled, and no views are touched.
	 */
	public void loadMonth(int year, int month) {
        this.leapYear = this.solar.isLeapYear(year);
        this.days_month = this.solar.getDaysOfMonth(this.leapYear, month);
        this.leadingBlanks = this.solar.getWeekdayOfMonth(year, month);
        this.days = new String[this.days_month + this.leadingBlanks];
        fillDayTexts(year, month);
    }

	/**
	 * Returns the day cached for the loaded year and month. An entry must exist, because the
	 * stored Integer is unboxed to int; jumpAndRender adds one before calling.
	 */
	public int getCachedDay() {
		return dayCache.get(Integer.valueOf(("" + year + month).toString()));
	}

	public String getCyclical() {
		return Cyclical;
	}
	
	/**
	 * Returns the raw slot text, which is null for a leading blank.
	 */
	public String getDayText(int idx) {
        return this.days[idx];
    }

    /**
     * Index of the last day slot: 3 blanks and 30 days give 32.
     */
    public int getLastDay() {
        return (this.leadingBlanks + this.days_month) - 1;
    }

	public String getLeapMonth() {
		return leapMonth;
	}

	public String getShowMonth() {
		return showMonth;
	}

	public String getShowYear() {
		return showYear;
	}

	public int getLeadingBlanks() {
    	return leadingBlanks;
    }

    /**
     * Resolves and loads the month as jumpAndRender does, without setting selection state or
     * building views.
     */
    public MonthGrid(Context context, Resources res, int jumpMonth, int jumpYear, int baseYear, int baseMonth, int day) {
        this.context = context;
        this.solar = new SpecialCalendar();
        this.lunar = new LunarCalendar();

        int newMonth = baseMonth + jumpMonth; 
        int newYear = 0;
        if (newMonth > 0) {
        	int mod = newMonth % 12;
        	if (mod == 0) {
        		newYear = baseYear + newMonth / 12 - 1;
                newMonth = 12;
        	} else {
        		newYear = baseYear + newMonth / 12;
        		newMonth = mod;
        	}
        } else {
        	newYear = baseYear - 1 + newMonth / 12;
        	newMonth = 12 + newMonth % 12;
        }
        
    	this.year = newYear;
    	this.month = newMonth;
    	
    	loadMonth(this.year, this.month);
    }
    
    /**
     * Also stores the listener and points todayIndex and clickedDay at the given day's slot; no
     * rows are built here.
     */
    public MonthGrid(Context context, OnDateSelectedListener listener, int jumpMonth, int jumpYear, int baseYear, int baseMonth, int day) {
    	selectedDay = day;
        this.context = context;
        this.solar = new SpecialCalendar();
        this.lunar = new LunarCalendar();
        this.listener = listener;
        
        int newMonth = baseMonth + jumpMonth; 
        int newYear = 0;
        if (newMonth > 0) {
        	int mod = newMonth % 12;
        	if (mod == 0) {
        		newYear = baseYear + newMonth / 12 - 1;
                newMonth = 12;
        	} else {
        		newYear = baseYear + newMonth / 12;
        		newMonth = mod;
        	}
        } else {
        	newYear = baseYear - 1 + newMonth / 12;
        	newMonth = 12 + newMonth % 12;
        }
        
    	this.year = newYear;
    	this.month = newMonth;
    	
    	loadMonth(this.year, this.month);
    	todayIndex = selectedDay + leadingBlanks - 1;
        clickedDay = selectedDay + leadingBlanks - 1;
    }
    
    /**
     * Also builds every week row into the container, which is not cleared first; dayCache is not
     * filled.
     */
    public MonthGrid(Context context, ViewGroup container, OnDateSelectedListener listener, int jumpMonth, int jumpYear, int baseYear, int baseMonth, int day) {
    	selectedDay = day;
        this.context = context;
        this.solar = new SpecialCalendar();
        this.lunar = new LunarCalendar();
        this.listener = listener;
        
        int newMonth = baseMonth + jumpMonth; 
        int newYear = 0;
        if (newMonth > 0) {
        	int mod = newMonth % 12;
        	if (mod == 0) {
        		newYear = baseYear + newMonth / 12 - 1;
                newMonth = 12;
        	} else {
        		newYear = baseYear + newMonth / 12;
        		newMonth = mod;
        	}
        } else {
        	newYear = baseYear - 1 + newMonth / 12;
        	newMonth = 12 + newMonth % 12;
        }
        
    	this.year = newYear;
    	this.month = newMonth;
    	
    	loadMonth(this.year, this.month);
    	todayIndex = selectedDay + leadingBlanks - 1;
        clickedDay = selectedDay + leadingBlanks - 1;
        
        
        for (int i = 0; i < (days.length - 1) / 7 + 1; i++) {  
	        addWeekRow(container, i * 7, i);
		}
    }

	/**
	 * Loads the given year and month directly, with no offset resolution.
	 */
	public MonthGrid(Context context, Resources res, int year, int month, int day) {
        this.context = context;
        this.solar = new SpecialCalendar();
        this.lunar = new LunarCalendar();

        this.year = year;
        this.month = month;
    	
    	loadMonth(this.year, this.month);
    }
    
    /**
     * pos counts slots from 1, so pos - 1 indexes days; day is the day of month.
     */
    public interface OnDateSelectedListener {
        public void onDateSelected(int pos, int year, int month, int day);
    }
}
