package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A report that a shared photo is abusive (Parse class "AbuseReport").
 * Registered with ParseObject.registerSubclass before Parse is initialised.
 */
@ParseClassName("AbuseReport")
public class AbuseReport extends ParseObject {
}
