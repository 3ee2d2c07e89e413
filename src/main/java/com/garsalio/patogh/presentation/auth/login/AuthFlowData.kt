/*
 * Holds the sign-in values in one object, so the sign-up, reset and code steps all read the same
 * instance. phoneNumber and lastName keep no state of their own: each forwards to mobile or
 * familyName. As a result, a value written under either name is read back under both.
 */
package com.garsalio.patogh.presentation.auth.login

/**
 * What the sign-in steps share: the mobile that the code goes to, the sign-up fields and whether
 * the code confirms a new account. Sign-up stores the mobile as phoneNumber and the last name as
 * familyName; the code screen reads them as mobile and lastName: the same values.
 */
class AuthFlowData {

    var mobile: String = ""
        private set

    /**
     * The only way outside this class to set mobile, because its own setter is private;
     * phoneNumber's setter reaches it from inside.
     */
    fun setMobile(mobile: String) {
        this.mobile = mobile
    }

    var phoneNumber: String
        get() = mobile
        set(value) {
            mobile = value
        }

    var name: String = ""

    var familyName: String = ""

    var lastName: String
        get() = familyName
        set(value) {
            familyName = value
        }

    var pass: String = ""

    /** True when the code confirms a new sign-up, false when it resets a password. */
    var isNewUser: Boolean = false
}
