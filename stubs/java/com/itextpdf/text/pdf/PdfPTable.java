// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPTable: a thin facade over OpenPDF's
// com.lowagie.text.pdf.PdfPTable (setWidths, setWidthPercentage, addCell are inherited).
package com.itextpdf.text.pdf;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }
}
