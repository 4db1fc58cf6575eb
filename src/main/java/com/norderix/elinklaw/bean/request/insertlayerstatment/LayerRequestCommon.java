package com.norderix.elinklaw.bean.request.insertlayerstatment;

import com.norderix.elinklaw.bean.request.RequestCommon;

/**
 * Body the calculator services post: the operation (requestKey) with the request bean as fields.
 */
public class LayerRequestCommon<T> extends RequestCommon<T> {
}
