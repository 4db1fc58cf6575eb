/*
 * Builds the request objects for favourites and contact queries. Each method makes a new Request,
 * sets a fixed request key, fills a new FavRequest or ContactsRequest and attaches it as the
 * fields. Methods that take a Context read the logged-in user name from LoginCacheHelper as the
 * user id, and addCollectionRequest also reads a label from string resources. The two contact-list
 * methods without a Context set no user id. The factory keeps no state besides its shared
 * instance, so calls can come in any order, and collectionCenterRequest reuses
 * addCollectionRequest, then replaces the key and adds paging.
 */
package com.norderix.elinklaw.service.customer;

import android.content.Context;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.ContactsRequest;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.util.LoginCacheHelper;

public class CustomerRequestFactory {
	/**
	 * Volatile so that a thread skipping the lock in getInstance sees a fully built factory.
	 */
	private static volatile CustomerRequestFactory instance;

	public static CustomerRequestFactory getInstance() {
		// The second null check inside the lock stops two threads that both saw null from each
		// creating a factory.
		if (null == instance) {
			synchronized (CustomerRequestFactory.class) {
				if (null == instance) {
					instance = new CustomerRequestFactory();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加收藏，按收藏类型设置客户，案件，协同资料，公告等的collect tag
	 * 
	 * @param context
	 * @param collect_type
	 * @param isNews
	 * @param collect_key_id
	 *            客户的key值，案件的ca_Case_Id，协同资料和公告的bullietin_id
	 * @return
	 */
	public Request<FavRequest> addCollectionRequest(final Context context,
			final String collect_type, final boolean isNews,
			final String collect_key_id) {
		Request<FavRequest> request = new Request<FavRequest>();
		String requestKey = "addCollection";
		request.setRequestKey(requestKey);
		FavRequest favRequestfields = new FavRequest();
		favRequestfields.setCollect_type(collect_type);
		// Stays empty when collect_type matches no branch, such as an unknown type or null;
		// calling equals on the literal keeps a null type from throwing.
		String tag = "";
		// The isNews branches must come before the plain ones. For "bulletin" with isNews true the
		// first branch picks the news label, and with false the check falls through to the notice
		// label. isNews only matters for bulletin and document.
		if ("bulletin".equals(collect_type) && isNews) {
			tag = context.getResources().getString(R.string.news_title_news);
		} else if ("bulletin".equals(collect_type)) {
			tag = context.getResources().getString(R.string.news_title_notice);
		} else if ("document".equals(collect_type) && isNews) {
			tag = context.getResources().getString(R.string.fav_document);
		} else if ("document".equals(collect_type)) {
			tag = context.getResources().getString(R.string.fav_book);
		} else if ("client".equals(collect_type)) {
			tag = context.getResources().getString(R.string.customer);
		} else if ("case".equals(collect_type)) {
			tag = context.getResources().getString(R.string.law_case);
		} else if ("cooperation".equals(collect_type)) {
			tag = context
					.getResources()
					.getString(R.string.collaborate_information_title);
		}
		favRequestfields.setCollect_item_type(tag);
		favRequestfields.setCollect_key_id(collect_key_id);
		favRequestfields.setUserID(LoginCacheHelper.getLoginUser(context)
				.getUserName());
		request.setFields(favRequestfields);
		return request;
	}

	public Request<ContactsRequest> addressDeptListRequest(final Context context) {
		Request<ContactsRequest> request = new Request<ContactsRequest>();
		String requestKey = "addressDeptListQuery";
		request.setRequestKey(requestKey);
		ContactsRequest fields = new ContactsRequest();
		fields.setUserID(LoginCacheHelper.getLoginUser(context).getUserName());
		request.setFields(fields);
		return request;
	}

	public Request<ContactsRequest> addressUserInfoRequest(
			final Context context, final String addressuserid) {
		Request<ContactsRequest> request = new Request<ContactsRequest>();
		String requestKey = "addressUserInfoQuery";
		request.setRequestKey(requestKey);
		ContactsRequest fields = new ContactsRequest();
		fields.setUserID(LoginCacheHelper.getLoginUser(context).getUserName());
		fields.setAddressUserId(addressuserid);
		request.setFields(fields);
		return request;
	}

	public Request<ContactsRequest> addressUserListRequest(
			final Context context, final String deptId, final String inputName) {
		Request<ContactsRequest> request = new Request<ContactsRequest>();
		String requestKey = "addressUserListQuery";
		request.setRequestKey(requestKey);
		ContactsRequest fields = new ContactsRequest();
		fields.setUserID(LoginCacheHelper.getLoginUser(context).getUserName());
		fields.setDeptId(deptId);
		fields.setSearchName(inputName);
		request.setFields(fields);
		return request;
	}

	/**
	 * 获取客户案件联系人
	 * 
	 * @param inputName
	 * @return
	 */
	public Request<ContactsRequest> clientContactListRequest(
			final String inputName) {
		// Takes no Context, so unlike the methods above it sets no user id on the fields.
		Request<ContactsRequest> request = new Request<ContactsRequest>();
		String requestKey = "clientcontactlist";
		request.setRequestKey(requestKey);
		ContactsRequest fields = new ContactsRequest();
		fields.setSearchName(inputName);
		request.setFields(fields);
		return request;
	}

	/**
	 * 我的收藏列表
	 * 
	 * @param context
	 * @param collect_type
	 * @param isNews
	 * @param collect_key_id
	 * @param currentPage
	 * @return
	 */
	public Request<FavRequest> collectionCenterRequest(final Context context,
			final String collect_type, final boolean isNews,
			final String collect_key_id, final String currentPage) {
		String requestKey = "collectionCenter";
		// The fields come from addCollectionRequest, so the type-to-label mapping and the user id
		// are set the same way; only the key is replaced.
		Request<FavRequest> request = addCollectionRequest(context,
				collect_type, isNews, collect_key_id);
		request.setRequestKey(requestKey);
		request.setCurrentPage(currentPage);
		// Page size is fixed at ten, and currentPage is passed on as text without checks.
		request.setPageSize("10");
		return request;
	}

	/**
	 * 删除我的收藏
	 * 
	 * @param context
	 * @param collect_key_id
	 *            客户的key值，案件的ca_Case_Id，协同资料和公告的bullietin_id
	 * @return
	 */
	public Request<FavRequest> deleteCollectionRequest(final Context context,
			final String collect_key_id) {
		Request<FavRequest> request = new Request<FavRequest>();
		String requestKey = "deleteCollection";
		request.setRequestKey(requestKey);
		// Only the key id and user id are set; no collection type or label goes into this request.
		FavRequest favRequestfields = new FavRequest();
		favRequestfields.setCollect_key_id(collect_key_id);
		favRequestfields.setUserID(LoginCacheHelper.getLoginUser(context)
				.getUserName());
		request.setFields(favRequestfields);
		return request;
	}

	/**
	 * 按部门获取案件联系人
	 * 
	 * @param inputName
	 * @param caseId
	 * @param date
	 * @return
	 */
	public Request<ContactsRequest> newDeptContactListRequest(
			final String inputName, final String caseId, final String date) {
		Request<ContactsRequest> request = new Request<ContactsRequest>();
		String requestKey = "newdeptcontactlist";
		request.setRequestKey(requestKey);
		ContactsRequest fields = new ContactsRequest();
		fields.setSearchName(inputName);
		fields.setCa_case_id(caseId);
		// The date string is passed through unchanged as the last request date.
		fields.setLast_request_date(date);
		request.setFields(fields);
		return request;
	}

}
