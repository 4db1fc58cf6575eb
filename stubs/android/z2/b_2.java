// Stand-in for the app updater library's update settings (the callers' shrunk z2.b_2, the updater's
// UpdateConfig); plain stand-in: the updater checks nothing and downloads nothing, so the settings
// are only kept.
package z2;

public class b_2 {

    private int uiThemeType;
    private int dataSourceType;
    private boolean debug;
    private int requestMethod;
    private Class<?> customActivityClass;
    private Class<?> customDownloadActivityClass;
    private boolean needFileMD5Check;
    private boolean showNotification;
    private int notificationIconRes;
    private boolean showDownloadProgress;
    private boolean autoInstall;
    private int retryCount;
    private int modelType;
    private boolean background;

    public b_2 A(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public b_2 w(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public b_2 M(boolean debug) {
        this.debug = debug;
        return this;
    }

    public b_2 O(int requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public b_2 I(Class<?> customActivityClass) {
        this.customActivityClass = customActivityClass;
        return this;
    }

    public b_2 K(Class<?> customDownloadActivityClass) {
        this.customDownloadActivityClass = customDownloadActivityClass;
        return this;
    }

    public b_2 o(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public b_2 E(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public b_2 G(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public b_2 p(boolean showDownloadProgress) {
        this.showDownloadProgress = showDownloadProgress;
        return this;
    }

    public b_2 F(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public b_2 x(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public b_2 P(int modelType) {
        this.modelType = modelType;
        return this;
    }

    public b_2 N(boolean background) {
        this.background = background;
        return this;
    }
}
