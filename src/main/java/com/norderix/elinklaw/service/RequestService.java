/*
 * Singleton client that turns request parameter objects into a RequestConfig and sends it through
 * the inherited accessServertJustPart. Parameters carry routing data in attach_* fields (url, log
 * tag, request key, paging), read by reflection from the superclass of the parameter's class; an
 * empty url falls back to ApiClient.getMobileApiUrl(). Once the config is built, the attach_*
 * fields are set to null on the parameter object through its class hierarchy, so the object passed
 * on no longer holds them. Null inputs, or an empty url on the GET path, return null with no
 * request made.
 */
package com.norderix.elinklaw.service;

import android.content.Context;

import app.api.ServerAccessor;
import app.net.ApiClient;

import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.RequestFeildListCommon;
import com.norderix.elinklaw.bean.request.insertlayerstatment.LayerStatement;
import com.norderix.elinklaw.bean.response.insertlayerstatement.ResponseInsertLayerStatement;
import com.norderix.elinklaw.task.RequestConfig;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.StringUtils;

import java.lang.reflect.Field;

public class RequestService extends ServerAccessor {
	/**
	 * Created lazily with double-checked locking in getInstance; volatile makes the fully built
	 * instance visible to threads that skip the lock.
	 */
	private static volatile RequestService instance;

	public RequestService() {

	}

	public static RequestService getInstance() {
		if (instance == null) {
			synchronized (RequestService.class) {
				if (instance == null) {
					instance = new RequestService();
				}
			}
		}
		return instance;
	}

	/**
	 * 律师月报和年报: the lawyer's revenue of the month of searchDate and of its year.
	 */
	public TaskResult<ResponseInsertLayerStatement> requestLayerStatement(LayerStatement statement, Context context) {
		if (statement == null) {
			return null;
		}
		// Sets the request key on the statement before doService builds the config from it.
		statement.setAttach_requestkey("lawyerstatement");
		return doService(statement, context, ResponseInsertLayerStatement.class);
	}
	
	/**
	 * Looks the field up only on the direct superclass of the runtime class: a field declared on
	 * the class itself, or two levels up, throws NoSuchFieldException, which is logged, and "" is
	 * returned. The field must hold a String; a null value comes back as null, not "", and a
	 * non-String value makes the cast throw, which is not caught here.
	 */
	private <P> String getFieldValue(P fields, String fieldName) {
		String value = "";
		if (fields != null && !StringUtils.isEmpty(fieldName)) {
			try {
				Class<?> classOfFields = fields.getClass().getSuperclass();
				Field field = classOfFields.getDeclaredField(fieldName);
				if (field != null) {
					field.setAccessible(true); // 对象的私有访问私有字段
					value = (String) field.get(fields);
					field.setAccessible(false);
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Clears each level from cls upward and stops at the first superclass whose name ends in
	 * Object, java.lang.Object included, so that level is never cleared.
	 */
	private <P> void clearAttachFields(Class<?> cls, P obj){
		Class<?> superClass =clearFieldsAndGetSuperclass(cls, obj);
		if(superClass!=null&&!superClass.getName().endsWith("Object"))
			clearAttachFields(superClass, obj);
	}
	
	private <P> Class<?> clearFieldsAndGetSuperclass(Class<?> cls, P obj) {
		if (cls != null) {
			Field[] fieldArray = cls.getDeclaredFields();
			if (fieldArray != null && fieldArray.length > 0) {
				for (Field field : fieldArray) {
					// Names match ignoring case, so ATTACH_URL is cleared too; only these five
					// names are cleared, and fields such as category keep their values.
					if(field.getName().equalsIgnoreCase("attach_requestkey") || 
							field.getName().equalsIgnoreCase("attach_logtag") ||
							field.getName().equalsIgnoreCase("attach_url") ||
							field.getName().equalsIgnoreCase("attach_currentpage") ||
							field.getName().equalsIgnoreCase("attach_pagesize")){
						// 此处转换的类变量name和我们的配置的相同  
						field.setAccessible(true);
						try {
							// Setting null on a primitive field throws IllegalArgumentException,
							// which is logged, leaving that field unchanged.
							field.set(obj, null);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						field.setAccessible(false);						
					}
				}
			}
			return cls.getSuperclass();
		} else
			return null;
	}


	public <P, R> TaskResult<R> doService(RequestConfig<RequestCommon<P>> requestConfig, Class<R> responseType) {
		if (requestConfig != null) {
			// The caller supplies the whole config; nothing is read from or cleared on any
			// parameter object here.
			return super.accessServertJustPart(requestConfig, responseType, ApiClient.useIpAddress);
		}
		return null;
	}

	public <P, R> TaskResult<R> doServiceGet(P paras, Context context, Class<R> responseType) {
		// The query string is built from paras before the attach fields are cleared below.
		String parasQryStr = covertTtoString(paras);
		String url = getFieldValue(paras, "attach_url");
		if(!StringUtils.isEmpty(url)){
			// Only a '?' is ever added, never '&': "/list" becomes "/list?" followed by the query,
			// while "/list?a=1" gets the query appended directly.
			if (!url.contains("?"))
				url = url + "?";				
			parasQryStr = url + parasQryStr;

			RequestConfig<RequestCommon<P>> config = new RequestConfig<RequestCommon<P>>();
			config.setServerUrl(parasQryStr);
			config.setLogTag(getFieldValue(paras, "attach_logtag"));
			config.setContext(context);
			clearAttachFields(paras.getClass(), paras);
	
			return super.accessServertJustPart(config, responseType, ApiClient.useIpAddress);
		}
		return null;
	}

	public <P, R> TaskResult<R> doService(RequestCommon<P> paras, Context context, Class<R> responseType) {
		if (paras != null && context != null) {
			RequestConfig<RequestCommon<P>> config = new RequestConfig<RequestCommon<P>>();

			// The attach fields are read from the fields object, not the wrapper; a null fields
			// object gives "" here, so the default url and an empty log tag are used.
			String url = getFieldValue(paras.getFields(), "attach_url");
			config.setServerUrl(StringUtils.isEmpty(url) ? ApiClient.getMobileApiUrl() : url);
			config.setLogTag(getFieldValue(paras.getFields(), "attach_logtag"));
			config.setContext(context);
			config.setParamObj(paras);

			// Only the fields object is cleared, and only when present; the wrapper itself is
			// passed on unchanged.
			if (paras.getFields() != null)
				clearAttachFields(paras.getFields().getClass(), paras.getFields());
			return super.accessServertJustPart(config, responseType, ApiClient.useIpAddress);
		}
		return null;
	}

	/**
	 * Same steps as the RequestCommon overload, for the field-list wrapper type.
	 */
	public <P, R> TaskResult<R> doService(RequestFeildListCommon<P> paras, Context context, Class<R> responseType) {
		if (paras != null && context != null) {
			RequestConfig<RequestFeildListCommon<P>> config = new RequestConfig<RequestFeildListCommon<P>>();

			String url = getFieldValue(paras.getFields(), "attach_url");
			config.setServerUrl(StringUtils.isEmpty(url) ? ApiClient.getMobileApiUrl() : url);
			config.setLogTag(getFieldValue(paras.getFields(), "attach_logtag"));
			config.setContext(context);
			config.setParamObj(paras);

			if (paras.getFields() != null)
				clearAttachFields(paras.getFields().getClass(), paras.getFields());
			return super.accessServertJustPart(config, responseType, ApiClient.useIpAddress);
		}
		return null;
	}

	public <P, R> TaskResult<R> doService(P paras, Context context, Class<R> responseType) {

		if (paras != null && context != null) {
			RequestConfig config = new RequestConfig();
			String url = getFieldValue(paras, "attach_url");
			config.setServerUrl(StringUtils.isEmpty(url) ? ApiClient.getMobileApiUrl() : url);
			config.setLogTag(getFieldValue(paras, "attach_logtag"));
			config.setContext(context);

			// Wraps the bare parameter object. The request key is copied even when empty, while
			// page size, current page and category are copied only when non-empty, so otherwise
			// the wrapper keeps whatever it already holds.
			RequestCommon<P> common = new RequestCommon<P>();
			common.setFields(paras);
			
			String reqKey = getFieldValue(paras, "attach_requestkey");
			common.setRequestKey(reqKey);

			String pageSize = getFieldValue(paras, "attach_pagesize");
			if(!StringUtils.isEmpty(pageSize))
				common.setPageSize(pageSize);
			String currpage = getFieldValue(paras, "attach_currentpage");
			if(!StringUtils.isEmpty(currpage))
				common.setCurrentPage(currpage);
			// category is read like an attach field but is not in the cleared set, so it also
			// stays on paras.
			String category = getFieldValue(paras, "category");
			if(!StringUtils.isEmpty(category))
				common.setCategory(category);
			config.setParamObj(common);

			// Cleared only after every value above is read; clearing first would make each lookup
			// return null.
			clearAttachFields(paras.getClass(), paras);
			TaskResult<R> result = super.accessServertJustPart(config, responseType, ApiClient.useIpAddress);
			
			System.out.println("doServer>>>>responResult="+result);
			
			return result;
		}
		return null;
	}
}
