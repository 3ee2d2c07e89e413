/*
 * Declares the PatoghToast class, which has no members.
 */
package com.garsalio.patogh.util;

public class PatoghToast {
}
