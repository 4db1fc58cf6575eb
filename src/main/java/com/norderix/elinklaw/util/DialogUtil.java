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
	 * 点击右键执行方法. Callers implement either onPositive/onNegative/onInput or
	 * onConfirm/onCancel/onResult (onData); the dialogs call the first set, which passes on to the
	 * second.
	 */
	public interface DialogCallback extends ProgressDialogUtil.DialogCallback {

		@Override
		default void onPositive() {
			onConfirm();
		}

		@Override
		default void onNegative() {
			onCancel();
		}

		@Override
		default <T> void onInput(T object) {
			onResult(object);
		}

		default void onConfirm() {
		}

		default void onCancel() {
		}

		default <T> void onResult(T object) {
			onData(object);
		}

		default <T> void onData(T object) {
		}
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
