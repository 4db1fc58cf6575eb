/*
 * Empty subclass of the library's Yixin callback activity; it inherits all of its behaviour.
 */
package com.norderix.elinklaw.yxapi;

import com.umeng.socialize.yixin.controller.activity.YXCallbackActivity;

public class YXEntryActivity extends YXCallbackActivity {

}
