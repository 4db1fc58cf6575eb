/*
 * Adds to ResponseObject a list of RegulationOfBDFBNewest entries; the list is stored and returned
 * by reference and stays null until setRecord_list is called.
 */
package com.norderix.elinklaw.bean.response.regulation;

import com.norderix.elinklaw.bean.lawregulation.RegulationOfBDFBNewest;
import com.norderix.elinklaw.bean.response.ResponseObject;

import java.util.List;

/**
 *获取博搜法律法规最新列表 
 */
public class ResponseRegulationOfBDFBNewest extends ResponseObject {
    private List<RegulationOfBDFBNewest> record_list;

    public List<RegulationOfBDFBNewest> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<RegulationOfBDFBNewest> record_list) {
        this.record_list = record_list;
    }
    
}
