/*
 * Builds the request body for sending a user comment. It carries the base fields set through
 * BaseRequest plus contact details, message subject and content, and location and device details,
 * all as strings that Gson serializes under their snake_case keys.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppCommentRequest extends BaseRequest {
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("email")
	private String email;
	@Expose
	@SerializedName("mobile")
	private String mobile;
	@Expose
	@SerializedName("subject")
	private String subject;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("user_sui")
	private String user_sui;
	@Expose
	@SerializedName("user_lat")
	private String user_lat;
	@Expose
	@SerializedName("user_long")
	private String user_long;
	@Expose
	@SerializedName("user_platform")
	private String user_platform;
	@Expose
	@SerializedName("user_platform_ver")
	private String user_platform_ver;
	@Expose
	@SerializedName("user_app")
	private String user_app;
	@Expose
	@SerializedName("user_app_ver")
	private String user_app_ver;
	@Expose
	@SerializedName("user_device")
	private String user_device;

	/**
	 * Parameters come in a different order from the super call, which takes type, user_req_id,
	 * language, user_sui, app_version. Because user_sui is passed to both, the same value is sent
	 * under both "sui" and "user_sui".
	 */
	public AppCommentRequest(String app_version, String type, String language,
			String name, String email, String mobile, String subject,
			String content, String user_req_id, String user_sui,
			String user_lat, String user_long, String user_platform,
			String user_platform_ver, String user_app, String user_app_ver,
			String user_device) {
		super(type, user_req_id, language, user_sui, app_version);
		this.name = name;
		this.email = email;
		this.mobile = mobile;
		this.subject = subject;
		this.content = content;
		this.user_sui = user_sui;
		// Latitude and longitude are kept as strings, so no range or format check happens here.
		this.user_lat = user_lat;
		this.user_long = user_long;
		this.user_platform = user_platform;
		this.user_platform_ver = user_platform_ver;
		this.user_app = user_app;
		this.user_app_ver = user_app_ver;
		this.user_device = user_device;
	}

}
