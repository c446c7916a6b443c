package com.valdatix.ndia2018;

/**
 * Keyboard helper held by NoteAddEditFragment. The note screen keeps only a field of this type and
 * uses the system input method itself, so the class has no members.
 */
public class CustomKeyBoard {
}
