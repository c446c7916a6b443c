// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPCell: a thin facade over OpenPDF's
// com.lowagie.text.pdf.PdfPCell (padding, colspan, border setters are inherited; setBorderColor
// takes the BaseColor, which is a java.awt.Color).
package com.itextpdf.text.pdf;

import com.itextpdf.text.Paragraph;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell(Paragraph content) {
        super(content);
    }
}
