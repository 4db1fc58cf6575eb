package com.norderix.elinklaw.fragment.sydetra;

/**
 * The template search results of ActivitySydeTraModelSearchList: the template list of
 * SydeTraModelFragment, filtered by the search menu.
 */
public class CaseProcessSelectFragment extends SydeTraModelFragment {
}
