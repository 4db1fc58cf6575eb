package app.callback;

/**
 * 字符串和Int返回值回调
 */

public interface StringIntCallback extends ResultCallback<String,Integer> {

}
