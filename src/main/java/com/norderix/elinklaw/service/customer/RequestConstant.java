/*
 * Builds request objects for the contact directory and the favourites (collection) features. Each
 * method creates a Request, sets its request key and fills a ContactsRequest or FavRequest with
 * the call's fields, then returns it unsent. Most of them take the user ID from the cached user's
 * user name. addCollection also turns the collection type into a localized label, and
 * collectionCenter reuses it for a paged query.
 */
package com.norderix.elinklaw.service.customer;

import android.content.Context;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.ContactsRequest;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.util.CacheUtil;

/**
 * 
 * 此类RequestConstant作用如下：获取request链接实体
 */
public class RequestConstant {

    /**
     * 单例模式
     */
    private volatile static RequestConstant singleton;

    /**
     * Lazily created single instance using the same double-checked locking as the court service.
     * The class holds no other state, so the instance exists only to make the builders reachable.
     */
    public static RequestConstant getInstance() {
        if (singleton == null) {
            synchronized (RequestConstant.class) {
                if (singleton == null) {
                    singleton = new RequestConstant();
                }
            }
        }
        return singleton;
    }

    /**
     * 获得所有组织ID目的：获得所有组织ID
     */
    public Request<ContactsRequest> addressDeptListQuery(Context context) {
        Request<ContactsRequest> request = new Request<ContactsRequest>();
        request.setRequestKey("addressDeptListQuery");
        ContactsRequest contact = new ContactsRequest();
        // The user ID comes from the user name of the user info cached for this context, so a
        // logged-in user must already be cached.
        contact.setUserID(CacheUtil.getCacheUserInfo(context).getUserName());
        request.setFields(contact);
        return request;
    }

    /**
     * 获得组织人员信息目的：获得组织人员信息
     */
    public Request<ContactsRequest> addressUserListQuery(Context context,
                                                         String deptId, String searchName) {
        Request<ContactsRequest> request = new Request<ContactsRequest>();
        request.setRequestKey("addressUserListQuery");
        ContactsRequest contact = new ContactsRequest();
        contact.setUserID(CacheUtil.getCacheUserInfo(context).getUserName());
        contact.setDeptId(deptId);
        contact.setSearchName(searchName);
        request.setFields(contact);
        return request;
    }

    /**
     * 获取人员信息目的：获取人员信息
     */
    public Request<ContactsRequest> addressUserInfoQuery(Context context,
                                                         String addressUserId) {
        Request<ContactsRequest> request = new Request<ContactsRequest>();
        request.setRequestKey("addressUserInfoQuery");
        ContactsRequest contact = new ContactsRequest();
        contact.setUserID(CacheUtil.getCacheUserInfo(context).getUserName());
        contact.setAddressUserId(addressUserId);
        request.setFields(contact);
        return request;
    }

    /**
     * 获取部门联系人列表
     */
    public Request<ContactsRequest> deptcontactlist(String searchName) {
        // Unlike the address-book queries, this one and clientcontactlist set no user ID; only the
        // search name is filled in.
        Request<ContactsRequest> request = new Request<ContactsRequest>();
        request.setRequestKey("deptcontactlist");
        ContactsRequest contact = new ContactsRequest();
        contact.setSearchName(searchName);
        request.setFields(contact);
        return request;
    }

    /**
     * 获取客户联系人列表
     */
    public Request<ContactsRequest> clientcontactlist(String searchName) {
        Request<ContactsRequest> request = new Request<ContactsRequest>();
        request.setRequestKey("clientcontactlist");
        ContactsRequest contact = new ContactsRequest();
        contact.setSearchName(searchName);
        request.setFields(contact);
        return request;
    }

    /**
     * 添加收藏
     */
    public Request<FavRequest> addCollection(Context context, String collect_type, boolean isNews,  String collect_key_id) {
        Request<FavRequest> request = new Request<FavRequest>();
        request.setRequestKey("addCollection");
        FavRequest requestParam = new FavRequest();
        requestParam.setCollect_type(collect_type);
        // Stays empty when collect_type matches none of the branches, including null, because each
        // test calls equals on a literal.
        String collect_item_type = "";
        // The isNews branch has to come before the plain "bulletin" test, or every bulletin would
        // get the notice label. For example, "bulletin" with isNews true gives news_title_news,
        // and with false gives news_title_notice. "document" works the same way, giving
        // fav_document or fav_book.
        if ("bulletin".equals(collect_type) && isNews) {
            collect_item_type = context.getResources().getString(
                    R.string.news_title_news);
        } else if ("bulletin".equals(collect_type)) {
            collect_item_type = context.getResources().getString(
                    R.string.news_title_notice);
        } else if ("document".equals(collect_type) && isNews) {
            collect_item_type = context.getResources().getString(
                    R.string.fav_document);
        } else if ("document".equals(collect_type)) {
            collect_item_type = context.getResources().getString(
                    R.string.fav_book);
        } else if ("client".equals(collect_type)) {
            collect_item_type = context.getResources().getString(
                    R.string.customer);
        } else if ("case".equals(collect_type)) {
            collect_item_type = context.getResources().getString(
                    R.string.law_case);
        } else if ("cooperation".equals(collect_type)) {
            collect_item_type = context.getResources()
                    .getString(
                            R.string.collaborate_information_title);
        }
        requestParam.setCollect_item_type(collect_item_type);
        requestParam.setCollect_key_id(collect_key_id);
        requestParam.setUserID(CacheUtil.getCacheUserInfo(context).getUserName());
        request.setFields(requestParam);
        return request;
    }
    
    /**
     * 取消收藏
     */
    public Request<FavRequest> deleteCollection(Context context, String collect_key_id) {
        Request<FavRequest> request = new Request<FavRequest>();
        request.setRequestKey("deleteCollection");
        FavRequest requestParam = new FavRequest();
        requestParam.setCollect_key_id(collect_key_id);
        requestParam.setUserID(CacheUtil.getCacheUserInfo(context).getUserName());
        request.setFields(requestParam);
        return request;
    }
    
    /**
     * 收藏列表查询
     */
    public Request<FavRequest> collectionCenter(Context context, String collect_type, boolean isNews,
            String collect_key_id, String currentPage) {
        // Builds the same fields as addCollection, including the item label and user ID, then
        // replaces the key with "collectionCenter" so the server runs a list query.
        Request<FavRequest> request = addCollection(context, collect_type, isNews, collect_key_id);
        request.setRequestKey("collectionCenter");
        request.setCurrentPage(currentPage);
        // Page size is fixed at 10 and sent as a string, like currentPage, which the caller
        // supplies.
        request.setPageSize("10");
        return request;
    }

}
