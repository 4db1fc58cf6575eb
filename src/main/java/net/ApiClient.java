package net;

import java.io.InputStream;

/**
 * Addresses and the reply reader of the version check and the language list; they are those of
 * {@link app.net.ApiClient}.
 */
public class ApiClient {

    /** The code-list interface (generalcode) of the current server. */
    public static String getGeneralCodeUrl() {
        return app.net.ApiClient.getGeneralCodeUrl();
    }

    /** Reads a whole reply in the given encoding. */
    public static String readStream(InputStream inputStream, String encoding) {
        return app.net.ApiClient.readStream(inputStream, encoding);
    }
}
