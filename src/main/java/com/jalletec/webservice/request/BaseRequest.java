/*
 * Holds the fields that every request shares, and each request class extends it, with their
 * constructors calling the five-argument constructor below. Gson serializes the fields under the
 * keys given by @SerializedName.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRequest {

	@Expose
	@SerializedName("type")
	private String type;

	@Expose
	@SerializedName("user_id")
	private String userId;

	@Expose
	@SerializedName("sui")
	private String sui;

	@Expose
	@SerializedName("language")
	private String language;

	@Expose
	@SerializedName("version")
	private String version;

	@Expose
	@SerializedName("validate_key")
	private String validateKey;

	/**
	 * Sets only type and userId; language, sui, version and validateKey stay null.
	 */
	public BaseRequest(String type, String userId) {
		this.type = type;
		this.userId = userId;

	}

	/**
	 * Prefixes the platform to the version, so "3.8.0" is stored as "android,3.8.0", and sets
	 * validateKey to a fixed constant; a null version gives "android,null".
	 */
	public BaseRequest(String type, String user_req_id, String language,
			String sui, String version) {
		this.type = type;
		this.sui = sui;
		this.userId = user_req_id;
		this.language = language;
		this.version = "android," + version;
		this.validateKey = "YOUR_VALIDATE_KEY";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String user_id) {
		this.userId = user_id;
	}

	public void setValidateKey(String validate_key) {
		this.validateKey = validate_key;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSui() {
		return sui;
	}

	public void setSui(String sui) {
		this.sui = sui;
	}

	public String getValidateKey() {
		return "YOUR_VALIDATE_KEY";
	}

	public String getVersion() {
		return "android,3.8.0";
	}

}
