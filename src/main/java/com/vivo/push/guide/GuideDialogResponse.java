/*
 * Holds the single integer state returned for a guide-dialog request, written and read as one int
 * through the codec.
 */
package com.vivo.push.guide;

import org.json.JSONException;

import app.json.JsonArrayCodec;
import app.json.JsonWritable;

public final class GuideDialogResponse implements JsonWritable {
    private int state;
    public static final JsonWritable.JsonReadable<GuideDialogResponse> CREATOR = new GuideDialogResponseCreator();

    @Override
    public final void writeTo(JsonArrayCodec jsonAarrayCodec) {
        jsonAarrayCodec.writeInt(this.state);
    }

    /**
     * Unlike the request body, a decoding failure is thrown as a checked JSONException, which the
     * creator handles.
     */
    public GuideDialogResponse(JsonArrayCodec jsonAarrayCodec) throws JSONException {
        this.state = jsonAarrayCodec.readInt();
    }

    public final int getState() {
        return this.state;
    }
}
