/*
 * Three constants, START, CENTER and END, that carry no data or behavior.
 */
package com.garsalio.patogh.common.ext;

public enum RevealModel {
    START,
    CENTER,
    END
}
