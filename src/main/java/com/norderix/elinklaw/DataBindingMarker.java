/*
 * Empty class whose only content is the data binding build info annotation.
 */
package com.norderix.elinklaw;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingMarker {
}
