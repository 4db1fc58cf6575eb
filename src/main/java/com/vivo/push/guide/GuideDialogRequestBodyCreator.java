/*
 * Reading factory behind GuideDialogRequestBody.CREATOR; it delegates to the codec constructor, so
 * decoding errors surface as a RuntimeException.
 */
package com.vivo.push.guide;

import app.json.JsonArrayCodec;
import app.json.JsonWritable;

final class GuideDialogRequestBodyCreator implements JsonWritable.JsonReadable {
    GuideDialogRequestBodyCreator() {
    }

    @Override
    public final JsonWritable readFrom(JsonArrayCodec jsonAarrayCodec) {
        return new GuideDialogRequestBody(jsonAarrayCodec);
    }
}
