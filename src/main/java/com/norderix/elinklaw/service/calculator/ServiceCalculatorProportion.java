/*
 * Sends a proportional lawyer-fee request keyed "lawyerfeeamount" and returns a TaskResult of
 * ResponseChargeWayCalculator. retrieveCalculatorInfoProportion guards its arguments and calls
 * doService. doService builds the URL through ApiClient.serverSetting from the context instead of
 * from the request. It wraps the request, clears the attach_* helper fields on the caller's object
 * through the class hierarchy, and then sends it through the inherited accessServertJustPart.
 */
package com.norderix.elinklaw.service.calculator;

import android.content.Context;

import com.norderix.elinklaw.bean.request.insertlayerstatment.LayerRequestCommon;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeWayCalculator;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.service.workingrecord.ServiceWorkingRecord;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.LogUtil;

import java.lang.reflect.Field;

/**
 * 
 * 功能：律师收费计算器接口  【比例费】
 *            lawyerfeeamount
 */
public class ServiceCalculatorProportion extends ServiceCommon{
	public static final String TAG = "ServiceCalculatorProportion";

	private static volatile ServiceCalculatorProportion singleton = null;
	/**
	 * Double-checked locking on a volatile field keeps creation to one instance. The lock object
	 * is ServiceWorkingRecord.class, not ServiceCalculatorProportion.class.
	 */
	public static ServiceCalculatorProportion getInstance() {
		if (singleton == null) {
			synchronized (ServiceWorkingRecord.class) {
				if (singleton == null) {
					singleton = new ServiceCalculatorProportion();
				}
			}
		}
		return singleton;
	}

	/**
	 * A null tp or context skips the request and returns null.
	 */
	public TaskResult<ResponseChargeWayCalculator> retrieveCalculatorInfoProportion(RequestChargeCalculator tp,Context context) {
		String method = "retrieveCalculatorInfoProportion";
		LogUtil.log(TAG, method + "  start  ");
		TaskResult<ResponseChargeWayCalculator> responResult = null;
		if(tp != null && context != null ){
			responResult = doService(tp, context, ResponseChargeWayCalculator.class);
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
			// The endpoint is fixed here (on the "server" setting's server where one is saved). Any
			// attach_url on tp is never read, though clearAttach below still nulls it.
			String url = app.net.ApiClient.serverSetting(context, "http://www.feecalc.example/mobile/Mobileinterface_new.ashx");
			// Unlike the other calculator services, the URL here does not depend on tp, so
			// clearing tp's fields afterwards cannot affect where the request goes.
			requestParam.setServerUrl(url);
			requestParam.setContext(context);
			LayerRequestCommon<P>  rcCommon = new LayerRequestCommon<P>();
			rcCommon.setFields(tp);
			rcCommon.setRequestKey("lawyerfeeamount");
			requestParam.setParamObj(rcCommon);
			// Besides attach_url, this nulls attach_requestkey, attach_logtag and the paging
			// fields, so a caller reusing the same request object has to set them again.
			clearAttach(tp.getClass(), tp);
			responResult = accessServertJustPart(requestParam, clazz,Requester.adapterServer);
		}
		return responResult;
	}

	
	/**
	 * Nulls the attach_* fields declared on cls only, ignoring case in the names. Returns the
	 * superclass for the next round, or null when cls is null.
	 */
	private <P> Class<?> clearProperties(Class<?> cls,P obj){
		Class<?> superClass =null;
		if (cls != null) {
			Field[] fields = cls.getDeclaredFields();
			if (fields != null && fields.length > 0) {
				for (Field field : fields) {
					// The five names are compared case-insensitively. A primitive field with a
					// matching name raises IllegalArgumentException on set(null); it is caught and
					// leaves the value unchanged.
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
		// Example: a request whose class extends a base extending Object gets both classes
		// cleared. The walk ends at java.lang.Object, whose name ends in "Object".
		Class<?> superClass = clearProperties(cls,obj);
		if(superClass != null && !superClass.getName().endsWith("Object")){
			clearAttach(superClass,obj);
		}
	}
}
