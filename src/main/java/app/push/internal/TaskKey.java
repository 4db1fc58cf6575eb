/*
 * Key for a task type: the five push request names fold into one default type, other names stay as
 * given, and equality and hash both follow the folded name.
 */
package app.push.internal;

import android.text.TextUtils;

import java.util.Arrays;

public class TaskKey {

    public final String key;

    public final int keyHash;

    public TaskKey(String key) {
        this.key = normalizeType(key);
        // The hash is computed once from the folded key, so equal keys always share a hash.
        this.keyHash = hash(this.key);
    }

    public static int hash(Object... values) {
        // Uses Arrays.hashCode over the varargs array, so a single value x gives 31 +
        // x.hashCode(), or 31 for null.
        return Arrays.hashCode(values);
    }

    public static TaskKey create(String key) {
        return new TaskKey(key);
    }

    public final String normalizeType(String type) {
        // A switch on a null string throws NullPointerException, so the key must not be null.
        switch (type) {
            case PushConstants.UP_MSG_TURN_ON_PUSH:
            case PushConstants.UP_MSG_TURN_OFF_PUSH:
            case PushConstants.UP_MSG_QUERY_PUSH_STATUS:
            case PushConstants.UP_MSG_REQUEST_PUSH_TOKEN:
            case PushConstants.UP_MSG_UNREGISTER_PUSH_TOKEN:
                return PushConstants.PUSH_TYPE_DEFAULT;

            default:
                return type;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TaskKey.class != obj.getClass()) {
            return false;
        }
        TaskKey other = ((TaskKey) obj);
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(key, other.key);
    }

    @Override
    public final int hashCode() {
        return keyHash;
    }
}
