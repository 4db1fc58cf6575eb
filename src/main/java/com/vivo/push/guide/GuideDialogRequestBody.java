/*
 * Carries the fields of a guide-dialog request and writes them by position through a
 * JsonArrayCodec: timestamp, version code, request type, then the guide flag. writeTo and the
 * codec constructor must keep the same order, because the codec reads values back by position and
 * not by name.
 */
package com.vivo.push.guide;

import org.json.JSONException;

import app.json.JsonArrayCodec;
import app.json.JsonWritable;

public final class GuideDialogRequestBody implements JsonWritable {
    private long timeStamp;
    private int versionCode;
    private int requestType;
    private boolean supportsGuide;
    public static final JsonWritable.JsonReadable<GuideDialogRequestBody> CREATOR = new GuideDialogRequestBodyCreator();

    @Override
    public final void writeTo(JsonArrayCodec jsonAarrayCodec) {
        jsonAarrayCodec.writeLong(this.timeStamp);
        jsonAarrayCodec.writeInt(this.versionCode);
        jsonAarrayCodec.writeInt(this.requestType);
        jsonAarrayCodec.writeBoolean(this.supportsGuide);
    }

    /**
     * Any JSONException during reading is rethrown as a RuntimeException, so a malformed array
     * fails the caller instead of producing a partly filled body.
     */
    public GuideDialogRequestBody(JsonArrayCodec jsonAarrayCodec) {
        try {
            this.timeStamp = jsonAarrayCodec.readLong();
            this.versionCode = jsonAarrayCodec.readInt();
            this.requestType = jsonAarrayCodec.readInt();
            this.supportsGuide = jsonAarrayCodec.readBoolean();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Timed variant: requestType is fixed at 2 and the caller's timestamp is kept.
     */
    public GuideDialogRequestBody(long timeStamp, int versionCode, boolean supportsGuide) {
        this.timeStamp = timeStamp;
        this.versionCode = versionCode;
        this.requestType = 2;
        this.supportsGuide = supportsGuide;
    }

    /**
     * Untimed variant: requestType is 1, and timeStamp keeps Java's default of 0, so writeTo still
     * writes a 0 in that slot.
     */
    public GuideDialogRequestBody(int versionCode, boolean supportsGuide) {
        this.versionCode = versionCode;
        this.requestType = 1;
        this.supportsGuide = supportsGuide;
    }
}
