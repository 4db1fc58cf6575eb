/*
 * Wraps one profile id and converts it to and from a one-element JSON array string through
 * JsonArrayCodec. getValue writes the id as the only entry, and the codec constructor reads it
 * back from that same position.
 */
package com.vivo.push.profile;

import org.json.JSONException;

import app.json.JsonArrayCodec;
import app.json.JsonValued;

public final class ProfileInfo implements JsonValued {
    private String profileId;
    public static JsonValued.ValueFactory<ProfileInfo> CREATOR = new ProfileInfoCreator();

    @Override
    public final String getValue() {
        JsonArrayCodec jsonAarrayCodec = new JsonArrayCodec();
        jsonAarrayCodec.writeString(this.profileId);
        return jsonAarrayCodec.toJson();
    }

    public ProfileInfo(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Throws JSONException on bad input; ProfileInfoCreator catches it and returns null.
     */
    protected ProfileInfo(JsonArrayCodec jsonAarrayCodec) throws JSONException {
        this.profileId = jsonAarrayCodec.readString();
    }

    public final String getProfileId() {
        return this.profileId;
    }
}
