/*
 * Requests a book's e-book URL by sending the base request fields plus the book_id string.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EBookUrlRequest extends BaseRequest {

	@Expose
	@SerializedName("book_id")
	private String book_id;

	/**
	 * The argument order differs from the super call, which receives type, user_id, language, sui,
	 * app_version.
	 */
	public EBookUrlRequest(String app_version, String user_id, String type,
			String language, String book_id, String sui) {
		super(type, user_id, language, sui, app_version);
		this.book_id = book_id;
	}

	public String getBookId() {
		return book_id;
	}

	public void setBookId(String book_id) {
		this.book_id = book_id;
	}

}
