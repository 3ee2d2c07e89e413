/*
 * Converts between book formats and the lowercase tokens used as string parameters. getName turns
 * All into an empty string and Electronic into the combined "pdf,epub", while createFromName
 * recognises only the single tokens.
 */
package com.garsalio.patogh.constant;

public enum BookFormat
{
    All, Pdf, Epub, Physical, Demo, Ar, Electronic;

    public static String getName(BookFormat bookFormat)
    {
        switch (bookFormat)
        {
            case All:
                return "";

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
        }
        return "";
    }

    public static BookFormat createFromName(String name)
    {
        if (name.equals("pdf"))
            return Pdf;
        else if (name.equals("epub"))
            return Epub;
        else if (name.equals("demo"))
            return Demo;
        else if (name.equals("physical"))
            return Physical;
        else if (name.equals("ar"))
            return Ar;
        // Any other name falls back to Pdf. That includes "" from All and "pdf,epub" from
        // Electronic, so getName followed by createFromName does not round-trip for those two.
        return Pdf;
    }

}
