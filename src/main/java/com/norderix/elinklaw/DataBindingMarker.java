package com.norderix.elinklaw;

import androidx.databinding.e_2;

/**
 * Carries the annotation shown; the class declares no members.
 */
@e_2
public class DataBindingMarker {
}
