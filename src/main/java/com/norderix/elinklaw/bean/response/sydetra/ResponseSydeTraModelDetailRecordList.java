/*
 * Describes one template: its creator, category, kind, flags, count and memo, each a String, plus
 * the list of ResponseSydeTraModelDetailRecordListItem entries it contains. Accessors only store
 * and return values. The category and kind codes are set apart from their display names, and
 * cptc_itemcnt is set apart from item_list.
 */
package com.norderix.elinklaw.bean.response.sydetra;

import java.util.List;

public class ResponseSydeTraModelDetailRecordList{
		
		/** 创建者 */
		private String cptc_creator_name;
		
		/** 模板类型 */
		private String cptc_category;
		
		/** 模板类型名 */
		private String cptc_category_name;

		/** 创建时间 */
		private String cptc_create_date;
		
		/** 模板描述 */
		private String cptc_description;
		
		/** 模板id */
		private String cptc_id;
		
		/** 是否常用 */
		private String cptc_is_often;
		
		/** 是否公有 */
		private String cptc_is_public;

		/** item个数 */
		private String cptc_itemcnt;
		
		/** 模板种类 */
		private String cptc_kindtype;

		/** 模板种类名 */
		private String cptc_kindtype_name;
		
		/** 备注 */
		private String cptc_memo;
		
		/** item列表 */
		private List<ResponseSydeTraModelDetailRecordListItem> item_list;

		/**
		 * Reads cptc_creator_name through a camel-case name, unlike the snake-case names of the
		 * other accessors. Its matching setter is setCptcCreatorName.
		 */
		public String getCptcCreateorName() {
			return cptc_creator_name;
		}

		public String getCptc_category() {
			return cptc_category;
		}

		public String getCptc_category_name() {
			return cptc_category_name;
		}

		public String getCptc_create_date() {
			return cptc_create_date;
		}

		public String getCptc_description() {
			return cptc_description;
		}

		public String getCptc_id() {
			return cptc_id;
		}

		/**
		 * The often-used and public flags are Strings, not booleans, so code that tests them must
		 * compare text and decide what null means.
		 */
		public String getCptc_is_often() {
			return cptc_is_often;
		}

		public String getCptc_is_public() {
			return cptc_is_public;
		}

		/**
		 * cptc_itemcnt is not computed from item_list, so it can differ from item_list.size(). For
		 * example, a list of three items can sit beside a count of "5" if the two were filled from
		 * different data.
		 */
		public String getCptc_itemcnt() {
			return cptc_itemcnt;
		}

		public String getCptc_kindtype() {
			return cptc_kindtype;
		}

		public String getCptc_kindtype_name() {
			return cptc_kindtype_name;
		}

		public String getCptc_memo() {
			return cptc_memo;
		}

		/**
		 * Returns the held list, not a copy, and it is null until setItem_list runs.
		 */
		public List<ResponseSydeTraModelDetailRecordListItem> getItem_list() {
			return item_list;
		}

		public void setCptcCreatorName(String cptc_creator_name) {
			this.cptc_creator_name = cptc_creator_name;
		}

		public void setCptc_category(String cptc_category) {
			this.cptc_category = cptc_category;
		}

		public void setCptc_category_name(String cptc_category_name) {
			this.cptc_category_name = cptc_category_name;
		}

		public void setCptc_create_date(String cptc_create_date) {
			this.cptc_create_date = cptc_create_date;
		}

		public void setCptc_description(String cptc_description) {
			this.cptc_description = cptc_description;
		}

		public void setCptc_id(String cptc_id) {
			this.cptc_id = cptc_id;
		}

		public void setCptc_is_often(String cptc_is_often) {
			this.cptc_is_often = cptc_is_often;
		}

		public void setCptc_is_public(String cptc_is_public) {
			this.cptc_is_public = cptc_is_public;
		}

		public void setCptc_itemcnt(String cptc_itemcnt) {
			this.cptc_itemcnt = cptc_itemcnt;
		}

		public void setCptc_kindtype(String cptc_kindtype) {
			this.cptc_kindtype = cptc_kindtype;
		}

		public void setCptc_kindtype_name(String cptc_kindtype_name) {
			this.cptc_kindtype_name = cptc_kindtype_name;
		}

		public void setCptc_memo(String cptc_memo) {
			this.cptc_memo = cptc_memo;
		}

		public void setItem_list(List<ResponseSydeTraModelDetailRecordListItem> item_list) {
			this.item_list = item_list;
		}
		
}
