/*
 * Builds a search request: the base fields from BaseRequest plus format, price, sort type, referer
 * and request strings, with paging through page and row_per_page. Every value is a string that
 * Gson serializes as given, so numeric ones such as page are not parsed or range-checked here.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchReq extends BaseRequest {
	@Expose
	@SerializedName("format")
	private String format;

	@Expose
	@SerializedName("page")
	private String page;

	@Expose
	@SerializedName("price")
	private String price;

	@Expose
	@SerializedName("referer")
	private String referer;

	@Expose
	@SerializedName("request")
	private String request;

	@Expose
	@SerializedName("row_per_page")
	private String rowPerPage;

	@Expose
	@SerializedName("sorttype")
	private String sorttype;

	/**
	 * Base values go to super in the order type, user_id, language, sui, app_version, which
	 * differs from this constructor's own order. Swapping two String arguments at a call site
	 * still compiles but sends the wrong values.
	 */
	public SearchReq(String app_version, String type, String user_id,
			String language, String sui, String format, String page,
			String price, String referer, String request, String rowPerPage,
			String sorttype) {
		super(type, user_id, language, sui, app_version);
		this.format = format;
		this.page = page;
		this.price = price;
		this.referer = referer;
		this.request = request;
		this.rowPerPage = rowPerPage;
		this.sorttype = sorttype;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getRowPerPage() {
		return rowPerPage;
	}

	public void setRowPerPage(String rowPerPage) {
		this.rowPerPage = rowPerPage;
	}

	public String getSorttype() {
		return sorttype;
	}

	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}

}
