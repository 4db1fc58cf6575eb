package com.norderix.elinklaw.bean;

/**
 * Reply of a code-list query (generalcode): the codes of one group, gc_id with its gc_name.
 */
public class GeneralResponse extends Response<GeneralResponse.RecordGeneral> {

    /**
     * One code; select marks it chosen in a picker.
     */
    public static class RecordGeneral {

        private String gc_id;
        private String gc_name;
        private boolean select;

        public RecordGeneral() {
        }

        public RecordGeneral(String gc_id, String gc_name, boolean select) {
            this.gc_id = gc_id;
            this.gc_name = gc_name;
            this.select = select;
        }

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
