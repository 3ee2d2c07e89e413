package com.jalletec.webservice.response;

/**
 * Reply to register and new_register: the new account's id (and first name), which auth_code then
 * activates, in the shape of a login's.
 */
public class RegisterRes extends LoginRes {
}
