// Stand-in for iText 5's com.itextpdf.text.Element: a thin facade over OpenPDF (com.lowagie.text);
// it carries OpenPDF's alignment constants (ALIGN_CENTER, ...).
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
