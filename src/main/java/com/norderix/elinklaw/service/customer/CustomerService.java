package com.norderix.elinklaw.service.customer;

import android.content.Context;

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
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseApprovePartnerList;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.http.rest.BaseRest;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;

/**
 * Customers, documents, news, favourites, contacts and the push channel as the screens use them.
 * The blocking calls return the TaskResult of ServiceCustomer's queries; the asynchronous ones run
 * the same query on a worker thread and hand the reply to the callback on the main thread (null
 * when the request failed). The requestKey is in the request object the builders make.
 */
public class CustomerService {

    private static volatile CustomerService instance;

    public static CustomerService getInstance() {
        if (instance == null) {
            synchronized (CustomerService.class) {
                if (instance == null) {
                    instance = new CustomerService();
                }
            }
        }
        return instance;
    }

    private CustomerService() {
    }

    /**
     * Answer of a request, the reply being the raw text or the parsed bean of the call.
     */
    public interface Callback {
        void onResponse(Object response);
    }

    /**
     * Answer of a request; implement whichever of the hooks fits. onResult is called and passes
     * the reply on to onResponse, which passes it on to onSuccess.
     */
    public interface ResponseCallback extends Callback {

        default void onResult(Object result) {
            onResponse(result);
        }

        @Override
        default void onResponse(Object response) {
            onSuccess(response);
        }

        default void onSuccess(Object response) {
        }
    }

    /**
     * Result holder of an upload: getResult is the server's reply (ResponseObject) or null.
     */
    public static class UploadResult {
        private final Object result;

        public UploadResult(Object result) {
            this.result = result;
        }

        public Object getResult() {
            return result;
        }
    }

    private interface Call<R> {
        TaskResult<R> run(Context context);
    }

    private static void deliver(Callback callback, Object response) {
        if (callback == null) {
            return;
        }
        if (callback instanceof ResponseCallback) {
            ((ResponseCallback) callback).onResult(response);
        } else {
            callback.onResponse(response);
        }
    }

    /**
     * Runs call off the main thread and gives its business object (or null) to callback on the
     * main thread.
     */
    private <R> void dispatch(final Context context, final Call<R> call, final Callback callback) {
        TaskRequest<Object, R> task = new TaskRequest<Object, R>(1005, context, new TaskCallback<Object, R>() {
            @Override
            public void onResult(TaskResult<R> result) {
                deliver(callback, result != null && result.getResultCode() == 0 ? result.getBusinessObj() : null);
            }

            @Override
            public TaskResult<R> execute(Object params) {
                return call.run(context);
            }
        });
        task.setParams(context);
        TaskExecutor.getInstance().execute(task);
    }

    private void postForText(Context context, final Object request, Callback callback) {
        dispatch(context, new Call<String>() {
            @Override
            public TaskResult<String> run(Context ctx) {
                return ServiceCustomer.getInstance().doQuery(request, ctx);
            }
        }, callback);
    }

    private void postDocRequest(Context context, final DocInfoRequest request, Callback callback) {
        dispatch(context, new Call<DocInfoResponse>() {
            @Override
            public TaskResult<DocInfoResponse> run(Context ctx) {
                return ServiceCustomer.getInstance().doDocInfoQuery(request, ctx);
            }
        }, callback);
    }

    private void postNewsRequest(Context context, final NewsRequest request, Callback callback) {
        dispatch(context, new Call<NewsResponse>() {
            @Override
            public TaskResult<NewsResponse> run(Context ctx) {
                return ServiceCustomer.getInstance().doNewsQuery(request, ctx);
            }
        }, callback);
    }

    // ---- blocking customer queries (clientquery, clientregister, client details) ----

    public TaskResult<Customer> queryCustomers(CustomerRequest request, Context context) {
        return ServiceCustomer.getInstance().doCustomerQuery(request, context);
    }

    public TaskResult<Customer> queryCustomer(CustomerRequest request, Context context) {
        return ServiceCustomer.getInstance().doCustomerQuery(request, context);
    }

    public TaskResult<Customer> fetchCustomer(CustomerRequest request, Context context) {
        return ServiceCustomer.getInstance().doCustomerQuery(request, context);
    }

    public TaskResult<Customer> getCustomerDetail(CustomerRequest request, Context context) {
        return ServiceCustomer.getInstance().doCustomerQuery(request, context);
    }

    public TaskResult<Customer> register(CustomerRequest request, Context context) {
        return ServiceCustomer.getInstance().doCustomerQuery(request, context);
    }

    /** clientgetDetailRelation of a customer. */
    public TaskResult<Customer> getDetailRelation(CustomerRequest request, Context context) {
        return ServiceCustomer.getInstance().doCustomerQuery(request, context);
    }

    public TaskResult<Customer> saveCustomer(CustomerRequest request, Context context) {
        return ServiceCustomer.getInstance().doCustomerQuery(request, context);
    }

    /** casequery of a customer's cases. */
    public TaskResult<RelatedCaseResponse> getRelatedCases(RelatedCaseRequest request, Context context) {
        return ServiceCustomer.getInstance().doCasequery(request, context);
    }

    /** generalcode of a code group. */
    public TaskResult<GeneralResponse> getGeneralCodes(GeneralRequest request, Context context) {
        return ServiceCustomer.getInstance().doGeneralQuery(request, context);
    }

    /** generalcode query whose codes are the approving partners. */
    public TaskResult<ResponseCaseApprovePartnerList> query(GeneralRequest request, Context context) {
        if (request == null || context == null) {
            return null;
        }
        TaskParam<GeneralRequest> requestParam = new TaskParam<GeneralRequest>();
        requestParam.setServerUrl(Requester.getUrlCommonCodeRequestUrl());
        requestParam.setContext(context);
        requestParam.setLogTag(" query ");
        requestParam.setParamObj(request);
        return new BaseRest().accessServertJustPart(requestParam, ResponseCaseApprovePartnerList.class, Requester.adapterServer);
    }

    // ---- document centre (docList, createFolder, movePrivateDoc, renamePrivateDoc, deletePrivateMultiDoc) ----

    public TaskResult<DocInfoResponse> queryDocInfo(DocInfoRequest request, Context context) {
        return ServiceCustomer.getInstance().doDocInfoQuery(request, context);
    }

    public TaskResult<DocInfoResponse> queryDocList(DocInfoRequest request, Context context) {
        return ServiceCustomer.getInstance().doDocInfoQuery(request, context);
    }

    /** createFolder under classId. */
    public DocInfoRequest createDocInfoRequest(String classId, String userName, String description, String isPrivate) {
        return ServiceCustomer.getInstance().getRequestData(classId, userName, description, isPrivate);
    }

    public DocInfoRequest buildPasteRequest(String folderIds, String fileIds, String classId, String userName) {
        return ServiceCustomer.getInstance().MovePrivateDoc(folderIds, fileIds, classId, userName);
    }

    public DocInfoRequest createPasteRequest(String folderIds, String fileIds, String classId, String userName) {
        return ServiceCustomer.getInstance().MovePrivateDoc(folderIds, fileIds, classId, userName);
    }

    public DocInfoRequest buildRenameRequest(String isFolder, String id, String title, String userName) {
        return ServiceCustomer.getInstance().RenamePrivateDoc(isFolder, id, title, userName);
    }

    public DocInfoRequest createRenameRequest(String isFolder, String id, String title, String userName) {
        return ServiceCustomer.getInstance().RenamePrivateDoc(isFolder, id, title, userName);
    }

    public DocInfoRequest buildDeleteRequest(String folderIds, String fileIds, String userName) {
        return ServiceCustomer.getInstance().DeletePrivateMultiDoc(folderIds, fileIds, userName);
    }

    public DocInfoRequest createDeleteRequest(String folderIds, String fileIds, String userName) {
        return ServiceCustomer.getInstance().DeletePrivateMultiDoc(folderIds, fileIds, userName);
    }

    public void createDocument(Context context, DocInfoRequest request, Callback callback) {
        postDocRequest(context, request, callback);
    }

    public void executeDocRequest(Context context, DocInfoRequest request, Callback callback) {
        postDocRequest(context, request, callback);
    }

    public void submitDocRequest(Context context, DocInfoRequest request, Callback callback) {
        postDocRequest(context, request, callback);
    }

    public void submitRequest(Context context, DocInfoRequest request, Callback callback) {
        postDocRequest(context, request, callback);
    }

    /** docfileupload: sends the file with its metadata headers; blocking. */
    public UploadResult uploadFile(DocInfoRequest.FileUPLoad upload, Context context) {
        TaskResult<ResponseObject> result = ServiceCustomer.getInstance().FileUpload(upload, context);
        return new UploadResult(result != null ? result.getBusinessObj() : null);
    }

    // ---- news and notices ----

    /** newsgetList (type 0) or noticegetList of page currentPage. */
    public NewsRequest buildNewsRequest(String currentPage, String userID, int type) {
        return ServiceCustomer.getInstance().newsgetList(currentPage, userID, type);
    }

    /** newsgetDetail (type 0) or noticegetDetail of paperID; the url is the page the screen shows. */
    public NewsRequest buildNewsRequest(String paperID, String userID, int type, String url) {
        return ServiceCustomer.getInstance().newsNoticegetDetail(paperID, userID, type);
    }

    public void requestNewsList(Context context, NewsRequest request, Callback callback) {
        postNewsRequest(context, request, callback);
    }

    public void requestNewsDetail(Context context, NewsRequest request, Callback callback) {
        postNewsRequest(context, request, callback);
    }

    // ---- requests answered with the raw reply text (favourites, contacts, push channel) ----

    public void sendRequest(Context context, Object request, Callback callback) {
        postForText(context, request, callback);
    }

    public void request(Context context, Object request, Callback callback) {
        postForText(context, request, callback);
    }

    public void send(Context context, Object request, Callback callback) {
        postForText(context, request, callback);
    }

    /** addCollection / deleteCollection. */
    public void requestFavorite(Context context, Object request, Callback callback) {
        postForText(context, request, callback);
    }

    /** collectionCenter. */
    public void requestCollectionCenter(Context context, Object request, Callback callback) {
        postForText(context, request, callback);
    }

    /** adduserchannel of this device: with add the user is bound to the push channel. */
    public ClientInfo createClientInfo(boolean add, String channelId, String deviceId) {
        return ServiceCustomer.getInstance().getClientInfo(add, channelId, deviceId);
    }

    /** adduserchannel without the user, which drops the device's binding. */
    public ClientInfo doRemoveTrustRelation(boolean add, String channelId, String deviceId) {
        return ServiceCustomer.getInstance().getClientInfo(add, channelId, deviceId);
    }

    public void uploadClientInfo(Context context, ClientInfo clientInfo, Callback callback) {
        postForText(context, clientInfo, callback);
    }

    public void doLogout(Context context, ClientInfo clientInfo, Callback callback) {
        postForText(context, clientInfo, callback);
    }
}
