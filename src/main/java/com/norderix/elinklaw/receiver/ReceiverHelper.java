/*
 * Provides a static init method whose empty body has no effect.
 */
package com.norderix.elinklaw.receiver;

public final class ReceiverHelper {
    public static void init() {
    }
}
