/*
 * Sends a lawyer-fee calculator request keyed "lawyerfeecode" through the inherited ServiceCommon
 * transport and returns the typed TaskResult. retrieveCalculatorInfoInterface checks its arguments
 * and calls doService. doService takes the target URL from the request's attach_url field, falling
 * back to the base data URL. It wraps the request and nulls the attach_* fields on the caller's
 * object before sending, so the caller should not expect those values to survive the call.
 */
package com.norderix.elinklaw.service.calculator;

import android.content.Context;

import com.norderix.elinklaw.bean.request.insertlayerstatment.LayerRequestCommon;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.service.workingrecord.ServiceWorkingRecord;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;

import java.lang.reflect.Field;

/**
 * 
 * 功能：律师收费计算器接口
 *            lawyerfeecode
 */
public class ServiceCalculatorInterface extends ServiceCommon{
	public static final String TAG = "ServiceCalculatorInterface";

	private static volatile ServiceCalculatorInterface singleton = null;
	/**
	 * Lazily builds one shared instance. The volatile read skips locking once the instance exists,
	 * and the inner null check covers two threads that both passed the first check. It
	 * synchronizes on ServiceWorkingRecord.class rather than on this class.
	 */
	public static ServiceCalculatorInterface getInstance() {
		if (singleton == null) {
			synchronized (ServiceWorkingRecord.class) {
				if (singleton == null) {
					singleton = new ServiceCalculatorInterface();
				}
			}
		}
		return singleton;
	}

	/**
	 * Gives back null when either argument is null, so callers must handle a null result as well
	 * as a failed TaskResult.
	 */
	public TaskResult<ResponseCalculatorInterface> retrieveCalculatorInfoInterface(RequestCalculatorInterface tp,Context context) {
		String method = "retrieveCalculatorInfoInterface";
		LogUtil.log(TAG, method + "  start  ");
		TaskResult<ResponseCalculatorInterface> responResult = null;
		if(tp != null && context != null ){
			responResult = doService(tp, context, ResponseCalculatorInterface.class);
		}else{
			LogUtil.log(TAG, " retrieveWorkingInfo no execute  ");
		}
		LogUtil.log(TAG, " retrieveWorkingInfo end  ");
		return responResult;
	}
	

	
	
	@Override
	public <P, R> TaskResult<R> doService(P tp, Context context,Class<R> clazz) {
		TaskResult<R> responResult = null;
		if(tp != null && context != null ){
			TaskParam<LayerRequestCommon<P>> requestParam = new TaskParam<LayerRequestCommon<P>>();
			// Order matters: clearAttach further down sets attach_url to null, so the URL has to
			// be captured first.
			String url = fetchProperty(tp, "attach_url");
			// Both a missing field and an empty value reach this branch, because fetchProperty
			// returns "" when the lookup fails.
			if(ValueUtil.isEmpty(url)){
				url = Requester.getUrlBaseDataRequestUrl();
			}
			requestParam.setServerUrl(url);
			requestParam.setContext(context);
			LayerRequestCommon<P>  rcCommon = new LayerRequestCommon<P>();
			rcCommon.setFields(tp);
			rcCommon.setRequestKey("lawyerfeecode");
			requestParam.setParamObj(rcCommon);
			// Clears attach_requestkey, attach_logtag, attach_url and the two paging fields on tp
			// itself, across its class hierarchy.
			clearAttach(tp.getClass(), tp);
			responResult = accessServertJustPart(requestParam, clazz,Requester.adapterServer);
		}
		return responResult;
	}

	// Reads a String field declared in the direct superclass of the request object
	private <P> String fetchProperty(P tp,String key){
		
		String value = "";
		// Failed lookups are printed and yield "". The search covers only getSuperclass() of tp's
		// runtime class, so attach_url has to be declared there to be found.
		if(tp != null && !ValueUtil.isEmpty(key)){
			try {
				Field field = tp.getClass().getSuperclass().getDeclaredField(key);
				if(field != null){
					field.setAccessible(true);
					value = (String) field.get(tp);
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
	 * Clears the attach_* fields declared directly on cls, with names matched
	 * case-insensitively. Hands back the superclass so the caller can continue upward; a null
	 * class gives null.
	 */
	private <P> Class<?> clearProperties(Class<?> cls,P obj){
		Class<?> superClass =null;
		if (cls != null) {
			Field[] fields = cls.getDeclaredFields();
			if (fields != null && fields.length > 0) {
				for (Field field : fields) {
					// A matching primitive field cannot be set to null; the
					// IllegalArgumentException is caught and the field is left as it was.
					if(field.getName().equalsIgnoreCase("attach_requestkey")
							||field.getName().equalsIgnoreCase("attach_logtag")
							||field.getName().equalsIgnoreCase("attach_url")
							||field.getName().equalsIgnoreCase("attach_currentpage")
							||field.getName().equalsIgnoreCase("attach_pagesize"))
					{
						field.setAccessible(true);
						try {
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
			superClass = cls.getSuperclass();
		}
		return superClass;
	}
	
	// Nulls the attach_* helper fields up the class hierarchy, stopping at Object
	private <P> void clearAttach(Class<?> cls,P obj) {
		// Recursion goes one class per call until a superclass whose name ends in "Object" is
		// reached, or until a null superclass.
		Class<?> superClass = clearProperties(cls,obj);
		if(superClass != null && !superClass.getName().endsWith("Object")){
			clearAttach(superClass,obj);
		}
	}
}
