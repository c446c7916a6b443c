// Stand-in for iText 5's com.itextpdf.text.BaseColor: OpenPDF takes java.awt.Color for colours,
// so this is that colour.
package com.itextpdf.text;

public class BaseColor extends java.awt.Color {
    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
