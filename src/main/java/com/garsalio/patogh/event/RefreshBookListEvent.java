package com.garsalio.patogh.event;

/**
 * Tells the library pages to read their books again.
 */
public class RefreshBookListEvent {
}
