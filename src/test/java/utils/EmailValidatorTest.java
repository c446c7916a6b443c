/*
 * Tests that EmailValidator accepts an address only when the whole string matches the pattern held
 * in its static EmailPatternPstring field, which each test sets first.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Sign-up checks e-mails against the pattern that the app settings' EmailValidationRegEx sets. */
public class EmailValidatorTest {

    /**
     * The pattern is static and shared, so it is reset after each test to keep one test's pattern
     * from leaking into the next.
     */
    @After
    public void clearPattern() {
        EmailValidator.EmailPatternPstring = "";
    }

    @Test
    public void wholeAddressMustMatchTheSettingsPattern() {
        EmailValidator.EmailPatternPstring = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
        assertTrue(EmailValidator.validateEmailAddress("jane.doe@example.org"));
        assertFalse(EmailValidator.validateEmailAddress("jane.doe@example"));
        // A valid address with a leading word still fails, so a match on only part of the input is
        // not enough.
        assertFalse(EmailValidator.validateEmailAddress("x jane.doe@example.org"));
    }
}
