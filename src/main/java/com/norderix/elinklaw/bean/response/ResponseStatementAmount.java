/*
 * One row of amount statistics for income and expense vouchers: a name, a ratio and four balance
 * figures, filled through the constructor and changeable through setters. It stands alone rather
 * than extending the shared reply base, so it has no paging or message fields.
 */
package com.norderix.elinklaw.bean.response;

/**
 * 收支凭证_金额统计
 *
 */
public class ResponseStatementAmount {
    private String amount_name;        //	金额名
    private String amount_ratio;	   //比例
    /**
     * No sum is checked. Balance 100, deposit 80 and withdrawal 30 would suggest a surplus of 150,
     * but whatever text is passed is kept.
     */
    private String current_surplus;    // 本期结余
    private String lastmonth_balance;  //上月结余
    private String current_deposit; 	//本期存入
    private String current_withdrawal;  //本期支出

    /**
     * The six string parameters come in the order name, ratio, surplus, last-month balance,
     * deposit, withdrawal. The compiler cannot catch a swap, so passing deposit before surplus
     * silently stores each in the other's field.
     */
    public ResponseStatementAmount(String amount_name, String amount_ratio, String current_surplus, String lastmonth_balance,
                                   String current_deposit, String current_withdrawal) {
        this.amount_name = amount_name;
        this.amount_ratio = amount_ratio;
        this.current_surplus = current_surplus;
        this.lastmonth_balance = lastmonth_balance;
        this.current_deposit = current_deposit;
        this.current_withdrawal = current_withdrawal;
    }

    public String getAmount_name() {
        return amount_name;
    }

    public String getAmount_ratio() {
        return amount_ratio;
    }

    public String getCurrent_deposit() {
        return current_deposit;
    }

    public String getCurrent_surplus() {
        return current_surplus;
    }

    public String getCurrent_withdrawal() {
        return current_withdrawal;
    }

    public String getLastmonth_balance() {
        return lastmonth_balance;
    }

    public void setAmount_name(String amount_name) {
        this.amount_name = amount_name;
    }

    public void setAmount_ratio(String amount_ratio) {
        this.amount_ratio = amount_ratio;
    }

    public void setCurrent_deposit(String current_deposit) {
        this.current_deposit = current_deposit;
    }

    public void setCurrent_surplus(String current_surplus) {
        this.current_surplus = current_surplus;
    }

    public void setCurrent_withdrawal(String current_withdrawal) {
        this.current_withdrawal = current_withdrawal;
    }

    public void setLastmonth_balance(String lastmonth_balance) {
        this.lastmonth_balance = lastmonth_balance;
    }
}
