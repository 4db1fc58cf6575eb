/*
 * Labels for travel modes, step and direction words, stop and place names, previous and next step
 * buttons, and two distance units. As static final String literals they are compile-time
 * constants, so the compiler copies them into each class that uses them, and a change here reaches
 * that class only after it is recompiled.
 */
package com.norderix.elinklaw.util;

/**
 * Constants: Hard-coded Chinese labels for route planning UI
 */
public class RouteTextConstants {
    public static final String WALK_TEXT = "步行";
    public static final String HEADING_TO_TEXT = "去往";
    public static final String STATION_TEXT = "车站";
    public static final String DESTINATION_TEXT = "目的地";
    public static final String ORIGIN_TEXT = "出发地";
    public static final String APPROX_TEXT = "大约";
    public static final String DIRECTION_TEXT = "方向";
    public static final String BOARD_TEXT = "上车";
    public static final String ALIGHT_TEXT = "下车";
    public static final String STOP_TEXT = "站";
    public static final String INTERSECTION_TEXT = "交叉路口";
    public static final String CATEGORY_TEXT = "类别";
    public static final String ADDRESS_TEXT = "地址";
    public static final String PREV_STEP_TEXT = "上一步";
    public static final String NEXT_STEP_TEXT = "下一步";
    public static final String BUS_TEXT = "公交";
    public static final String RIDE_TEXT = "乘车";
    public static final String ARRIVE_TEXT = "到达";
    public static final String KILOMETER_UNIT = "公里";
    public static final String METER_UNIT = "米";
}
