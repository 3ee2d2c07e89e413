/*
 * Submits a voucher string under the "voucher" key along with the base request fields, and reads
 * it back through getVuacher.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherReq extends BaseRequest {
	@Expose
	@SerializedName("voucher")
	private String voucher;

	public VoucherReq(String app_version, String type, String user_req_id,
			String language, String sui, String voucher) {
		super(type, user_req_id, language, sui, app_version);
		this.voucher = voucher;
	}

	public String getVuacher() {
		return voucher;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

}
