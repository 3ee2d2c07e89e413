/*
 * Carries descriptive strings about the device and app, each bound by Gson to a JSON key through
 * @SerializedName, with plain getters and setters and no logic or checks.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @Expose
    @SerializedName("os")
    private String os;

    @Expose
    @SerializedName("model")
    private String model;

    @Expose
    @SerializedName("sim")
    private String sim;

    @Expose
    @SerializedName("sui")
    private String sui;

    @Expose
    @SerializedName("resolution")
    private String resolution;

    /**
     * Bound to the "app_version" key although the field and its accessors are spelled sppVersion;
     * renaming the field leaves the JSON key unchanged, while changing the annotation changes it.
     */
    @Expose
    @SerializedName("app_version")
    private String sppVersion;

    @Expose
    @SerializedName("app_name")
    private String appName;

    /**
     * The accessors spell OS in capitals, while the field and its JSON key are lowercase os.
     */
    public String getOS() {
        return os;
    }

    public void setOS(String os) {
        this.os = os;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getSui() {
        return sui;
    }

    public void setSui(String sui) {
        this.sui = sui;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSppVersion() {
        return sppVersion;
    }

    public void setSppVersion(String sppVersion) {
        this.sppVersion = sppVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
