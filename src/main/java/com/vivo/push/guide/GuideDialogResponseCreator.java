/*
 * Decodes a GuideDialogResponse for CREATOR and turns any decoding failure into an error logged
 * with code 8101 and a null result.
 */
package com.vivo.push.guide;

import app.json.JsonArrayCodec;
import app.json.JsonWritable;

import com.vivo.push.util.AppSettings;

final class GuideDialogResponseCreator implements JsonWritable.JsonReadable {
    GuideDialogResponseCreator() {
    }

    /**
     * It catches every Exception, not only JSONException, so readFrom never throws; callers must
     * treat null as a failed parse.
     */
    private static GuideDialogResponse parseGuideDialogResponse(JsonArrayCodec jsonAarrayCodec) {
        try {
            return new GuideDialogResponse(jsonAarrayCodec);
        } catch (Exception e) {
            AppSettings.logE(8101, e.getMessage());
            return null;
        }
    }

    @Override
    public final JsonWritable readFrom(JsonArrayCodec jsonAarrayCodec) {
        return parseGuideDialogResponse(jsonAarrayCodec);
    }
}
