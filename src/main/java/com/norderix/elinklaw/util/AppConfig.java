/*
 * Holds a list page size and a base URL as public, non-final statics that any code may reassign at
 * runtime.
 */
package com.norderix.elinklaw.util;

/**
 * Application-wide configuration constants
 */
public class AppConfig {
    public static int PAGE_SIZE = 10;
    public static String BASE_URL = "http://www.sample-portal.example/";
}
