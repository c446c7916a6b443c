/*
 * Wraps an HTML fragment in a full page whose stylesheet loads a font from the app's assets and
 * forces it, at 16px, onto every element inside body, for display in a WebView.
 */
package utils;

import android.os.Build;

public class CustomFont {

    public static String getTypeFaceForWebviewRegular(String Data){
        String FontName="Helvetica S Regular.ttf";
        // API 21 and above use the bold font file instead of the regular one.
        if(Build.VERSION.SDK_INT> 20) {
            FontName="Helvetica Bold(1).ttf";
        }
        // Data is inserted as is with no escaping, and the "body *" selector styles only elements,
        // not bare text placed directly in body.
        String html="<html>\n" +
                "  <style type=\"text/css\">\n" +
                "  @font-face { \n" +
                "       font-family: MyFont; \n" +
                "       src: url(\"file:///android_asset/font/"+FontName+"\") \n" +
                "   } \n" +
                "   body *{ \n" +
                " font-family: MyFont !important; \n" +
                " font-size:16px ! important;\n" +
                "   } \n" +
                "  </style> \n" +
                "  <body>\n" +
                Data +
                "</body>\n" +
                "</html>";
        return html;
    }
}
