package com.garsalio.patogh.event;

/**
 * Tells the library tab to show the recently read books again.
 */
public class UpdateReadedBookEvent {
}
