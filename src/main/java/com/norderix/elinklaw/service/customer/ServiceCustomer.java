/*
 * Builds request objects for a document and news backend and sends them to the server, either
 * directly or through dispatched tasks. Each do*Query method puts its request into a TaskParam
 * with a server URL, the caller's context and a log tag. It passes that to BaseRest, logs whether
 * result code 0 came back, and returns the TaskResult, or null if an argument was null. The async
 * entry points wrap one of those queries in a Task that TaskManager dispatches. Its callback hands
 * the business object to a LoadCallBack, or shows a toast, and always hides the wait dialog.
 * FileUpload sends a file with its metadata carried in HTTP headers instead of going through
 * BaseRest.
 */
package com.norderix.elinklaw.service.customer;

import android.content.Context;
import android.os.Build;

import com.norderix.elinklaw.bean.ClientInfo;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.bean.GeneralRequest;
import com.norderix.elinklaw.bean.GeneralResponse;
import com.norderix.elinklaw.bean.NewsRequest;
import com.norderix.elinklaw.bean.NewsResponse;
import com.norderix.elinklaw.bean.RelatedCaseRequest;
import com.norderix.elinklaw.bean.RelatedCaseResponse;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.http.rest.BaseRest;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.UploadUtil;
import com.norderix.elinklaw.util.ViewUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ServiceCustomer {
    public static final String TAG = "ServiceCustomer";

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static ServiceCustomer singleton;

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating an instance. The class keeps no
     * per-call state, so one shared instance serves every caller.
     */
    public static ServiceCustomer getInstance() {
        if (singleton == null) {
            synchronized (ServiceCustomer.class) {
                if (singleton == null) {
                    singleton = new ServiceCustomer();
                }
            }
        }
        return singleton;
    }

    /**
     * Sends a customer lookup to the base-data URL and deserializes the reply into Customer.
     * Returns null without any network call when either argument is null, so callers must
     * null-check the result before reading its code.
     */
    public TaskResult<Customer> doCustomerQuery(final CustomerRequest request, final Context context) {
        final String method = "doCustomerQuery";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<Customer> responResult = null;
        if (request != null && context != null) {
            TaskParam<CustomerRequest> requestParam = new TaskParam<CustomerRequest>();
            requestParam.setServerUrl(Requester.getUrlBaseDataRequestUrl());
            requestParam.setContext(context);
            requestParam.setLogTag(" CustomerQuery ");
            requestParam.setParamObj(request);
            // accessServertJustPart is given the target class, which decides how the response body
            // is deserialized into the business object.
            responResult = new BaseRest().accessServertJustPart(requestParam, Customer.class, Requester.adapterServer);
            // Result code 0 is the only value treated as success here. The check only chooses the
            // log line: the same result object is returned either way.
            if (responResult != null && responResult.getResultCode() == 0) {
                LogUtil.log(TAG, " doCustomerQuery access successfully  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
            } else {
                LogUtil.log(TAG, " doCustomerQuery access failure  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
            }
        } else {
            LogUtil.log(TAG, " doCustomerQuery no execute,because userAccount or password or context is null  ");
        }
        LogUtil.log(TAG, " doCustomerQuery end  ");
        return responResult;
    }

    /**
     * Same flow as doCustomerQuery, but for related cases, deserialized into RelatedCaseResponse.
     * The log tag here is the bare method name rather than a padded string.
     */
    public TaskResult<RelatedCaseResponse> doCasequery(final RelatedCaseRequest request, final Context context) {
        final String method = "doCasequery";
        LogUtil.log(TAG, method + "  start  ");
        TaskResult<RelatedCaseResponse> responResult = null;
        if (request != null && context != null) {
            TaskParam<RelatedCaseRequest> requestParam = new TaskParam<RelatedCaseRequest>();
            requestParam.setServerUrl(Requester.getUrlBaseDataRequestUrl());
            requestParam.setContext(context);
            requestParam.setLogTag(method);
            requestParam.setParamObj(request);
            responResult = new BaseRest().accessServertJustPart(requestParam, RelatedCaseResponse.class, Requester.adapterServer);
            if (responResult != null && responResult.getResultCode() == 0) {
                LogUtil.log(TAG, " doCasequery access successfully  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
            } else {
                LogUtil.log(TAG, " doCasequery access failure  ,response: " + JsonUtil.getInstance().serializeObject(responResult));
            }
        } else {
            LogUtil.log(TAG, " doCasequery no execute,because userAccount or password or context is null  ");
        }
        LogUtil.log(TAG, " doCasequery end  ");
        return responResult;
    }

	/**
	 * Unlike the other queries, this one targets the common-code URL instead of the base-data URL.
	 * That is the only way its request differs from doCustomerQuery.
	 */
	public TaskResult<GeneralResponse> doGeneralQuery(final GeneralRequest request, final Context context) {
		final String method = "doGeneralQuery";
	     LogUtil.log(TAG, method + "  start  ");
	     TaskResult<GeneralResponse> responResult = null;
	     if (request != null && context != null) {
	   	  TaskParam<GeneralRequest> requestParam = new TaskParam<GeneralRequest>();
	   	  requestParam.setServerUrl(Requester.getUrlCommonCodeRequestUrl());
	   	  requestParam.setContext(context);
	   	  requestParam.setLogTag(" doGeneralQuery ");
	   	  requestParam.setParamObj(request);
	   	  responResult = new BaseRest().accessServertJustPart(requestParam,GeneralResponse.class,
	   			  Requester.adapterServer);
	   	  if(responResult != null && responResult.getResultCode() == 0){
	   		  LogUtil.log(TAG, " doGeneralQuery access successfully  ," +
	   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
	   	  }else{
	   		  LogUtil.log(TAG, " doGeneralQuery access failure  ," +
	   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
	   	  }
	     } else {
	   	  LogUtil.log(TAG, " doGeneralQuery no execute,because userAccount or " +
	   			  "password or context is null  ");
	     }
	     LogUtil.log(TAG, " doGeneralQuery end  ");
	     return responResult;
	}
	
	/**
	 * Posts a DocInfoRequest to the base-data URL. It serves every document request built below,
	 * such as createFolder, move, rename and delete, because the request key inside the object
	 * picks the server action. Its log lines reuse the doCustomerQuery text.
	 */
	public TaskResult<DocInfoResponse> doDocInfoQuery(final DocInfoRequest request, final Context context) {
		final String method = "doDocInfoQuery";
	     LogUtil.log(TAG, method + "  start  ");
	     TaskResult<DocInfoResponse> responResult = null;
	     if (request != null && context != null) {
	   	  TaskParam<DocInfoRequest> requestParam = new TaskParam<DocInfoRequest>();
	   	  requestParam.setServerUrl(Requester.getUrlBaseDataRequestUrl());
	   	  requestParam.setContext(context);
	   	  requestParam.setLogTag(" doDocInfoQuery ");
	   	  requestParam.setParamObj(request);
	   	  responResult = new BaseRest().accessServertJustPart(requestParam,DocInfoResponse.class,
	   			  Requester.adapterServer);
	   	  if(responResult != null && responResult.getResultCode() == 0){
	   		  LogUtil.log(TAG, " doCustomerQuery access successfully  ," +
	   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
	   	  }else{
	   		  LogUtil.log(TAG, " doCustomerQuery access failure  ," +
	   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
	   	  }
	     } else {
	   	  LogUtil.log(TAG, " doCustomerQuery no execute,because userAccount or " +
	   			  "password or context is null  ");
	     }
	     LogUtil.log(TAG, " doCustomerQuery end  ");
	     return responResult;
	}
	
	/**
	 * Runs doGeneralQuery as a dispatched task and reports through the callback. It does not open
	 * the wait dialog itself, yet its callback still calls hideWaitDialog, so a dialog the caller
	 * opened is closed when the task finishes.
	 */
	public void doGeneralExecute(final Context context,final GeneralRequest generalrequest,final LoadCallBack callback){
		// Task id 1005 is shared by every task this class creates, so it does not tell these
		// requests apart.
		Task<GeneralRequest, GeneralResponse> task = new Task<GeneralRequest, GeneralResponse>(1005,
  	    		context,new TaskHandler<GeneralRequest, GeneralResponse>() {
			
			@Override
			public void callback(TaskResult<GeneralResponse> data) {
				// The callback runs only on result code 0. On a null result, such as from a null
				// request or context, or on any other code, the user gets the no-data toast and
				// the callback is skipped.
				if(data != null && data.getResultCode() == 0){
					GeneralResponse response = data.getBusinessObj();
					callback.callBack(response);
				}else{
					ViewUtil.getInstance().showMessageToast(context, context.getString(com.norderix.elinklaw.R.string.no_data_from_server));
				}
				// Runs on both branches, so the dialog is closed whether the request succeeded or
				// failed.
				ViewUtil.getInstance().hideWaitDialog();
			}
			
			@Override
			public TaskResult<GeneralResponse> process(GeneralRequest request) {
				return ServiceCustomer.this.doGeneralQuery(request, context);
			}
		});
		task.setParams(generalrequest);
		TaskManager.getInstance().dispatchTask(task);
	}
	
	/**
	 * Shows a wait dialog with empty text, then runs doDocInfoQuery through a task. The callback's
	 * hideWaitDialog closes that dialog whatever the outcome.
	 */
	public void generateData(final Context context,final DocInfoRequest docInfo,final LoadCallBack callback){
		ViewUtil.getInstance().showWaitDialog(context, "");
		Task<DocInfoRequest, DocInfoResponse> task = new Task<DocInfoRequest, DocInfoResponse>(1005,
  	    		context,new TaskHandler<DocInfoRequest, DocInfoResponse>() {

			@Override
			public void callback(TaskResult<DocInfoResponse> data) {
				if(data != null && data.getResultCode() == 0){
					DocInfoResponse response = data.getBusinessObj();
					callback.callBack(response);
				}else{
					ViewUtil.getInstance().showMessageToast(context, context.getString(com.norderix.elinklaw.R.string.no_data_from_server));
				}
				ViewUtil.getInstance().hideWaitDialog();
			}

			@Override
			public TaskResult<DocInfoResponse> process(DocInfoRequest tp) {
				return ServiceCustomer.this.doDocInfoQuery(tp,context);
			}
		});
		task.setParams(docInfo);
		TaskManager.getInstance().dispatchTask(task);
	}
	
	  /**
	   * Builds a createFolder request. The parameters go straight into the dc_* fields, and status
	   * is always set to "A". The result is meant to be passed to generateData or doDocInfoQuery.
	   */
	  public DocInfoRequest getRequestData(String super_class_id,String empl_id,
					String desc,String isPrivate){
		  DocInfoRequest docInfoRequest =new DocInfoRequest();
		  docInfoRequest.setRequestKey("createFolder");
		  DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
		  fields.setDc_super_class(super_class_id);
		  fields.setDc_description(desc);
		  fields.setDc_empl_id(empl_id);
		  fields.setDc_is_private(isPrivate);
		  // The status is fixed here and cannot be chosen by the caller.
		  fields.setDc_status("A");
		  docInfoRequest.setFields(fields);
     return docInfoRequest;
	  }
	  
	  /**
	   * Builds a movePrivateDoc request. The parameters are crossed over: fileIds goes into
	   * do_doc_id and docIds into do_class_id. Pass arguments in the order of this signature, not
	   * by what their names suggest.
	   */
	  public DocInfoRequest MovePrivateDoc(String docIds, String fileIds,
				String classId, String userId) {
			DocInfoRequest docInfoRequest = new DocInfoRequest();
			docInfoRequest.setRequestKey("movePrivateDoc");
			DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
			fields.setDo_doc_id(fileIds);
			fields.setDo_class_id(docIds);
			fields.setDo_super_class(classId);
			fields.setUserID(userId);
			docInfoRequest.setFields(fields);
			return docInfoRequest;
		}
	  
	  /**
	   * Builds a renamePrivateDoc request. The classid argument is stored as pd_doc_id, title as
	   * pd_description and userId as pd_empl_id. isfolder is passed through unchanged, as a
	   * string.
	   */
	  public DocInfoRequest RenamePrivateDoc(String isfolder, String classid,
				String title, String userId) {
			DocInfoRequest docInfoRequest = new DocInfoRequest();
			docInfoRequest.setRequestKey("renamePrivateDoc");
			DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
			fields.setIsFolder(isfolder);
			fields.setPd_doc_id(classid);
			fields.setPd_description(title);
			fields.setPd_empl_id(userId);
			docInfoRequest.setFields(fields);
			return docInfoRequest;
		}
	  
	  /**
	   * Builds a deletePrivateMultiDoc request. Status is fixed at "X", and the rest of the
	   * document fields are left unset.
	   */
	  public DocInfoRequest DeletePrivateMultiDoc(String pdc_doc_class,
				String pdc_doc_id, String userId) {
			DocInfoRequest docInfoRequest = new DocInfoRequest();
			docInfoRequest.setRequestKey("deletePrivateMultiDoc");
			DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
			fields.setPdc_doc_class(pdc_doc_class);
			fields.setPdc_doc_id(pdc_doc_id);
			fields.setPdc_status("X");
			fields.setUserID(userId);
			docInfoRequest.setFields(fields);
			return docInfoRequest;
		}
	  
       /**
        * Uploads the file held in fileuplood with UploadUtil and parses the raw string reply into
        * ResponseObject. Returns null when either argument is null. On success the returned
        * TaskResult only has its business object set; this method never assigns a result code.
        */
       public TaskResult<ResponseObject> FileUpload(
			final DocInfoRequest.FileUPLoad fileuplood, final Context context) {
		final String method = "uploadPhoto";
		LogUtil.log(TAG, method + "  start  ");
		TaskResult<ResponseObject> responResult = null;
		if ((context != null) && (fileuplood != null)) {
			//请求头说明
			Header requestKeyHeader=new BasicHeader("requestKey", "docfileupload");
			Header us_user_keyHeader= new BasicHeader("do_title", fileuplood.getDo_title());
			Header us_file_nameHeader= new BasicHeader("do_file_type", fileuplood.getDo_file_type());
			// The file length is numeric, so it is converted to a string for the header value.
			Header us_file_typeHeader= new BasicHeader("do_file_length", String.valueOf(fileuplood.getDo_file_length()));
			Header us_file_lengthHeader= new BasicHeader("do_doc_class", fileuplood.getDo_doc_class());
			Header us_office_idHeader= new BasicHeader("do_location", fileuplood.getDo_location());
			Header us_doc_idHeader= new BasicHeader("do_doc_id", fileuplood.getDo_doc_id());
			Header us_do_office_idHeader= new BasicHeader("do_office_id", fileuplood.getDo_office_id());
			Header us_do_user_keyHeader= new BasicHeader("do_user_key", fileuplood.getDo_user_key());
			Header[] headers = new Header[]{requestKeyHeader,us_user_keyHeader,us_file_nameHeader,
					us_file_typeHeader,us_file_lengthHeader,us_office_idHeader,
					us_doc_idHeader,us_do_office_idHeader,us_do_user_keyHeader};
			LogUtil.log(TAG, "请求数据为：" +JsonUtil.getInstance().serializeObject(fileuplood));
			// Blocks until the upload returns its response body as a string, so call this off the
			// UI thread.
			String result = UploadUtil.toUploadFile(fileuplood.getFile(),headers);
			LogUtil.log(TAG, "响应数据为：" +result);
			// The reply is parsed straight into ResponseObject with no result-code check in
			// between.
			ResponseObject ro =JsonUtil.getInstance().deSerializeString(result, ResponseObject.class);
			responResult = new TaskResult<ResponseObject>();
			responResult.setBusinessObj(ro);
	
		} else {
			LogUtil.log(TAG, " modifyPassword no execute,because userAccount or password or context is null  ");
		}
		LogUtil.log(TAG, " uploadPhoto end  ");
		return responResult;
	}

		/**
		 * A type of 0 asks for the news list, and any other value asks for the notice list. For
		 * example, type 1 gives "noticegetList". The page size is fixed at "10", so only
		 * currentPage moves through the results.
		 */
		public NewsRequest newsgetList(String currentPage,String userID,int type) {
			NewsRequest request = new NewsRequest();
	    	if(type ==0){
	    		request.setRequestKey("newsgetList");	
	    	}else{
	    		request.setRequestKey("noticegetList");	
	    	}
			request.setCurrentPage(currentPage);
			request.setPageSize("10");
			NewsRequest.NewsFields fields = new NewsRequest.NewsFields();
			fields.setUserID(userID);
			request.setFields(fields);
			return request;
	     }

		/**
		 * Uses the same type rule as newsgetList: 0 fetches a news detail, and anything else
		 * fetches a notice detail. paperID picks the item. No paging fields are set.
		 */
		public NewsRequest newsNoticegetDetail(String paperID, String userID,
				int type) {
			NewsRequest request = new NewsRequest();
	    	if(type ==0){
	    		request.setRequestKey("newsgetDetail");	
	    	}else{
	    		request.setRequestKey("noticegetDetail");
	    	}
			NewsRequest.NewsFields fields = new NewsRequest.NewsFields();
			fields.setUserID(userID);
			fields.setPaperID(paperID);
			request.setFields(fields);
			return request;
		}
		
		/**
		 * Shows a wait dialog and then runs doNewsQuery as a task. Pass it a request from
		 * newsgetList or newsNoticegetDetail. The callback receives a NewsResponse as an Object
		 * and must cast it.
		 */
		public void NewsHttpGetData(final Context context,final NewsRequest newsrequest,final LoadCallBack callback){
			ViewUtil.getInstance().showWaitDialog(context, "");
			Task<NewsRequest, NewsResponse> task = new Task<NewsRequest, NewsResponse>(1005,
  	    		context,new TaskHandler<NewsRequest, NewsResponse>() {

				@Override
				public void callback(TaskResult<NewsResponse> data) {
					if(data != null && data.getResultCode() == 0){
						NewsResponse response = data.getBusinessObj();
						callback.callBack(response);
					}else{
						ViewUtil.getInstance().showMessageToast(context, context.getString(com.norderix.elinklaw.R.string.no_data_from_server));
					}
					ViewUtil.getInstance().hideWaitDialog();
				}

				@Override
				public TaskResult<NewsResponse> process(NewsRequest tp) {
					return ServiceCustomer.this.doNewsQuery(tp,context);
				}
    		
			});
			task.setParams(newsrequest);
			TaskManager.getInstance().dispatchTask(task);
		}
		
		/**
		 * Same flow as the other base-data queries, with NewsResponse as the deserialization
		 * target.
		 */
		public TaskResult<NewsResponse> doNewsQuery(final NewsRequest newsrequest ,final Context context) {
			final String method = "doNewsQuery";
		     LogUtil.log(TAG, method + "  start  ");
		     TaskResult<NewsResponse> responResult = null;
		     if (newsrequest != null && context != null) {
		   	  TaskParam<NewsRequest> requestParam = new TaskParam<NewsRequest>();
		   	  requestParam.setServerUrl(Requester.getUrlBaseDataRequestUrl());
		   	  requestParam.setContext(context);
		   	  requestParam.setLogTag(" doNewsQuery ");
		   	  requestParam.setParamObj(newsrequest);
		   	  responResult = new BaseRest().accessServertJustPart(requestParam,NewsResponse.class,
		   			  Requester.adapterServer);
		   	  if(responResult != null && responResult.getResultCode() == 0){
		   		  LogUtil.log(TAG, " doNewsQuery access successfully  ," +
		   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
		   	  }else{
		   		  LogUtil.log(TAG, " doNewsQuery access failure  ," +
		   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
		   	  }
		     } else {
		   	  LogUtil.log(TAG, " doNewsQuery no execute,because userAccount or " +
		   			  "password or context is null  ");
		     }
		     LogUtil.log(TAG, " doNewsQuery end  ");
		     return responResult;
		}
		
		/**
		 * A generic form of the task pattern for any request object. The callback receives the raw
		 * response string rather than a typed object, and parsing is left to the callback.
		 */
		public void HttpGetData(final Context context,final Object object,final LoadCallBack callback){
			ViewUtil.getInstance().showWaitDialog(context, "");
			Task<Object, String> task = new Task<Object, String>(1005,
  	    		context,new TaskHandler<Object, String>() {

				@Override
				public void callback(TaskResult<String> data) {
					if(data != null && data.getResultCode() == 0){
						String response = data.getBusinessObj();
						callback.callBack(response);
					}else{
						ViewUtil.getInstance().showMessageToast(context, context.getString(com.norderix.elinklaw.R.string.no_data_from_server));
					}
					ViewUtil.getInstance().hideWaitDialog();
				}

				@Override
				public TaskResult<String> process(Object tp) {
					return ServiceCustomer.this.doQuery(tp,context);
				}
    		
			});
			task.setParams(object);
			TaskManager.getInstance().dispatchTask(task);
		}
		
		/**
		 * Accepts any object as the request and calls accessServertJustPartStr, which returns the
		 * body as a String without deserializing it. Its log lines reuse the doNewsQuery text.
		 */
		public TaskResult<String> doQuery(final Object object ,final Context context) {
			final String method = "doQuery";
		     LogUtil.log(TAG, method + "  start  ");
		     TaskResult<String> responResult = null;
		     if (object != null && context != null) {
		   	  TaskParam<Object> requestParam = new TaskParam<Object>();
		   	  requestParam.setServerUrl(Requester.getUrlBaseDataRequestUrl());
		   	  requestParam.setContext(context);
		   	  requestParam.setLogTag(" doQuery ");
		   	  requestParam.setParamObj(object);
		   	  responResult = new BaseRest().accessServertJustPartStr(requestParam, Requester.adapterServer);
		   	  if(responResult != null && responResult.getResultCode() == 0){
		   		  LogUtil.log(TAG, " doQuery access successfully  ," +
		   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
		   	  }else{
		   		  LogUtil.log(TAG, " doQuery access failure  ," +
		   				  "response: " +JsonUtil.getInstance().serializeObject(responResult));
		   	  }
		     } else {
		   	  LogUtil.log(TAG, " doNewsQuery no execute,because userAccount or " +
		   			  "password or context is null  ");
		     }
		     LogUtil.log(TAG, " doNewsQuery end  ");
		     return responResult;
		}
		
		/**
		 * Always uses request key "adduserchannel" and always fills the channel id and device
		 * IMEI. Only when add is true does it also set the user id to client_id and record the
		 * device maker, model and system. With add false, those three fields stay unset.
		 */
		public ClientInfo getClientInfo(boolean add,String client_id,String imei){
			ClientInfo request =new ClientInfo();
			request.setRequestKey("adduserchannel");
			ClientInfo.Fields fields = new ClientInfo.Fields();
			fields.setUc_channel_id(client_id);
			fields.setUc_device_imei(imei);
			if(add){
				fields.setUc_user_id(client_id);
				// Device name comes from the android.os.Build constants, for example MANUFACTURER
				// and MODEL joined by a single space.
				fields.setUc_device_name(Build.MANUFACTURER+" "+Build.MODEL);
				fields.setUc_device_system("android");	
			}
			request.setFields(fields);
			return request;
		}
		
		/**
		 * Receives the business object from the async methods as a plain Object. It is called only
		 * on result code 0, and the caller casts it to the response type it expects.
		 */
		public interface LoadCallBack{
			
			public void callBack(Object model);
		}
}
