/*
 * Defines a final, member-less class that carries no state or behavior.
 */
package com.norderix.elinklaw.receiver;

public final class ReceiverMarker {
}
