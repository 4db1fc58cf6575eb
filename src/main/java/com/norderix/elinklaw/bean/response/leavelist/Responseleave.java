/*
 * Carries leave-balance data in a response: a list of Leaves entries and a single Leaves record,
 * set and read independently. Leaves holds four string fields with plain getters and setters and
 * does no computation.
 */
package com.norderix.elinklaw.bean.response.leavelist;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

public class Responseleave extends ResponseObject {

		/**
		 * list and record are separate, so setting one leaves the other null; the list is stored
		 * by reference, without copying.
		 */
		private List<Leaves> list;
		private Leaves record;
		public List<Leaves> getList() {
			return list;
		}
		public Leaves getRecord() {
			return record;
		}
		public void setList(List<Leaves> list) {
			this.list = list;
		}
		public void setRecord(Leaves record) {
			this.record = record;
		}
		
		/**
		 * 假期天数bean
		 * 
		 */
		public static final class Leaves implements Serializable {
			/**
			 * Unlike the nested beans in ResponseMyLeaveList, Leaves does not extend
			 * RequestAttach, so it has only these four fields.
			 */
			private String hrvaa_al_day;
			private String hrvaa_al_unused_day;
			private String hrvaa_al_used_day;
			private String hrvaa_al_memo;
			public String getHrvaa_al_day() {
				return hrvaa_al_day;
			}
			public String getHrvaa_al_memo() {
				return hrvaa_al_memo;
			}
			public String getHrvaa_al_unused_day() {
				return hrvaa_al_unused_day;
			}
			public String getHrvaa_al_used_day() {
				return hrvaa_al_used_day;
			}
			public void setHrvaa_al_day(String hrvaa_al_day) {
				this.hrvaa_al_day = hrvaa_al_day;
			}
			public void setHrvaa_al_memo(String hrvaa_al_memo) {
				this.hrvaa_al_memo = hrvaa_al_memo;
			}
			public void setHrvaa_al_unused_day(String hrvaa_al_unused_day) {
				this.hrvaa_al_unused_day = hrvaa_al_unused_day;
			}
			public void setHrvaa_al_used_day(String hrvaa_al_used_day) {
				this.hrvaa_al_used_day = hrvaa_al_used_day;
			}
			
			
		}

	}
