/*
 * Pairs each supported language with its two-letter code and a lowercase display name. The getters
 * return the same public final fields that callers can also read directly.
 */
package com.garsalio.patogh.common.utils.enum_;

public enum LanguageEnum {
    Persian("fa", "farsi"),
    English("en", "english");

    public final String languageName;

    public final String languageDisplayName;

    LanguageEnum(String languageName, String languageDisplayName) {
        this.languageName = languageName;
        this.languageDisplayName = languageDisplayName;
    }

    public final String getLanguageDisplayName() {
        return this.languageDisplayName;
    }

    public final String getLanguageName() {
        return this.languageName;
    }
}
