// Stand-in for iText 5's com.itextpdf.text.Paragraph: a thin facade over OpenPDF's
// com.lowagie.text.Paragraph (add, setAlignment, setExtraParagraphSpace are inherited).
package com.itextpdf.text;

public class Paragraph extends com.lowagie.text.Paragraph implements Element {
    public Paragraph() {
        super();
    }

    public Paragraph(String text) {
        super(text);
    }

    public Paragraph(String text, Font font) {
        super(text, font);
    }
}
