/*
 * Groups string constants that name push message kinds inside an annotation that is kept only in
 * source and never reaches class files.
 */
package app.push2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushTypes {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PushType {
        String PUSH_REGISTER = "push_register"; // 注册
        String PUSH_TRANSMIT = "push_transmit"; // 透传信息
        String PUSH_NO_SHOWBYFOLD = "push_no_show_by_fold";
        String PUSH_DELETEBYFOLD = "push_delete_by_fold";
    }
}
