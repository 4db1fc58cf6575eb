/*
 * Plain holder of app id, key and package name; toString joins them with pipes, e.g. "a|b|c".
 */
package app.push.internal;

public class PushAppInfo {

    public String appId;

    public String appKey;

    public String packageName;

    @Override
    public String toString() {
        return appId + "|" + appKey + "|" + packageName;
    }
}
