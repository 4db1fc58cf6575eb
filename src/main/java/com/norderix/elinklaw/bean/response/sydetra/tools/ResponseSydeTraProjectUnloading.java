/*
 * Models a project unloading reply: ResponseCommon is bound to
 * ResponseSydeTraProjectUnloadingItem, which holds a count, a date string, a list of
 * SydeTraClassList category rows and a list of SydeTraCpaList file rows. The file rows implement
 * Parcelable so they can be passed between Android components, and they also carry a selection
 * flag that lives only in memory. Category rows are plain data with an id, a name, a description
 * and a parent id.
 */
package com.norderix.elinklaw.bean.response.sydetra.tools;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.ArrayList;
import java.util.List;

public class ResponseSydeTraProjectUnloading extends ResponseCommon<ResponseSydeTraProjectUnloading.ResponseSydeTraProjectUnloadingItem>{
    public static class ResponseSydeTraProjectUnloadingItem {
        private List<SydeTraCpaList> cpa_list;
        private List<SydeTraClassList> class_list;
        private int cpa_count;
        private String cpa_date;
        /**
         * Starts both lists empty rather than null, so reading them before any setter is called
         * gives an empty list.
         */
        public ResponseSydeTraProjectUnloadingItem() {
            cpa_list = new ArrayList<SydeTraCpaList>();
            class_list = new ArrayList<SydeTraClassList>();
        }
        public List<SydeTraClassList> getClassList() {
            return class_list;
        }
        /**
         * cpa_count is set on its own and is not derived from cpa_list, so the two can differ.
         */
        public int getCpaCount() {
            return cpa_count;
        }
        public String getCpaDate() {
            return cpa_date;
        }
        public List<SydeTraCpaList> getCpaList() {
            return cpa_list;
        }
        public void setClassList(List<SydeTraClassList> class_list) {
            this.class_list = class_list;
        }
        public void setCpaCount(int cpa_count) {
            this.cpa_count = cpa_count;
        }
        public void setCpaDate(String cpa_date) {
            this.cpa_date = cpa_date;
        }
        /**
         * Replaces the list reference as given; passing null undoes the empty-list default set in
         * the constructor.
         */
        public void setCpaList(List<SydeTraCpaList> cpa_list) {
            this.cpa_list = cpa_list;
        }

        /**
         * Unlike SydeTraCpaList, this is a non-static inner class of the item, so it needs an item
         * instance to be created.
         */
        public class SydeTraClassList {
            private String gc_desc;
            private String gc_id;
            private String gc_name;
            private String gc_parentid;
            public String getGcDesc() {
                return gc_desc;
            }
            public String getGcId() {
                return gc_id;
            }
            public String getGcName() {
                return gc_name;
            }
            public String getGcParentId() {
                return gc_parentid;
            }
            public void setGcDesc(String gc_desc) {
                this.gc_desc = gc_desc;
            }
            public void setGcId(String gc_id) {
                this.gc_id = gc_id;
            }
            public void setGcName(String gc_name) {
                this.gc_name = gc_name;
            }
            public void setGcParentId(String gc_parentid) {
                this.gc_parentid = gc_parentid;
            }
        }

        /**
         * Static nested and Parcelable, so it can exist without an item and can be rebuilt from a
         * Parcel through CREATOR.
         */
        public static class SydeTraCpaList implements Parcelable {
            private String cpa_id;
            private String cpa_ywcp_id;
            private String cpa_file_name;
            private String cpa_file_type;
            private String cpa_file_length;
            private String cpa_file_dir;
            private String cpa_file_url;
            private String cpa_document_id;
            private String cpa_right;
            /**
             * Selection flag that starts false. It is not written to the Parcel, so every copy
             * rebuilt from a Parcel is unselected.
             */
            private boolean selectedState = false;
            public String getCpaDocumentId() {
                return cpa_document_id;
            }
            public String getCpaFileDir() {
                return cpa_file_dir;
            }
            public String getCpaFileLength() {
                return cpa_file_length;
            }
            public String getCpaFileName() {
                return cpa_file_name;
            }
            public String getCpaFileType() {
                return cpa_file_type;
            }
            public String getCpaFileUrl() {
                return cpa_file_url;
            }
            public String getCpaId() {
                return cpa_id;
            }
            public String getCpaRight() {
                return cpa_right;
            }
            public String getCpaYwcpId() {
                return cpa_ywcp_id;
            }
            public boolean isSelected() {
                return this.selectedState;
            }
            public void setCpaDocumentId(String cpa_document_id) {
                this.cpa_document_id = cpa_document_id;
            }
            public void setCpaFileDir(String cpa_file_dir) {
                this.cpa_file_dir = cpa_file_dir;
            }
            public void setCpaFileLength(String cpa_file_length) {
                this.cpa_file_length = cpa_file_length;
            }
            public void setCpaFileName(String cpa_file_name) {
                this.cpa_file_name = cpa_file_name;
            }
            public void setCpaFileType(String cpa_file_type) {
                this.cpa_file_type = cpa_file_type;
            }
            public void setCpaFileUrl(String cpa_file_url) {
                this.cpa_file_url = cpa_file_url;
            }
            public void setCpaId(String cpa_id) {
                this.cpa_id = cpa_id;
            }
            public void setCpaRight(String cpa_right) {
                this.cpa_right = cpa_right;
            }
            public void setCpaYwcpId(String cpa_ywcp_id) {
                this.cpa_ywcp_id = cpa_ywcp_id;
            }
            public void setIsSelected(boolean isSelected) {
                this.selectedState = isSelected;
            }
            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the nine strings in a fixed order that the Parcel constructor reads back
                // in the same order. Adding, removing or reordering a field here needs the same
                // change there, or every later field is read into the wrong slot.
                dest.writeString(this.cpa_id);
                dest.writeString(this.cpa_ywcp_id);
                dest.writeString(this.cpa_file_name);
                dest.writeString(this.cpa_file_type);
                dest.writeString(this.cpa_file_length);
                dest.writeString(this.cpa_file_dir);
                dest.writeString(this.cpa_file_url);
                dest.writeString(this.cpa_document_id);
                dest.writeString(this.cpa_right);
            }
            public static final Parcelable.Creator<SydeTraCpaList> CREATOR = new Parcelable.Creator<SydeTraCpaList>() {
                @Override
                public SydeTraCpaList createFromParcel(Parcel source) {
                    // The class declares only this private Parcel constructor and no no-argument
                    // constructor, so this call is how other code gets an instance without
                    // reflection.
                    return new SydeTraCpaList(source);
                }
                @Override
                public SydeTraCpaList[] newArray(int size) {
                    // Returns an array of the given size with every slot null.
                    return new SydeTraCpaList[size];
                }
            };
            private SydeTraCpaList(Parcel parcel) {
                // Reads the strings in the same order writeToParcel wrote them, while
                // selectedState keeps its false default.
                cpa_id = parcel.readString();
                cpa_ywcp_id = parcel.readString();
                cpa_file_name = parcel.readString();
                cpa_file_type = parcel.readString();
                cpa_file_length = parcel.readString();
                cpa_file_dir = parcel.readString();
                cpa_file_url = parcel.readString();
                cpa_document_id = parcel.readString();
                cpa_right = parcel.readString();
            }

        }
    }
}
