/*
 * Sends a lawyer-fee calculation request through the inherited ServiceCommon transport and returns
 * its typed TaskResult. retrieveCalculatorInfoWay checks its arguments and hands off to doService.
 * doService reads the optional attach_url from the request by reflection and wraps the request in
 * a LayerRequestCommon keyed "lawyerfeeamount". It then nulls the attach_* helper fields on the
 * caller's object in place, and only after that sends the request.
 */
package com.norderix.elinklaw.service.calculator;

import android.content.Context;

import com.norderix.elinklaw.bean.request.insertlayerstatment.LayerRequestCommon;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator;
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
 * 功能：律师收费计算接口
 *             lawyerfeeamount
 */
public class ServiceCalculator extends ServiceCommon {
	public static final String TAG = "ServiceCalculator";
	
	private static volatile ServiceCalculator singleton = null;
	/**
	 * The volatile field lets the unlocked first check see a fully built instance. The second
	 * check under the lock stops two racing threads from each creating one. The monitor is
	 * ServiceWorkingRecord.class, so this lock is shared with any other code that locks that
	 * class.
	 */
	public static ServiceCalculator getInstance() {
		if (singleton == null) {
			synchronized (ServiceWorkingRecord.class) {
				if (singleton == null) {
					singleton = new ServiceCalculator();
				}
			}
		}
		return singleton;
	}

	/**
	 * Returns null, with no server call, when tp or context is null; otherwise returns whatever
	 * doService produces.
	 */
	public TaskResult<ResponseChargeCalculator> retrieveCalculatorInfoWay(RequestChargeCalculator tp,Context context) {
		String method = "retrieveCalculatorInfoWay";
		LogUtil.log(TAG, method + "  start  ");
		TaskResult<ResponseChargeCalculator> responResult = null;
		if(tp != null && context != null ){
			responResult = doService(tp, context, ResponseChargeCalculator.class);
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
			// Must run before clearAttach below, which nulls attach_url. Read afterwards, the
			// value would always be empty and the default URL would always be used.
			String url = fetchProperty(tp, "attach_url");
			if(ValueUtil.isEmpty(url)){
				url = Requester.getUrlBaseDataRequestUrl();
			}
			requestParam.setServerUrl(url);
			requestParam.setContext(context);
			LayerRequestCommon<P>  rcCommon = new LayerRequestCommon<P>();
			rcCommon.setFields(tp);
			rcCommon.setRequestKey("lawyerfeeamount");
			requestParam.setParamObj(rcCommon);
			clearAttach(tp.getClass(), tp);
			responResult = accessServertJustPart(requestParam, clazz,Requester.adapterServer);
		}
		return responResult;
	}

	// Reads a String field declared in the direct superclass of the request object
	private <P> String fetchProperty(P tp,String key){
		
		// Stays "" when tp is null, when key is empty, or when the lookup throws; those exceptions
		// are printed and swallowed. Only tp's direct superclass is searched, not tp's own class
		// or any class above the superclass.
		String value = "";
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
	 * Nulls the matching fields declared on cls alone, comparing names without regard to case.
	 * Returns the superclass as the next step, or null for a null class.
	 */
	private <P> Class<?> clearProperties(Class<?> cls,P obj){
		Class<?> superClass =null;
		if (cls != null) {
			Field[] fields = cls.getDeclaredFields();
			if (fields != null && fields.length > 0) {
				for (Field field : fields) {
					// Names are matched without regard to case. Setting null on a primitive field
					// throws IllegalArgumentException, which is caught here, so that field keeps
					// its value.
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
		// For Request extends Base extends Object, Request and then Base are cleared. The walk
		// stops because "java.lang.Object" ends in "Object"; any other class whose name ends that
		// way stops it too.
		Class<?> superClass = clearProperties(cls,obj);
		if(superClass != null && !superClass.getName().endsWith("Object")){
			clearAttach(superClass,obj);
		}
	}
}
