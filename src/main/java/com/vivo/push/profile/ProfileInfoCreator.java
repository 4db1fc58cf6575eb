/*
 * Parses a ProfileInfo from a string in the form getValue produces; any failure is logged with
 * code 8101 and yields null.
 */
package com.vivo.push.profile;

import app.json.JsonArrayCodec;
import app.json.JsonValued;

import com.vivo.push.util.AppSettings;

final class ProfileInfoCreator implements JsonValued.ValueFactory {
    ProfileInfoCreator() {
    }

    /**
     * Both the string parse and the read sit inside the try, so malformed text and a missing
     * element give the same null.
     */
    private static ProfileInfo parseProfileInfo(String value) {
        try {
            return new ProfileInfo(new JsonArrayCodec(value));
        } catch (Exception e) {
            AppSettings.logE(8101, e.getMessage());
            return null;
        }
    }

    @Override
    public final JsonValued fromValue(String value) {
        return parseProfileInfo(value);
    }
}
