/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

public final class ReservedA {
}
