// Stand-in for iText 5's com.itextpdf.text.Font (with its FontFamily enum): a thin facade over
// OpenPDF's com.lowagie.text.Font, whose style constants (BOLD, NORMAL) it inherits.
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {

    public enum FontFamily {
        HELVETICA(com.lowagie.text.Font.HELVETICA);

        final int lowagieFamily;

        FontFamily(int lowagieFamily) {
            this.lowagieFamily = lowagieFamily;
        }
    }

    public Font(FontFamily family, float size, int style) {
        super(family.lowagieFamily, size, style);
    }
}
