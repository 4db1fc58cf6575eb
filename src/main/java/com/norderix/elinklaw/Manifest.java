package com.norderix.elinklaw;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest { 
    /**
     * Generated from the manifest; edit the manifest rather than this class.
     */
    public static final class permission {
        public static final String elinklaw="getui.permission.GetuiService.com.bitz.elinklaw";
    }
}
