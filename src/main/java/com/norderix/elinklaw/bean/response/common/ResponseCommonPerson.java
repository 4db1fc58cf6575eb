package com.norderix.elinklaw.bean.response.common;

import com.norderix.elinklaw.bean.response.ResponseCommon;

/**
 * 获取成员列表对象 & 获取律师列表 获取承办人列表 获取共享人列表
 */ 
public class ResponseCommonPerson extends ResponseCommon<ResponseCommonPersonItem> {

}
