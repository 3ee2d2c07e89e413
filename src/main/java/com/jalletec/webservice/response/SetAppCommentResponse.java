package com.jalletec.webservice.response;

/**
 * Reply to the contact form's set_comment; the app discards its body.
 */
public class SetAppCommentResponse extends BaseResponse {
}
