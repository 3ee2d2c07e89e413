package ir.jalletec.db.oldDb.objs;

/**
 * لیست زبان های کتاب ها
 */
public enum BookLanguage {
    /**
     * فارسی
     */
    Persian,
    /**
     * عربی
     */
    Arabic,
    /**
     * انگلیسی
     */
    English ,
    /**
     * فرانسوی
     */
    French
}
