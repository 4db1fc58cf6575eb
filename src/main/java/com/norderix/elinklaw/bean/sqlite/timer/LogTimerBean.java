/*
 * Carries the state of one named timer for a user and lets it pass between Android components as a
 * Parcelable. The state covers its start as both text and a long, a list group position, whether
 * it is recording, the pause time and the total duration. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.norderix.elinklaw.bean.sqlite.timer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日志计时实体
 */
public class LogTimerBean implements Parcelable {
    /**
     * 用户KEY
     */
    private String userKey;

    /**
     * 定时器名称
     */
    private String timerName;

    /**
     * 时间开始日期
     */
    private String timer_start_date;

    /**
     * 时间开始日期
     */
    private long timer_start_date_long;

    /**
     * 列表分组位置
     */
    private int position;

    /**
     * 是否正在记录
     */
    private boolean recording;

    /**
     * 暂停时间
     */
    private long pause_time;

    /**
     * 全部时长
     */
    private long duration;

    /**
     * Leaves the strings null, the numbers 0 and recording false.
     */
    public LogTimerBean() {
    }

    public long getDuration() {
        return duration;
    }

    public long getPause_time() {
        return pause_time;
    }

    public int getPosition() {
        return position;
    }

    public String getTimerName() {
        return timerName;
    }

    public String getTimer_start_date() {
        return timer_start_date;
    }

    public long getTimer_start_date_long() {
        return timer_start_date_long;
    }

    public String getUserKey() {
        return userKey;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPause_time(long pause_time) {
        this.pause_time = pause_time;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setTimerName(String timerName) {
        this.timerName = timerName;
    }

    public void setTimer_start_date(String timer_start_date) {
        this.timer_start_date = timer_start_date;
    }

    public void setTimer_start_date_long(long timer_start_date_long) {
        this.timer_start_date_long = timer_start_date_long;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the three strings, the start long, position, pause_time, duration and
     * then recording. The Parcel constructor reads in this same order, so any field added or moved
     * must change both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userKey);
        dest.writeString(timerName);
        dest.writeString(timer_start_date);
        dest.writeLong(timer_start_date_long);
        dest.writeInt(position);
        dest.writeLong(pause_time);
        dest.writeLong(duration);
        // writeValue boxes the primitive into a Boolean tagged with its type, which is why the
        // read side uses readValue and a cast rather than a typed read.
        dest.writeValue(recording);
    }

    /**
     * Reads each value in the order writeToParcel wrote it. Reordering either side would hand
     * values to the wrong fields, for example pause_time and duration swapping.
     */
    public LogTimerBean(Parcel source) {
        userKey = source.readString();
        timerName = source.readString();
        timer_start_date = source.readString();
        timer_start_date_long = source.readLong();
        position = source.readInt();
        pause_time = source.readLong();
        duration = source.readLong();
        // The cast unboxes the value. Because recording is a primitive boolean on the write side,
        // the value written here is never null.
        recording = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray lets the framework build typed arrays.
     */
    public static final Parcelable.Creator<LogTimerBean> CREATOR = new Creator<LogTimerBean>() {
        public LogTimerBean[] newArray(int size) {
            return new LogTimerBean[size];
        }

        public LogTimerBean createFromParcel(Parcel source) {
            return new LogTimerBean(source);
        }
    };
}
