/*
 * Holds int status codes that task code returns or compares to report how a task ended, plus
 * several small sets of card and install states. SUCCESS is 0, and the other codes are grouped
 * under banner comments: general business, connection and installation failures, ESE errors,
 * interaction business results, transit business results and interaction parameter checks. The
 * groups follow the banner comments rather than numeric order or ranges, so a new code must be
 * checked against every group for clashes. Some values repeat across members, so a code only has
 * meaning together with the call or field it came from.
 */
package com.norderix.elinklaw.task.code;

/**
 * 任务执行结果状态码
 */
public class ResultCode {

    /************
     * 成功回调状态*
     ******************/
    /**
     * 返回成功状态(最通用)
     ***/
    public static final int SUCCESS = 0;
    /***********
     * 常规业务*
     **********************/
    public static final int FAILURE = 1;                                    //返回业务失败(最通用)
    /**
     * These general business codes share the 2002xx numbering with the applet and TSM codes
     * further down; 200208, 200209 and 200214 are not assigned anywhere in this class.
     */
    public static final int SAVE_ALA_DATA_TO_FILE_FAIL = 200210; //ALA数据存储到指定文件下失败
    public static final int GET_RES_DATA_FAILURE = 200211;          //提取RES、HEAD数据失败
    public static final int REQUEST_OTA_PARAMETE_ISEMPTY = 200212; //请求OTA地址参数为空
    public static final int EXECUTE_OTA_PARAMETE_ISEMPTY = 200213;//反馈OTA地址参数为空
    /**
     * Declared before 200215, so the members are not in numeric order; find a code by its value,
     * not by its position.
     */
    public static final int EXECUTEOTA_STATUS_ERROR = 200216;//上传ota结果已经设置为失败
    public static final int REQUEST_DATA_IS_WRONG = 200215;        //请求数据错误
    public static final int APDU_EXECUTE_ERROR = 200217;            //APDU 指令集执行失败
    public static final int GET_HASH_DATA_FAILURE = 200218;          //计算hash 乘积值失败
    public static final int APDU_CHANNEL_NO_CONNCTION = 200219;    //APDU通道未连接
    /**
     * This code and the next both report an incomplete TSL reply, one with no instance id and one
     * with no instructions; BUSINESS_NO_INSTANCE_ID (200301) is a separate code for a card that
     * has none.
     */
    public static final int NO_INSTANCE_ID = 200220;        //TSL返回无instanceId
    public static final int APDU_IS_EMPTY = 200221;        //TSL返回无指令

    /**************
     * 错误失败回调状态*
     ********************************/
    public static final int NEED_RESTART_LOGIN = 200001;        //失败，需要重新登录
    /**
     * Codes 200001 to 200006 cover login, server and device connectivity. The later codes in this
     * group cover applet and TSM install state, and APPLET_INSTALLED reports a state rather than a
     * failure.
     */
    public static final int SERVER_CONNECT_ERROR = 200002;   //失败，连接服务器失败
    public static final int NETWORD_DISABLE = 200003;              //网络不可用
    public static final int NFC_CONNECTION_USED = 200004;        //NFC连接占用
    public static final int NFC_NO_START = 200005;                       //NFC未开
    public static final int SERVER_CONNECT_NO_DATA = 200006; // 服务器无数据
    public static final int APPLET_NO_INSTALL = 200200;  //小程序未安装
    public static final int APPLET_INSTALLED = 200201;              //小程序已安装
    public static final int APPLET_INSTALL_FAILURE = 200202;//小程序安装失败
    public static final int APPLET_RETRIVESPDATA_FAILURE = 200203;    //小程序获取Spdata失败
    public static final int APPLET_UNINSTALL_FAILURE = 200204; //小程序卸载失败
    public static final int TSM_SERVICE_NO_INSTALL = 200206;  //TSM服务未安装
    public static final int TSM_SERVICE_INSTALL_failure = 200207;//TSM服务安装失败
    /**
     * 200104 follows the 2001xx numbering of the ESE group below, though it is declared here; the
     * ESE block skips that value.
     */
    public static final int CHANNEL_IS_IN_USE = 200104;         //通道正在使用中
    public static final int ESE_NO_SUPPORT = 200205; //iNed 类型在机器不支持


    /***************
     * ESE方面错误*
     *****************************/
    public static final int ESE_CONNECTION_TIMEOUT = 200100;  //NFC连接超时
    /**
     * The ESE block uses 200100 to 200106 except 200104, so a new ESE code should take a value
     * outside that span.
     */
    public static final int ESE_CONNECTION_ERROR = 200101;         //ESE待机，唤醒ESE
    public static final int ESE_CONNECTION_CREATE_ERROR = 200102;              //ESE连接创建失败
    public static final int ESE_CONNECTION_NULL = 200103;          //ESE连接为null
    public static final int GET_CHANNEL_NO_SIGNSTR = 200105;//获取上下文channel时返回空指令集
    public static final int GET_CHANNEL_FAILE = 200106;//获取上下文channel时失败


    /*******
     * 交互业务*
     **************************/
    public static final int BUSINESS_FAILURE_OTHER_REASON = 200343;                 //其他原因导致交互业务失败结果
    /**
     * Interaction results use 200343 to 200349. Suspend (200344) and retry (200346) are not final
     * failures, so a caller must not treat every non-zero code in this block as the end of the
     * interaction.
     */
    public static final int BUSINESS_HANDLER_ORDER = 200344;                 //挂起请求动作
    public static final int BUSINESS_FAILURE_ORDER = 200345;                 //中断交互
    public static final int BUSINESS_AGAIN = 200346;                          //重新请求
    public static final int BUSINESS_ACCIDENT_EXCEPTION = 200347;           //业务突发异常
    public static final int BUSINESS_CARDSERVICE_NOTIFYCHANGE_FAILURE = 200348;                          //交易完成，但是通知卡变化失败
    public static final int BUSINESS_CARDSERVICE_DEFAULt = 200349;            //交易服务执行过程中出现不可知的错误
    /**
     * Transit codes use a separate 3000xx range; 300001 to 300003 are declared after 300004 to
     * 300010.
     */
    public static final int TRANSIT_BUSINESS_CREATEFILE_FAILURE = 300004;             //创建一卡通 文件目录错误
    public static final int TRANSIT_BUSINESS_RECHARGEINIT_FAILURE = 300005;              //圈存APDU初始化失败
    public static final int TRANSIT_BUSINESS_NORECHARGECARDNUMBER_FAILURE = 300006;              //不存在此 ALA卡号，无法查询额度成功
    public static final int TRANSIT_BUSINESS_RECHARGEBALANCELESSEQUALZERO_FAILURE = 300007 ;              //余额小于零，人为终止
    public static final int TRANSIT_BUSINESS_ESENOTSUPPORT_FAILURE = 300008;              //ESE不支持此种类型的开通业务
    public static final int TRANSIT_BUSINESS_RECHARGISSUEESAVE_FAILURE = 300009;              //圈存前期存储失败
    public static final int TRANSIT_BUSINESS_HAVE_OPENED_SUCCESS = 300010;              //用户端已经开通
    public static final int TRANSIT_BUSINESS_TOKEN_INVALID = 300001;                   //Token失效
    public static final int TRANSIT_BUSINESS_APDU_FAILURE = 300002;                   //Apdu命令执行失败
    public static final int TRANSIt_BUSINESS_SERVER_FAILURE = 300003;                  //服务端处理失败


    /*********
     * 交互类参数*
     *****************************/
    public static final int BUSINESS_TAG_NO_EXIST = 200318;               //tag不存在
    /**
     * Parameter-check codes in this group span 200301 to 200342 and are declared out of numeric
     * order.
     */
    public static final int BUSINESS_CALLER_PACKAGENAME_NULL = 200312;//调用者包名为空
    /**
     * Has the same value, 0, as SUCCESS, so a successful pay result cannot be told apart from the
     * general success code by value.
     */
    public static final int BUSINESS_PAY_RESULT_SUCESS = 0;                                      //支付成功
    public static final int BUSINESS_PAY_RESULT_NULL = 200313;                                   //支付结果参数为空
    public static final int BUSINESS_PAY_RESULT_INVALID = 200314;                              //支付结果参数无效
    public static final int BUSINESS_PAY_RESULT_FAILURE = 200316;                                 //支付失败
    public static final int BUSINESS_PAY_RESULT_CANCEL = 200317;                                    //支付取消
    public static final int BUSINESS_TOPUPPARAM_NULL = 200303;                             //充值参数为空
    public static final int BUSINESS_TOPUPPARAM_INVALID = 200304;                          //充值参数无效
    public static final int BUSINESS_TOPUPPARAM_CHANNEL_NULL = 200305;             //充值参数中充值渠道为空
    public static final int BUSINESS_TOPUPPARAM_CHANNEL_INVALID = 200306;           //充值参数中充值渠道失效
    public static final int BUSINESS_TOPUPPARAM_AMOUNT_NULL = 200307;                   //充值参数中充值金额未null
    public static final int BUSINESS_TOPUPPARAM_AMOUNT_INVALID = 200308;              //充值参数中充值金额无效
    public static final int BUSINESS_TOPUPPARAM_CURRENCY_NULL = 200309;                //充值参数中充值类型为null
    public static final int BUSINESS_TOPUPPARAM_CURRENCY_INVALID = 200310;             //充值参数中充值类型无效
    public static final int BUSINESS_TOPUPPARAM_QUERYCOUNT_LESSEQUAL0 = 200311;     //充值参数中查询数量小于等于0
    public static final int BUSINESS_SWITCHCARD_CARDIDS_NULL = 200323;            //切 卡传输参数中cardIds 为null
    public static final int BUSINESS_SWITCHCARD_INSTANCEIDS_NULL =200322;         //切 卡传输参数中instanceids为null
    public static final int BUSINESS_NO_INSTANCE_ID = 200301;                         //待关联的card无instanceID
    public static final int BUSINESS_NO_CARD_NUMBER = 200302;                       //待关联的card无号码
    public static final int BUSINESS_NO_ACCESS = 200324;                                 //无权访问多卡应用
    public static final int BUSINESS_CONTEXT_NULL = 200325;                            //卡功能模块初始化时所必须的参数上下文为null

    /**
     * Card-file states are -1, 1, 2 and 3, with no 0, so a zero read from a card file matches none
     * of them.
     */
    public static final int BUSINESS_CARD_STATUS_UNSET = -1;                            //标记卡文件上的状态:未设置
    public static final int BUSINESS_CARD_STATUS_UNOPENED = 1;                             //标记卡文件上的状态:“未开通”
    public static final int BUSINESS_CARD_STATUS_OPENED_NOT_BINDED = 2;                 //标记卡文件上的状态:“开通未绑定
    public static final int BUSINESS_CARD_STATUS_OPENED_AND_BINDED = 3;                //标记卡文件上的状态:“开通已绑定”

    /**
     * Install states are -1, 1 to 5 and 99. The -1 here repeats BUSINESS_CARD_STATUS_UNSET, so the
     * card-file states and the install states must not share one variable.
     */
    public static final int BUSINESS_INSTALL_STATUS_APPLY_FAILURE = -1;               //开通状态:申请失败
    public static final int BUSINESS_INSTALL_STATUS_ONLY_QUERY = 1;                   //开通状态:仅查询
    public static final int BUSINESS_INSTALL_STATUS_NO_APPLY = 2;                     //开通状态:未申请
    public static final int BUSINESS_INSTALL_STATUS_NO_FINISH_APPROVE = 3;            //开通状态:审核未完成
    public static final int BUSINESS_INSTALL_STATUS_NO_OPENED = 4;                    //开通状态:未开通
    public static final int BUSINESS_INSTALL_STATUS_HAVE_OPENED = 5;                  //开通状态:已开通
    public static final int BUSINESS_INSTALL_STATUS_UNDER_CARRIAGE = 99;              //开通状态:已下架

    public static final int BUSINESS_CARDID_NULL = 200319;                                //卡id为null
    public static final int BUSINESS_MOBILE_NULL = 200320;                                    //移动相关操作 手机号为null
    public static final int BUSINESS_MOBILE_INVALID = 200321;                               //移动相关操作 手机号无效


    /**
     * Inactive and active are reported as two distinct non-zero codes, so neither of them equals
     * SUCCESS.
     */
    public static final int BUSINESS_CARD_ACTIVE_STATUS_NO =200330;        //卡激活状态为未激活
    public static final int BUSINESS_CARD_ACTIVE_STATUS_YES =200331;        //卡激活状态为已激活
    public static final int BUSINESS_NO_CPLC =200332;        //cplc数据为空

    /**
     * 200333 refers to the local card-list cache and 200334 to the server card list, so a caller
     * can tell which source had no list.
     */
    public static final int BUSINESS_NO_CACHE_CARDSLIST = 200333;  //本地尚未获取到卡列表缓存tsl系统无卡
    public static final int BUSINESS_NO_SERVER_CARDSLIST = 200334;  //本地尚未获取到服务器卡列表缓存

    /**
     * Three top-up failure stages: initialisation, deduction, and deduction done but top-up
     * failed. Only 200337 means the money was already taken.
     */
    public static final int BUSINESS_TOPUP_PREPARE_FAILURE = 200335;//充值初始化失败
    public static final int BUSINESS_TOPUP_DEDUCT_MONEY_FAILURE = 200336;//充值扣款失败
    public static final int BUSINESS_TOPUP_DEDUCT_MONEY_SUCCESS_TOPUP_FAILURE = 200337;//充值開卡扣款成功 充值失败

    /**
     * 200338 and 200339 separate a missing local ESE card cache from a missing server record;
     * 200340 means the card id matched no card.
     */
    public static final int BUSINESS_NO_CACHE_CARD = 200338;//本地无ese卡 这张ese卡的缓存
    public static final int BUSINESS_NO_SERVER_CARD = 200339;//服务器无此卡记录
    public static final int BUSINESS_NO_CARDINFO_BY_CARDID =200340;   //没有这张卡
    public static final int BUSINESS_NO_SERVER_TOPUP= 200341;    //充值家里额度不足

    /**
     * Switching a transit card uses its own code, 200342, next to the 200343 interaction block.
     */
    public static final int BUSINESS_SWITCHCARD_Failure = 200342;   //切换交通卡 失败  – 因为无法切卡



}
