/*
 * Groups a client's id, name and contact count with a list of Contact objects, all held as plain
 * mutable fields. clr_contactCnt is a string kept apart from contacts, so nothing keeps it equal
 * to contacts.size(), and a caller that needs both to agree must set both. Contact has two
 * constructors that differ only in whether clr_company is given, and it has no no-argument
 * constructor.
 */
package com.norderix.elinklaw.bean;

import java.util.List;

public class RecordList {
    private String clr_client_id;

    private String clr_client_name;

    private String clr_contactCnt;

    /**
     * getContacts returns this same list object, so edits made through it change this RecordList;
     * it is null until setContacts is called.
     */
    private List<Contact> contacts;

    public String getClr_client_id() {
        return clr_client_id;
    }

    public String getClr_client_name() {
        return clr_client_name;
    }

    public String getClr_contactCnt() {
        return clr_contactCnt;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setClr_client_id(String clr_client_id) {
        this.clr_client_id = clr_client_id;
    }

    public void setClr_client_name(String clr_client_name) {
        this.clr_client_name = clr_client_name;
    }

    public void setClr_contactCnt(String clr_contactCnt) {
        this.clr_contactCnt = clr_contactCnt;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Static nested, so a Contact is created on its own with new RecordList.Contact(...) and needs
     * no RecordList.
     */
    public static final class Contact {
        /**
         * id is the only primitive field, and both constructors set it; every other field is a
         * String.
         */
        private int id;
        private String clr_name;
        private String clr_duty;

        private String clr_telephone;

        private String clr_phone;

        private String clr_fax;

        private String clr_email;

        private String clr_en_name;

        private String clr_company;

        /**
         * The nine-argument form fills every field, including clr_company.
         */
        public Contact(int id, String clr_name, String clr_duty, String clr_telephone,
                       String clr_phone, String clr_fax, String clr_email, String clr_en_name,
                       String clr_company) {
            this.id = id;
            this.clr_name = clr_name;
            this.clr_duty = clr_duty;
            this.clr_telephone = clr_telephone;
            this.clr_phone = clr_phone;
            this.clr_fax = clr_fax;
            this.clr_email = clr_email;
            this.clr_en_name = clr_en_name;
            this.clr_company = clr_company;
        }

        public String getClr_company() {
            return clr_company;
        }

        public String getClr_duty() {
            return clr_duty;
        }

        public String getClr_email() {
            return clr_email;
        }

        public String getClr_en_name() {
            return clr_en_name;
        }

        public String getClr_fax() {
            return clr_fax;
        }

        public String getClr_name() {
            return clr_name;
        }

        public String getClr_phone() {
            return clr_phone;
        }

        public String getClr_telephone() {
            return clr_telephone;
        }

        public int getId() {
            return id;
        }

        public void setClr_company(String clr_company) {
            this.clr_company = clr_company;
        }

        public void setClr_duty(String clr_duty) {
            this.clr_duty = clr_duty;
        }

        public void setClr_email(String clr_email) {
            this.clr_email = clr_email;
        }

        public void setClr_en_name(String clr_en_name) {
            this.clr_en_name = clr_en_name;
        }

        public void setClr_fax(String clr_fax) {
            this.clr_fax = clr_fax;
        }

        public void setClr_name(String clr_name) {
            this.clr_name = clr_name;
        }

        public void setClr_phone(String clr_phone) {
            this.clr_phone = clr_phone;
        }

        public void setClr_telephone(String clr_telephone) {
            this.clr_telephone = clr_telephone;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The eight-argument form takes the same parameters in the same order minus the last one,
         * so clr_company stays null until setClr_company is called. Because constructors are
         * declared, Java generates no no-argument one, and code that calls new Contact() will not
         * compile.
         */
        public Contact(int id, String clr_name, String clr_duty, String clr_telephone,
                       String clr_phone, String clr_fax, String clr_email, String clr_en_name) {
            this.id = id;
            this.clr_name = clr_name;
            this.clr_duty = clr_duty;
            this.clr_telephone = clr_telephone;
            this.clr_phone = clr_phone;
            this.clr_fax = clr_fax;
            this.clr_email = clr_email;
            this.clr_en_name = clr_en_name;
        }
    }
}
