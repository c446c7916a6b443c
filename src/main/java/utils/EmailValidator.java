/*
 * Checks an email address against the regular expression held in EmailPatternPstring.
 */
package utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidator {

    /**
     * Must be set before validateEmailAddress runs; it is recompiled on every call and must match
     * the whole string.
     */
    public static String EmailPatternPstring="";

    public static boolean validateEmailAddress(String email){

        Pattern pattern = Pattern.compile(EmailPatternPstring);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

}
