package com.norderix.enlinklaw.bean.response.myreceivelist;

/**
 * One row that can hold either a paper request (NoCaseInfoIvList) or an electronic one
 * (NoCaseInfoBillList). infoResources records which kind, using IsNoCaseInfoIvList (0) or
 * IsNoCaseInfoBillList (1).
 */
public class ResponseNoCaseTotalList {
    /** 电子请款单单据 */
    public static final int IsNoCaseInfoBillList = 1;
    /** 请款单单据 */
    public static final int IsNoCaseInfoIvList = 0;

    /** 请款单号/电子请款单号 */
    private String id;
    /** 日期 */
    private String date;
    /** 请款金额/电子请款金额 */
    private String amount;
    /** 应收金额 */
    private String total;
    /** 未收金额 */
    private String amount_noyet;
    /** 币种 */
    private String currency;
    /** 状态 */
    private String status;
    /** 状态名称 */
    private String status_name;
    /** 案件名称 */
    private String title;

    /** 日期名称 */
    private String dateTitle;
    /** 请款金额/电子请款金额名称 */
    private String amountTitle;
    /** 请款单号/电子请款单号名称 */
    private String idTitle;

    /** 点击状态 */
    private boolean clickState = false;

    /** 记录请款数据来源 */
    private int infoResources;

    /**
     * @return 请款单号/电子请款单号
     */
    public String getPayId() {
        // getPayId reads the field id, which holds either a request number or an electronic
        // request number.
        return id;
    }

    /**
     * @return 日期
     */
    public String getPayDate() {
        return date;
    }

    /**
     * @return 请款金额
     */
    public String getPayAmount() {
        return amount;
    }

    /**
     * @return 应收金额
     */
    public String getPayTotal() {
        return total;
    }

    /**
     * @return 未收金额
     */
    public String getPayAmountNotYet() {
        return amount_noyet;
    }

    /**
     * @return 币种
     */
    public String getPayCurrency() {
        return currency;
    }

    /**
     * @return 状态
     * */
    public String getPayStatus() {
        return status;
    }

    /**
     * @return 状态名称
     */
    public String getPayStatusName() {
        return status_name;
    }

    /**
     * @return 案件名称
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return 日期名称
     */
    public String getDateTitle() {
        // The title fields hold label text for the matching value fields, so one row can show the
        // labels of either kind.
        return dateTitle;
    }

    /**
     * @return 请款金额/电子请款金额名称
     */
    public String getAmountTitle() {
        return amountTitle;
    }

    /**
     * @return 请款单号/电子请款单号名称
     */
    public String getIdTitle() {
        return idTitle;
    }

    public int getInfoResources() {
        // Defaults to 0, which equals IsNoCaseInfoIvList, so a row whose source is never set reads
        // as a paper request.
        return infoResources;
    }

    /**
     * @param id 请款单号/电子请款单号
     */
    public void setPayId(String id) {
        this.id = id;
    }

    /**
     * @param date 日期
     */
    public void setPayDate(String date) {
        this.date = date;
    }

    /**
     * @param amount 请款金额
     */
    public void setPayAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @param total 应收金额
     */
    public void setPayTotal(String total) {
        this.total = total;
    }

    /**
     * @param amount_noyet 未收金额
     */
    public void setPayAmountNotYet(String amount_noyet) {
        this.amount_noyet = amount_noyet;
    }

    /**
     * @param currency 币种
     */
    public void setPayCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @param status 状态
     * */
    public void setPayStatus(String status) {
        this.status = status;
    }

    /**
     * @param status_name 状态名称
     */
    public void setPayStatusName(String status_name) {
        this.status_name = status_name;
    }

    /**
     * @param title 案件名称
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    /**
     * @param amountTitle 请款金额/电子请款金额名称
     */
    public void setAmountTitle(String amountTitle) {
        this.amountTitle = amountTitle;
    }

    /**
     * @param idTitle 请款单号/电子请款单号名称
     */
    public void setIdTitle(String idTitle) {
        this.idTitle = idTitle;
    }

    public boolean isClicked() {
        // Starts false, and only setClickState changes it.
        return this.clickState;
    }

    public void setClickState(boolean clickState) {
        this.clickState = clickState;
    }

    /**
     * @param infoResources 记录数据来源
     */
    public void setInfoResources(int infoResources) {
        // No range check is made; values other than 0 and 1 are stored as given.
        this.infoResources = infoResources;
    }

}
