/*
 * Reports which voucher entry type was used in five periods: last month, next month, this month,
 * the same month last year and this year, plus its own message code and text. It does not extend
 * the shared reply base, so those two fields are declared here rather than inherited, and there
 * are no paging fields.
 */
package com.norderix.elinklaw.bean.response;

/**
 * 收支凭证_录入方式
 */
public class ResponseStatementWay {
    private String mgid;         //返回的消息代码
    private String msg;          //消息返回信息
    private String lastmonth_revenue;  //上个月录入的收支凭证类型		
    private String nextmonth_revenue;  //下个月录入的收支凭证类型	
    private String current_revenue; //本月录入的收支凭证类型		
    private String ly_month_revenue;    //去年当月录入的收支凭证类型		
    private String year_revenue;	//今年度录入的收支凭证类型


    /**
     * The seven string parameters come in a fixed order: mgid, msg, then last month, next month,
     * current, same month last year and this year. Current comes after next month, so passing
     * periods in calendar order puts the current value into nextmonth_revenue and the next-month
     * value into current_revenue.
     */
    public ResponseStatementWay(String mgid, String msg, String lastmonth_revenue, String nextmonth_revenue, String current_revenue,
                                String ly_month_revenue, String year_revenue) {
        this.mgid = mgid;
        this.msg = msg;
        this.lastmonth_revenue = lastmonth_revenue;
        this.nextmonth_revenue = nextmonth_revenue;
        this.current_revenue = current_revenue;
        this.ly_month_revenue = ly_month_revenue;
        this.year_revenue = year_revenue;
    }

    public String getCurrent_revenue() {
        return current_revenue;
    }

    public String getLastmonth_revenue() {
        return lastmonth_revenue;
    }

    public String getLy_month_revenue() {
        return ly_month_revenue;
    }

    public String getMgid() {
        return mgid;
    }

    public String getMsg() {
        return msg;
    }

    public String getNextmonth_revenue() {
        return nextmonth_revenue;
    }

    public String getYear_revenue() {
        return year_revenue;
    }

    public void setCurrent_revenue(String current_revenue) {
        this.current_revenue = current_revenue;
    }

    public void setLastmonth_revenue(String lastmonth_revenue) {
        this.lastmonth_revenue = lastmonth_revenue;
    }

    public void setLy_month_revenue(String ly_month_revenue) {
        this.ly_month_revenue = ly_month_revenue;
    }

    public void setMgid(String mgid) {
        this.mgid = mgid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNextmonth_revenue(String nextmonth_revenue) {
        this.nextmonth_revenue = nextmonth_revenue;
    }

    public void setYear_revenue(String year_revenue) {
        this.year_revenue = year_revenue;
    }

}
