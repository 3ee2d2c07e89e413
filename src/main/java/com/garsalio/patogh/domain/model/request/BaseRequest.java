/*
 * Base class for outgoing requests, carrying the client and session fields that Gson writes under
 * the keys sui, language, platform, version, user_id and type. Type and sui are fixed once a
 * subclass constructor passes them up. Language, platform, version and user id can still be
 * replaced through the setters before the request is serialized. The second constructor lets
 * callers leave selected fields null with a bit mask.
 */
package com.garsalio.patogh.domain.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseRequest {
    @Expose
    @SerializedName("sui")
    private final String _sui;
    @Expose
    @SerializedName("language")
    private String _language;
    @Expose
    @SerializedName("platform")
    private String _platform;
    @Expose
    @SerializedName("version")
    private String _version;
    @Expose
    @SerializedName("user_id")
    private String _userId;
    @Expose
    @SerializedName("type")
    private final String _type;

    public final String get_language() {
        return this._language;
    }

    public final String get_platform() {
        return this._platform;
    }

    public final String get_sui() {
        return this._sui;
    }

    public final String get_type() {
        return this._type;
    }

    public final String get_userId() {
        return this._userId;
    }

    public final String get_version() {
        return this._version;
    }

    public final void set_language(String language) {
        this._language = language;
    }

    public final void set_platform(String platform) {
        this._platform = platform;
    }

    public final void set_userId(String userId) {
        this._userId = userId;
    }

    public final void set_version(String version) {
        this._version = version;
    }

    /**
     * All six values are stored as given, nulls included, and Gson's default settings leave a null
     * field out of the JSON.
     */
    public BaseRequest(String type, String sui, String language, String version, String platform, String userId) {
        this._type = type;
        this._sui = sui;
        this._language = language;
        this._version = version;
        this._platform = platform;
        this._userId = userId;
    }

    /**
     * The flags 4, 8, 16 and 32 of defaults leave language, version, platform and userId at their
     * default, null. Type and sui are always passed through, e.g. defaults 12 nulls only language
     * and version.
     */
    public BaseRequest(String type, String sui, String language, String version, String platform, String userId, int defaults, DefaultConstructorMarker unused) {
        this(type, sui, (defaults & 4) != 0 ? null : language, (defaults & 8) != 0 ? null : version, (defaults & 16) != 0 ? null : platform, (defaults & 32) != 0 ? null : userId);
    }
}
