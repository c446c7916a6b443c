package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A shared photo (Parse class "Photo"): the image file, its thumbnail and the event and user it belongs to.
 * Registered with ParseObject.registerSubclass before Parse is initialised.
 */
@ParseClassName("Photo")
public class Photo extends ParseObject {
}
