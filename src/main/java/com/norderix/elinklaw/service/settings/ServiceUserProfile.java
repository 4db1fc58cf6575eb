/*
 * Profile calls for a user or publisher: each method checks its inputs, passes the request bean,
 * the context and a response class to the inherited doService, logs the serialized result and
 * returns it. When the input check fails, no request goes out and the method returns null, so
 * callers must handle null as well as non-zero result codes. uploadPhoto takes another path: it
 * gives a file and HTTP headers to UploadUtil and wraps the parsed reply in a new TaskResult
 * itself. Besides the lazily created singleton, this class declares no fields.
 */
package com.norderix.elinklaw.service.settings;

import android.content.Context;

import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.request.login.UploadHeadIcon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.collaborate.ResponsePublisher;
import com.norderix.elinklaw.bean.response.login.ResponseEdudcationBackground;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseGoodAt;
import com.norderix.elinklaw.bean.response.login.ResponseProjectExp;
import com.norderix.elinklaw.bean.response.login.ResponseResultUser;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.UploadUtil;
import com.norderix.elinklaw.util.ValueUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ServiceUserProfile extends ServiceCommon {
	public static final String TAG="ServiceUserProfile";
  
	/**
	 * Volatile so that the double-checked locking in getInstance cannot publish a partly
	 * constructed instance to another thread.
	 */
	private volatile static ServiceUserProfile singleton;
	private ServiceUserProfile (){
	}
	/**
	 * The lock is taken only while the singleton is still null; later calls read the volatile
	 * field without synchronizing.
	 */
	public static ServiceUserProfile getInstance() {
	    if (singleton == null) {  
	        synchronized (ServiceUserProfile.class) {
	          if (singleton == null) {  
	        	  singleton = new ServiceUserProfile();
	          }
	        }
	    }
	    return singleton;
	}
	/**
	  * 发布者修改密码
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> modifyPassword(RequestUser tp,Context context){
    	String functionName="modifyPassword";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		// Skips the call and returns null when tp or context is null or ValueUtil.isEmpty reports
		// the user ID as empty.
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// doService is inherited from ServiceCommon and receives tp, the context and the class
			// the reply is meant to become. Every method here except uploadPhoto goes through it.
			responResult=doService(tp,context,ResponseObject.class);
			// A null result and any non-zero result code both count as failure. Both branches only
			// log, and the result is returned either way.
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " modifyPassword access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " modifyPassword access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " modifyPassword no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " modifyPassword end  ");
		return responResult;
	}

	/**
	  * 获取用户基本信息
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseResultUser> retrieveUserProfile(RequestUser tp,Context context){
    	String functionName="retrieveUserProfile";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseResultUser> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// Uses the same guard as modifyPassword, but passes ResponseResultUser as the reply
			// class. The success, failure and skip log lines here carry the text modifyPassword;
			// only the start and end lines name this method.
			responResult=doService(tp,context,ResponseResultUser.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " modifyPassword access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " modifyPassword access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " modifyPassword no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " retrieveUserProfile end  ");
		return responResult;
	}
	
	/**
	  * 获取发布者基本信息
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponsePublisher> retrievePublisherProfile(RequestUser tp,Context context){
    	String functionName="retrievePublisherProfile";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponsePublisher> responResult=null;
		// Unlike most methods here, the user ID is not checked: any non-null tp with a non-null
		// context is passed on.
		if(tp!=null&&context!=null) {
			responResult=doService(tp,context,ResponsePublisher.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " retrievePublisherProfile access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " retrievePublisherProfile access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " prameter is null "+" ");
		}
		LogUtil.log(TAG, " retrievePublisherProfile end  ");
		return responResult;
	}
	/**
	  * 上传头像
	 * @param uhi:请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> uploadPhoto(UploadHeadIcon uhi,Context context){
    	String functionName="uploadPhoto";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		if(context!=null &&uhi!=null) {
			// The upload carries its metadata as HTTP headers. The requestKey header has the fixed
			// value userphotomodify, and the other five headers copy fields of uhi.
			Header requestKey=new BasicHeader("requestKey","userphotomodify");
			Header us_user_key=new BasicHeader("us_user_key",uhi.getUs_user_key());
			Header us_file_name=new BasicHeader("us_file_name",uhi.getUs_file_name());
			Header us_file_type=new BasicHeader("us_file_type",uhi.getUs_file_type());
			Header us_file_length=new BasicHeader("us_file_length",uhi.getUs_file_length());
			Header us_office_id=new BasicHeader("us_office_id",uhi.getUs_office_id());
			Header [] headers=new Header[]{
					requestKey,
					us_user_key,
					us_file_name,
					us_file_type,
					us_file_length,
					us_office_id
			};
			LogUtil.log(TAG, "请求数据为："+JsonUtil.getInstance().serializeObject(uhi));
			// toUploadFile is given uhi's file and the header array and returns the reply as a
			// String, which the next line parses as a ResponseObject.
			String result=UploadUtil.toUploadFile(uhi.getFile(),headers);
			LogUtil.log(TAG, "响应数据为："+result);
			ResponseObject ro=JsonUtil.getInstance().deSerializeString(result, ResponseObject.class);
			// The TaskResult is built here with only the business object set. No result code is
			// assigned and no success or failure line is logged. A TaskResult is returned whenever
			// context and uhi are non-null, whatever the reply was.
			responResult=new TaskResult<ResponseObject>();
			responResult.setBusinessObj(ro);
		}else {
			LogUtil.log(TAG, " modifyPassword no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " uploadPhoto end  ");
		return responResult;
	}
	
	/**
	  * 获取用户擅长的服务领域
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseGoodAt> retrieveUserGoodAtBusiness(RequestUser tp,Context context){
    	String functionName="retrieveUserGoodAtBusiness";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseGoodAt> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// The reply class is ResponseGoodAt, and the guard requires a non-empty user ID as in
			// modifyPassword.
			responResult=doService(tp,context,ResponseGoodAt.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " retrieveUserGoodAtBusiness access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " retrieveUserGoodAtBusiness access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " retrieveUserGoodAtBusiness no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " retrieveUserGoodAtBusiness end  ");
		return responResult;
	}
	
	/**
	  * 获取用户工作经历
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseWorkingExp> retrieveUserWorkingExp(RequestUser tp,Context context){
    	String functionName="retrieveUserWorkingExp";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseWorkingExp> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// The reply class is ResponseWorkingExp; the WorkingExperience type nested in it is
			// what saveOrUpdateWorkingExp takes as its request.
			responResult=doService(tp,context,ResponseWorkingExp.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " retrieveUserWorkingExp access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " retrieveUserWorkingExp access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " retrieveUserWorkingExp no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " retrieveUserWorkingExp end  ");
		return responResult;
	}
	
	/**
	  * 获取用户项目经历
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseProjectExp> retrieveUserProjectExp(RequestUser tp,Context context){
    	String functionName="retrieveUserProjectExp";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseProjectExp> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// The reply class is ResponseProjectExp; its nested ProjectExperience type is the
			// request type of saveOrUpdateProjectExp.
			responResult=doService(tp,context,ResponseProjectExp.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " retrieveUserProjectExp access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " retrieveUserProjectExp access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " retrieveUserProjectExp no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " retrieveUserProjectExp end  ");
		return responResult;
	}

	/**
	  * 新增或修改工作经历
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> saveOrUpdateWorkingExp(ResponseWorkingExp.WorkingExperience tp,Context context){
    	String functionName="saveOrUpdateWorkingExp";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		// The request is a single WorkingExperience item, and the user ID checked is that item's
		// own. The method has no branch separating add from update, so whatever makes that choice
		// travels inside tp. Only a ResponseObject comes back.
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			responResult=doService(tp,context,ResponseObject.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " saveOrUpdateWorkingExp access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " saveOrUpdateWorkingExp access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " saveOrUpdateWorkingExp no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " saveOrUpdateWorkingExp end  ");
		return responResult;
	}
	
	/**
	  * 新增或修改项目经历
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> saveOrUpdateProjectExp(ResponseProjectExp.ProjectExperience tp,Context context){
    	String functionName="saveOrUpdateProjectExp";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// Follows the same pattern with a ProjectExperience item: the item's own user ID is
			// checked, and adding and updating share this one call.
			responResult=doService(tp,context,ResponseObject.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " saveOrUpdateProjectExp access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " saveOrUpdateProjectExp access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " saveOrUpdateProjectExp no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " saveOrUpdateProjectExp end  ");
		return responResult;
	}
	
	/**
	  * 获取用户教育背景
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseEdudcationBackground> retrieveUserEducations(RequestUser tp,Context context){
    	String functionName="retrieveUserEducations";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseEdudcationBackground> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// The reply class is ResponseEdudcationBackground, whose nested EdudcationBackground
			// type is the request for saveOrUpdateEducation.
			responResult=doService(tp,context,ResponseEdudcationBackground.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " retrieveUserEducations access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " retrieveUserEducations access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " retrieveUserEducations no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " retrieveUserEducations end  ");
		return responResult;
	}

	/**
	  * 新增或修改教育背景
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> saveOrUpdateEducation(ResponseEdudcationBackground.EdudcationBackground tp,Context context){
    	String functionName="saveOrUpdateEducation";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		// Takes one EdudcationBackground entry and checks that entry's user ID. Adding and
		// updating share this call, as with the two experience methods.
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			responResult=doService(tp,context,ResponseObject.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " saveOrUpdateEducation access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " saveOrUpdateEducation access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " saveOrUpdateEducation no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " saveOrUpdateEducation end  ");
		return responResult;
	}
	
	/**
	  * 修改用户基本信息
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> updateUserBasicInformation(RequestUser tp,Context context){
    	String functionName="updateUserBasicInformation";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// Sends a RequestUser and gets back only a ResponseObject, so which profile fields
			// change depends entirely on what tp carries.
			responResult=doService(tp,context,ResponseObject.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " updateUserBasicInformation access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " updateUserBasicInformation access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " updateUserBasicInformation no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " updateUserBasicInformation end  ");
		return responResult;
	}
	
	/**
	  * 获取用户工作语言
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseGenericInfo> retrieveUserWorkingLanguages(RequestUser tp,Context context){
    	String functionName="retrieveUserWorkingLanguages";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseGenericInfo> responResult=null;
		// As in retrievePublisherProfile, only tp and context are checked, so an empty user ID
		// still reaches doService. The reply class is ResponseGenericInfo.
		if(tp!=null&&context!=null) {
			responResult=doService(tp,context,ResponseGenericInfo.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " retrieveUserWorkingLanguages access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " retrieveUserWorkingLanguages access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " retrieveUserWorkingLanguages no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " retrieveUserWorkingLanguages end  ");
		return responResult;
	}
	

	/**
	  * 修改用户擅长业务
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> updateUserGoodatBusiness(RequestUser tp,Context context){
    	String functionName="updateUserGoodatBusiness";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			// The update is sent as a RequestUser, while retrieveUserGoodAtBusiness reads into
			// ResponseGoodAt, so reading and writing these business areas use different beans.
			responResult=doService(tp,context,ResponseObject.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " updateUserGoodatBusiness access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " updateUserGoodatBusiness access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			LogUtil.log(TAG, " updateUserGoodatBusiness no execute"+","+"because userAccount or password or context is null "+" ");
		}
		LogUtil.log(TAG, " updateUserGoodatBusiness end  ");
		return responResult;
	}
	
	/**
	  * 根据user_id和主键值,删除删除经历表等（工作经历、项目经历、教育背景等直观上用户可见的删除类型）
	  * Service方法
	 * @param tp：请求参数
	 * @param context：调用者用户接口
	 * @return
	 */
	public TaskResult<ResponseObject> delete(RequestUser tp,Context context){
		String functionName="delete";
		LogUtil.log(TAG, functionName+"  start  ");
		TaskResult<ResponseObject> responResult=null;
		// One method serves several record kinds. The guard checks only the user ID, so the record
		// to remove is identified by whatever else tp carries.
		if(tp!=null&&!ValueUtil.isEmpty(tp.getUserID())&&context!=null) {
			responResult=doService(tp,context,ResponseObject.class);
			if(responResult!=null&&responResult.getResultCode()==0) {
				LogUtil.log(TAG, " delete access successfully  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}else {
				LogUtil.log(TAG, " delete access failure  "+","+"response: "+
						JsonUtil.getInstance().serializeObject(responResult));
			}
		}else {
			// Unlike the other skip lines, this one gives no reason, so a null context, a null tp
			// and an empty user ID all log the same text.
			LogUtil.log(TAG, " delete no execute ");
		}
		LogUtil.log(TAG, " delete end  ");
		return responResult;
	}
}
