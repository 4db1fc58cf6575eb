package com.norderix.elinklaw.util;

/**
 * 对话框公用方法. The dialogs themselves are built by ProgressDialogUtil; getInstance() hands out
 * the one shared instance, so a loading dialog shown through either name is dismissed through
 * the other.
 */
public class DialogUtil extends ProgressDialogUtil {

	protected DialogUtil() {
	}

	/**
	 * 确认对话框监听
	 */
	public interface ConfirmListener {
		void doPositive();

		void doNegative();

		<T> void doWithResult(T obj);
	}
}
