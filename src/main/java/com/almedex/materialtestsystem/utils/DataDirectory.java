/*
 * Declares an empty class with no fields or methods.
 */
package com.almedex.materialtestsystem.utils;

public class DataDirectory {
}
