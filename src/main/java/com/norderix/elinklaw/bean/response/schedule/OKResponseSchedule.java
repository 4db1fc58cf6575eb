/*
 * Binds ResponseCommon to the nested OKSchedule type and also holds one OKSchedule in
 * checkSchedule, read and written through its own accessors; OKSchedule itself carries an mgid and
 * a msg string.
 */
package com.norderix.elinklaw.bean.response.schedule;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.io.Serializable;

/**
 * 日历添加成功返回值
 */
public class OKResponseSchedule extends
        ResponseCommon<OKResponseSchedule.OKSchedule> {

    private OKSchedule checkSchedule;

    public OKSchedule getCheckSchedule() {
        return checkSchedule;
    }

    public void setCheckSchedule(OKSchedule checkSchedule) {
        this.checkSchedule = checkSchedule;
    }


    public static final class OKSchedule implements Serializable {
        private String mgid;

        private String msg;

        public String getMgid() {
            return mgid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMgid(String mgid) {
            this.mgid = mgid;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Builds a debug string that repeats mgid and msg through their getters and appends the
         * class, the identity hash and Object.toString; with mgid 7 and msg ok it starts
         * "OKSchedule [mgid=7, msg=ok, getMgid()=7, getMsg()=ok, getClass()=class
         * ...OKResponseSchedule$OKSchedule". The hash parts differ between instances, so the
         * result is not fit for comparison.
         */
        @Override
        public String toString() {
            return "OKSchedule [mgid=" + mgid + ", msg=" + msg
                    + ", getMgid()=" + getMgid() + ", getMsg()=" + getMsg()
                    + ", getClass()=" + this.getClass() + ", hashCode()="
                    + hashCode() + ", toString()=" + super.toString() + "]";
        }

    }
}
