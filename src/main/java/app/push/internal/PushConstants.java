/*
 * String names of push requests; TaskKey maps all five up_msg names to PUSH_TYPE_DEFAULT, so they
 * share one task key.
 */
package app.push.internal;

public final class PushConstants {

    /**
     * The class holds only constants and is never instantiated.
     */
    private PushConstants() {
        // do nothing
    }

    public static final String PUSH_TYPE_DEFAULT = "push_type_default";

    public static final String UP_MSG_TURN_ON_PUSH = "up_msg_turn_on_push";

    public static final String UP_MSG_TURN_OFF_PUSH = "up_msg_turn_off_push";

    public static final String UP_MSG_QUERY_PUSH_STATUS = "up_msg_query_push_status";

    public static final String UP_MSG_REQUEST_PUSH_TOKEN = "up_msg_request_push_token";

    public static final String UP_MSG_UNREGISTER_PUSH_TOKEN = "up_msg_unregister_push_token";
}
