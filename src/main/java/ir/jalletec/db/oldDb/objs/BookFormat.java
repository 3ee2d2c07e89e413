package ir.jalletec.db.oldDb.objs;

/**
 * ارمت های پشتیبانی شده در برنامه
 */
public enum BookFormat {
    /**
     * همه
     */
    All,
    /**
     * فرمت Pdf
     */
    Pdf,
    /**
     * فرمت Epub
     */
    Epub,
    /**
     * فیزیکی
     */
    Physical,
    /**
     * دمو
     */
    Demo,
    /**
     * کتاب در برنامه
     */
    Ar ,
    /**
     * همه کتاب ها بجز فیزیکی
     */
    Electronic;

    /**
     * ایجاد یک فرمت در برنامه از جنس Book Format از روی رشته نام کتاب داده شده در متود ورودی
     *
     * @param name رشته نام کتاب داده شده
     * @return فرمت کتاب
     */
    public static BookFormat createFromName(String name) {
        // Matching is exact and case-sensitive, and a null name throws NullPointerException.
        // Anything unmatched, such as "PDF", "all" or "electronic", yields Pdf, so All and
        // Electronic never come from here.
        if (name .equals( "pdf")){
            return Pdf;

        }else if (name .equals( "epub")){
            return Epub;

        }else if (name .equals( "demo")){
            return Demo;

        }else if (name .equals( "physical")){
            return Physical;
        }else if (name .equals( "ar")){
            return Ar;
        }

        return Pdf;
    }

    /**
     *  ایجاد یک رشته از روی نوع دسته بندی کتاب
     * @param bookFormat نوع دسته بندی کتاب
     * @return لیست کلید های فرمت کتاب
     */
    public static String getName(BookFormat bookFormat) {
        // A null format throws NullPointerException. Electronic gives the list "pdf,epub", which
        // createFromName maps back to Pdf, and All gives an empty string.
        switch (bookFormat) {
            case Pdf:
                return "pdf";

            case Epub:
                return "epub";
            case Physical:
                return "physical";
            case Demo:
                return "demo";
            case Ar:
                return "ar";
            case Electronic:
                return "pdf,epub";
            default:
                return "";
        }

    }
}
