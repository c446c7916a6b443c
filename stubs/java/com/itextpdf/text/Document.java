// Stand-in for iText 5's com.itextpdf.text.Document: a thin facade over OpenPDF (com.lowagie.text),
// so that utils.GeneratePdfReport writes a real PDF without the AGPL iText jar.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    public Document(com.lowagie.text.Rectangle pageSize) {
        super(pageSize);
    }
}
