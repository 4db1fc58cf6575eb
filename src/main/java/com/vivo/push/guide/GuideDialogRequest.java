/*
 * Wraps a guide-dialog request body as a BaseRequest with code 2022 and decodes the reply through
 * GuideDialogResponse.CREATOR.
 */
package com.vivo.push.guide;

import app.json.JsonArrayCodec;
import app.json.JsonWritable;

import com.vivo.push.restructure.request.BaseRequest;

public final class GuideDialogRequest extends BaseRequest {
    protected GuideDialogRequest(GuideDialogRequestBody bo) {
        super(2022, bo);
    }

    @Override
    public final JsonWritable parseResponse(JsonArrayCodec jsonAarrayCodec) {
        // CREATOR returns null when decoding fails, and that null is passed on unchanged.
        return (GuideDialogResponse) GuideDialogResponse.CREATOR.readFrom(jsonAarrayCodec);
    }
}
