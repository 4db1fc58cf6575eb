/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.norderix.elinklaw.ui.lawcase.conflictretrieval;

public final class ConflictRetrievalDefaults {
}
