package com.norderix.elinklaw.bean.request.homepage;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * Function modules of the home page (mainuicustommodule). The service fills in the key, log tag
 * and URL.
 */
public class RequestMainUIGrid extends RequestAttach {
}
