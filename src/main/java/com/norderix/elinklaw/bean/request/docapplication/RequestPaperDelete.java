/*
 * Request bean carrying only a paper document id, which is set and read through one accessor pair.
 */
package com.norderix.elinklaw.bean.request.docapplication;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 删除纸质文件
 */
public class RequestPaperDelete extends RequestAttach {

    /**纸质文档ID*/
    private String do_doc_id;
    /**纸质文档ID*/
    public String getDoDocId() {
        return do_doc_id;
    }
    
    /**纸质文档ID*/
    public void setDoDocId(String do_doc_id) {
        this.do_doc_id = do_doc_id;
    }
}
