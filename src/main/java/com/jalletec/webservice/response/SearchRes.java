package com.jalletec.webservice.response;

/**
 * One page of books found by a search or a profile list (purchased, favorites), in the shape of a
 * book list.
 */
public class SearchRes extends BookListResponse {
}
