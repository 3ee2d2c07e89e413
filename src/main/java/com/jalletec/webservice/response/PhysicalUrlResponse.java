package com.jalletec.webservice.response;

/**
 * Reply to buy_physical: the shop page where the printed book is bought, in the shape of the
 * e-book's.
 */
public class PhysicalUrlResponse extends EBookUrlResponse {
}
