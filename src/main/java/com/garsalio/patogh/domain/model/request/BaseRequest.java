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

    public final void set_language(String str) {
        this._language = str;
    }

    public final void set_platform(String str) {
        this._platform = str;
    }

    public final void set_userId(String str) {
        this._userId = str;
    }

    public final void set_version(String str) {
        this._version = str;
    }

    /**
     * Argument order is type, sui, language, version, platform, userId, which differs from the
     * field declaration order.
     */
    public BaseRequest(String str, String str2, String str3, String str4, String str5, String str6) {
        this._type = str;
        this._sui = str2;
        this._language = str3;
        this._version = str4;
        this._platform = str5;
        this._userId = str6;
    }

    /**
     * Mask bits 4, 8, 16 and 32 null out language, version, platform and userId. Type and sui are
     * always passed through, e.g. mask 12 drops only language and version.
     */
    public BaseRequest(String str, String str2, String str3, String str4, String str5, String str6, int i, DefaultConstructorMarker marker) {
        this(str, str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 16) != 0 ? null : str5, (i & 32) != 0 ? null : str6);
    }
}
