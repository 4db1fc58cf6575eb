/*
 * Collects int constants for task ids, upload states, list sort choices, activity request and
 * result codes, court view choices and fragment types, plus one broadcast action string. Many
 * values repeat across groups (for example 1 is a task id, an upload state and a camera request
 * code), so each constant only has meaning within the call or field it belongs to.
 */
package com.norderix.elinklaw.task.code;

/**
 * 
 * Task
 * @ClassName: TaskCode
 * 
 *
 */
public class TaskCode {
    
    /**用户登录*/
    public static final int TASK_USER_LOGIN = 0;
    /**获取短信验证码*/
    public static final int TASK_SEND_VERIFYCATION = 1;
    
    /**上传状态：下载中*/
    public static final int ATTACH_DOWNLOADING = 1;
    /**上传状态：暂停下载*/
    public static final int ATTACH_PAUSE = 2;
    /**上传状态：上传成功*/
    public static final int ATTACH_SUCCESS = 3;
    /**上传状态：上传失败*/
    public static final int ATTACH_FAILURE = 4;
    
    /**
     * Only 0 and 1 are defined for the law category choice.
     */
    public static final int LAW_CATEGORY_LESS = 0;
    public static final int LAW_CATEGORY_ALL = 1;

    // 拍照
    public static final int REQUEST_CODE_CAMERA = 1;
    // 录像
    public static final int REQUEST_CODE_VIDEO = 2;
    // 录音
    public static final int REQUEST_CODE_AUDIO = 3;
    // 相册
    public static final int REQUEST_CODE_PICTURE = 4;
    // 文档
    public static final int REQUEST_CODE_DOC = 5;

    // 新建文档
    public static final int REQUEST_CREATE_DOC = 6;
    
    /**
     * Two SYDETRA sort choices, 0 and 1; the reply sort below reuses 0 and 1 and adds 2 for signed
     * date.
     */
    public static final int SYDETRA_NEWEST = 0;
    public static final int SYDETRA_LATEST = 1;

    public static final int SYDETRA_REPLY_NEWEST = 0;
    public static final int SYDETRA_REPLY_EARLIEST = 1;
    public static final int SYDETRA_SIGNEDDATE= 2;
    
    /**
     * RECOMMEND and HOTWORDLIST are both 0, and KEYWORDLIST and RANK are both 1, so a single
     * switch on one value cannot tell each pair apart.
     */
    public static final int REGULATION_RECOMMEND = 0;
    public static final int REGULATION_HOTWORDLIST = 0;
    public static final int REGULATION_KEYWORDLIST = 1;
    public static final int REGULATION_RANK = 1;
    
    // 案件流程页面委托人
    public static final int ACTIVITY_LAWCASE_PROCESS_SEGMENT_PRINCIPAL = 1003;
    // 案件流程页面员工
    public static final int ACTIVITY_LAWCASE_PROCESS_SEGMENT_EMP = 1004;
    // 我的客户
    public static final int ACTIVITY_MY_CUSTOMER = 1005;
    
    // 我的客户案件流程主任态度
    public static final int ACTIVITY_LAWCASE_PROCESS_SEGMENT_STATUS = 1006;
    /**
     * The activity request and result codes run from 1003 to 1010 and stay clear of the 1 to 6
     * media request codes.
     */
    public static final int ACTIVITY_LAWCASE_PROCESS_REFRESH = 1007;
    // 案件流程详情页面回复表格更新
    public static final int ACTIVITY_LAWCASE_PROCESS_DETAIL_REFRESH = 1008;
    
    // 案件流程选择详情模板
    public static final int RESULTCODE_LAWCASE_PROCESS_MODEL_SELECT = 1009;
    // 案件流程文件上传
    public static final int RESULTCODE_LAWCASE_PROCESS_ATTACH_TRANSMIT_SUCCESS = 1010;
    
    /**
     * Action string for the upload broadcast; the sender and every receiver must use exactly this
     * value.
     */
    public static final String UPLOAD_BROADCAST = "com.norderix.elinklaw.common.uploadFile";

    public static final int COURT_CREATE_TIME = 1;
    public static final int COURT_CASE = 2;
    /**
     * Declared after 1 and 2, so the court choices together cover 0 to 2.
     */
    public static final int COURT_TIME_SHAFT = 0;

    /**
     * 1001 and 1002 sit just below the 1003 to 1010 activity codes, continuing that numbering.
     */
    public static final int FRAGMENT_TYPE_USERLOGIN = 1001;
    public static final int FRAGMENT_TYPE_OTHER = 1002;

}
