/*
 * Sends only the base request fields; its constructor forwards every argument to BaseRequest in
 * that class's order.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VitrinReq extends BaseRequest {

	@Expose
	@SerializedName("appVersion")
	private static String appVersion = "android,2.0.0";

	public VitrinReq(String app_version, String type, String user_req_id,
			String sui, String language) {
		super(type, user_req_id, language, sui, app_version);
	}

}
