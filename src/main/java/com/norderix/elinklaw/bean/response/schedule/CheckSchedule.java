/*
 * Represents one entry of a sticky grouped list, with area, department, category, name, id, photo
 * and select strings, a selected flag and a saved color. It implements Parcelable: writeToParcel
 * writes the seven strings in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.norderix.elinklaw.bean.response.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.view.widget.listview.sticky.StickyGroupItem;

public class CheckSchedule extends StickyGroupItem implements Parcelable {

    private String gc_area;
    private String gc_dept;
    private String gc_category;
    private String gc_name;
    private String gc_id;
    private String gc_photo;
    private String gc_select;

    private boolean isSelected;

    public String getGc_area() {
        return gc_area;
    }

    public void setGc_area(String gc_area) {
        this.gc_area = gc_area;
    }

    public String getGc_dept() {
        return gc_dept;
    }

    public void setGc_dept(String gc_dept) {
        this.gc_dept = gc_dept;
    }

    public String getGc_category() {
        return gc_category;
    }

    public void setGc_category(String gc_category) {
        this.gc_category = gc_category;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_photo() {
        return gc_photo;
    }

    public void setGc_photo(String gc_photo) {
        this.gc_photo = gc_photo;
    }

    public String getGc_select() {
        return gc_select;
    }

    public void setGc_select(String gc_select) {
        this.gc_select = gc_select;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the seven gc_ strings; isSelected and savedColor are not written, so after a
     * round trip they read as false and 0, and any superclass state is left as its no-argument
     * constructor sets it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(gc_area);
        dest.writeString(gc_dept);
        dest.writeString(gc_category);
        dest.writeString(gc_name);
        dest.writeString(gc_id);
        dest.writeString(gc_photo);
        dest.writeString(gc_select);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public CheckSchedule() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; swapping two lines in
     * either method shifts values into the wrong fields, for example gc_name landing in
     * gc_category.
     */
    public CheckSchedule(Parcel source) {
        gc_area = source.readString();
        gc_dept = source.readString();
        gc_category = source.readString();
        gc_name = source.readString();
        gc_id = source.readString();
        gc_photo = source.readString();
        gc_select = source.readString();
    }

    /**
     * Android's Parcelable convention reads this static CREATOR field to rebuild instances;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<CheckSchedule> CREATOR = new Parcelable.Creator<CheckSchedule>() {

        @Override
        public CheckSchedule createFromParcel(Parcel source) {
            return new CheckSchedule(source);
        }

        @Override
        public CheckSchedule[] newArray(int size) {
            return new CheckSchedule[size];
        }
    };

    /**
     * Public and not parcelled, so it starts at 0 and is lost when the object passes through a
     * Parcel.
     */
    public int savedColor;

}
