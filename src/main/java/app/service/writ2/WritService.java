/*
 * Singleton over ServiceWrit that offers the writ list in two forms. Both call the inherited
 * fetchWrits and differ only in the third argument, "0" or "1".
 */
package app.service.writ2;

import android.content.Context;

import com.norderix.elinklaw.bean.request.writ.WritItem;
import com.norderix.elinklaw.bean.response.writ.ResponseWrit;
import com.norderix.elinklaw.service.writ.ServiceWrit;
import com.norderix.elinklaw.task.TaskResult;

/**
 * 审查中心的文书列表（按时间、按案件）
 */
public class WritService extends ServiceWrit {

	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile WritService singleton;

	public static WritService getInstance() {
		if (singleton == null) {
			synchronized (WritService.class) {
				if (singleton == null) {
					singleton = new WritService();
				}
			}
		}
		return singleton;
	}

	public TaskResult<ResponseWrit> fetchWritList(WritItem request, Context context) {
		return fetchWrits(request, context, "0");
	}

	public TaskResult<ResponseWrit> fetchWritListWithDocs(WritItem request, Context context) {
		return fetchWrits(request, context, "1");
	}
}
