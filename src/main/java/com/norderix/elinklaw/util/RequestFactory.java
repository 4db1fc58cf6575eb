package com.norderix.elinklaw.util;

/**
 * Image request options; see ImageOptionsFactory.
 */
public class RequestFactory extends ImageOptionsFactory {
}
