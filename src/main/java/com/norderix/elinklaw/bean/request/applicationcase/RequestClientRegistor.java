/*
 * Client record for registering a client, or for editing one when cl_client_id is set, added to
 * the inherited attach fields. It holds twenty-two client fields, each a nullable string with no
 * validation, so birth dates, areas and postcodes travel as text. Camel-case English accessors
 * wrap the snake-case and pinyin field names, and not every accessor name matches its field.
 */
package com.norderix.elinklaw.bean.request.applicationcase;

import com.norderix.elinklaw.bean.request.RequestAttach;

/**
 * 新建客户信息
 */
public class RequestClientRegistor extends RequestAttach {

    public static final String REQUESTKEY = "clientregister";

    /**
     * Field names mix cases (cl_Birthday, cl_National, cl_Statutory...) while the accessors
     * normalise them; for example getClBirthDay reads cl_Birthday. Renaming a field leaves callers
     * of the accessors unaffected but changes anything that reads the field names directly.
     */
    private String cl_Birthday;//出生日期
    private String cl_National;
    private String cl_Statutory;//事业机构法人代表ID
    private String cl_Statutory_Positions;//机构法人代表ID（职务）
    private String cl_Statutory_name;//事业机构法人代表ID名
    private String cl_Statutory_tel;//法人代表联系电话
    private String cl_address;//地址
    private String cl_area;//营业面积
    private String cl_cardno;//证件号
    private String cl_client_id;//客户ID（修改时用）
    private String cl_client_name;//名称
    /**
     * cl_client_nameSx is a separate string that the caller supplies; nothing here derives it from
     * cl_client_name.
     */
    private String cl_client_nameSx;//	名称首字
    private String cl_english_name;//英文名
    private String cl_fax;//传真
    private String cl_homepage;//网站
    private String cl_import_client;//导入选择客户
    private String cl_post_code;//邮政编码
    private String cl_type;//类型
    /**
     * These three keep pinyin names, and their accessors are getClCountry/setClCountry,
     * getClZone/setClZone and getClIndustry/setClIndustry respectively.
     */
    private String cl_guojia;//国家
    private String cl_diqu;//地区
    private String cl_hangye;//行业
    private String cl_job;//职业

    /**
     * Getters return the stored reference unchanged, so an unset field comes back null rather than
     * as an empty string.
     */
    public String getClAddress() {
        return cl_address;
    }

    public String getClArea() {
        return cl_area;
    }

    public String getClBirthDay() {
        return cl_Birthday;
    }

    public String getClCardNo() {
        return cl_cardno;
    }

    public String getClClientId() {
        return cl_client_id;
    }

    public String getClClientName() {
        return cl_client_name;
    }

    public String getClClientNameSx() {
        return cl_client_nameSx;
    }

    public String getClCountry() {
        return cl_guojia;
    }

    public String getClEnName() {
        return cl_english_name;
    }

    public String getClFax() {
        return cl_fax;
    }

    public String getClHomepage() {
        return cl_homepage;
    }

    public String getClImportClient() {
        return cl_import_client;
    }

    public String getClIndustry() {
        return cl_hangye;
    }

    public String getClJob() {
        return cl_job;
    }

    public String getClNational() {
        return cl_National;
    }

    public String getClPostCode() {
        return cl_post_code;
    }

    public String getClStatutory() {
        return cl_Statutory;
    }

    public String getClStatutoryName() {
        return cl_Statutory_name;
    }

    public String getClStatutoryPositions() {
        return cl_Statutory_Positions;
    }

    public String getClStatutoryTel() {
        return cl_Statutory_tel;
    }

    public String getClType() {
        return cl_type;
    }

    public String getClZone() {
        return cl_diqu;
    }

    /**
     * Setters store the argument as given, with no trimming or format check; a birthday or
     * postcode in any format is kept verbatim.
     */
    public void setClAddress(String cl_address) {
        this.cl_address = cl_address;
    }

    public void setClArea(String cl_area) {
        this.cl_area = cl_area;
    }

    public void setClBirthDay(String cl_Birthday) {
        this.cl_Birthday = cl_Birthday;
    }

    public void setClCardNo(String cl_cardno) {
        this.cl_cardno = cl_cardno;
    }

    public void setClClientId(String cl_client_id) {
        this.cl_client_id = cl_client_id;
    }

    public void setClClientName(String cl_client_name) {
        this.cl_client_name = cl_client_name;
    }

    public void setClClientNameSx(String cl_client_nameSx) {
        this.cl_client_nameSx = cl_client_nameSx;
    }

    /**
     * Writes cl_guojia, so a country set here is read back only through getClCountry.
     */
    public void setClCountry(String cl_guojia) {
        this.cl_guojia = cl_guojia;
    }

    public void setClEnName(String cl_english_name) {
        this.cl_english_name = cl_english_name;
    }

    public void setClFax(String cl_fax) {
        this.cl_fax = cl_fax;
    }

    public void setClHomepage(String cl_homepage) {
        this.cl_homepage = cl_homepage;
    }

    public void setClImportClient(String cl_import_client) {
        this.cl_import_client = cl_import_client;
    }

    public void setClIndustry(String cl_hangye) {
        this.cl_hangye = cl_hangye;
    }

    public void setClJob(String cl_job) {
        this.cl_job = cl_job;
    }

    public void setClNational(String cl_National) {
        this.cl_National = cl_National;
    }

    public void setClPostCode(String cl_post_code) {
        this.cl_post_code = cl_post_code;
    }

    public void setClStatutory(String cl_Statutory) {
        this.cl_Statutory = cl_Statutory;
    }

    public void setClStatutoryName(String cl_Statutory_name) {
        this.cl_Statutory_name = cl_Statutory_name;
    }

    public void setClStatutoryPositions(String cl_Statutory_Positions) {
        this.cl_Statutory_Positions = cl_Statutory_Positions;
    }

    public void setClStatutoryTel(String cl_Statutory_tel) {
        this.cl_Statutory_tel = cl_Statutory_tel;
    }

    public void setClType(String cl_type) {
        this.cl_type = cl_type;
    }

    public void setClZone(String cl_diqu) {
        this.cl_diqu = cl_diqu;
    }
}
