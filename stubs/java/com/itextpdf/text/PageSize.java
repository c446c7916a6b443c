// Stand-in for iText 5's com.itextpdf.text.PageSize: a thin facade over OpenPDF (com.lowagie.text).
package com.itextpdf.text;

public final class PageSize {
    /** A4 turned on its side (842 x 595 points). */
    public static final com.lowagie.text.Rectangle A4_LANDSCAPE = com.lowagie.text.PageSize.A4.rotate();

    private PageSize() {
    }
}
