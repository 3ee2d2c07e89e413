/*
 * Serializable first-run flags; whatsNew defaults to true.
 */
package com.garsalio.patogh.domain.model.other

import java.io.Serializable

data class FirstRunFlags(var whatsNew: Boolean = true) : Serializable {
    companion object {
        private const val serialVersionUID = 989632583928253254L
    }
}
