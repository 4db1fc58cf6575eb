package contract

import android.content.Context
import android.content.Intent

/**
 * 根据输入创建 [Intent]，并把返回的结果解析为输出的 contract 定义
 *
 * `I`：执行此 contract 的输入类型
 * `O`：contract 产生的 parsed（解析）输出
 */
abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert the result code and the returned intent to [O].
     */

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * 允许 [I] 到 [SynchronousResult] 的自定义转换。
     *
     * @return 包含 [O] 类型值的 [SynchronousResult]；默认返回 null
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        // Null means there is no synchronous result; subclasses that can answer right away
        // override this to return one.
        return null
    }

    /**
     * A container that contains a value.
     */
    class SynchronousResult<T> constructor(val value: T)
}
