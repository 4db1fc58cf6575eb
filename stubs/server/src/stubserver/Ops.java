// Stand-in for the firm's server (stubs/server): the table of its requestKeys.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The table from requestKey to (kind, action). Each kind names the field that holds a record's id;
 * the aliases are other names the app uses for the same id (they are kept equal on the record).
 */
final class Ops {

    enum Act {
        SAVE, LIST, DETAIL, DELETE, DELETE_MATCH, STATUS,
        LOGIN, SMS, SESSION, FUNC, CODES, MODULES, HOMEPAGE, COUNTS, PERSONS, DOCS, PROFILE,
        PROFILE_SAVE, PASSWORD, LAWRULE_BASE, CALC, ANNUAL, DOC_RENAME, DOC_MOVE,
        AUDITS, CONFLICT_QUERY, CONFLICT_SEND, STATEMENT, PROCESS_VIEW, PROCESS_UNREAD, PROCESS_FILES,
        ATTACH_TRANSMIT, RECEIVE_INFO, CONTRACT, PAY_DELETE, RESUME, PAPER_APPLY, PDF_CONVERT, CASE_MEMBERS, SPECIALTY_SAVE, ALLOC, LINES_SAVE, LINES_DELETE, RELATED_CONTRACT,
        CLIENT_CONTACTS, CASE_FUNCTIONS
    }

    /** field/value: STATUS sets field to value ("=name": the request's field name, else "A"); DELETE_MATCH deletes records whose field equals value (and that meet the requestKey's rules). */
    record Op(String kind, Act act, String field, String value) { }

    /**
     * A rule of one requestKey: when the request's field has the value ("field=value"; "" = always),
     * the "then" parts apply. In a list query they are conditions on the records ("field=value",
     * "field!=value"; "sort=field" orders the list, "sort=-field" in descending order) and the request's field is no filter itself;
     * in a save or status change they are values set on the record. A value "@name" is the
     * request's field name, "$user" the caller's employee id, "$key" the caller's user key, "$name" the caller's name, "$now" the time.
     */
    record Rule(String when, String[] then) { }

    static final Map<String, String> ID = new HashMap<>();
    /** kind -> the fields of a new record that name its creator's id, its creator's name and its date */
    static final Map<String, String[]> CREATOR = new HashMap<>();
    static final Map<String, String[]> ALIASES = new HashMap<>();
    /** kind -> the prefix of its fields "_case_id" and "_line" (LINES_SAVE, LINES_DELETE: records by line within a case) */
    static final Map<String, String> LINES = Map.of("caseclientrel", "ccri", "caselink", "cslr");
    /** date ranges whose record field is named otherwise (Store.matches): the receipts' application date, the papers' (their _s is the end) and the documents' creation dates */
    static final Map<String, String> RANGES = Map.of("iv_app_date_b", "iv_create_date_b", "iv_app_date_e", "iv_create_date_e",
            "paperdate_b", "do_create_date_b", "paperdate_s", "do_create_date_e", "do_create_begin", "do_create_date_b", "do_create_end", "do_create_date_e");
    /** other list query fields whose record field is named otherwise (Store.matches): the papers' search by name, case, client and applicant */
    static final Map<String, String> FIELDS = Map.of("papername", "do_title", "paper_case_name", "do_case_name", "paper_case_id", "do_case_id",
            "paper_client_name", "do_client_name", "paper_creator", "do_creator");
    /** list query fields that name a field of the record's case, taken from the case (Store.query): the payments' office, department and case category, the work logs' and papers' lead lawyer (employee id) and case category, the hearings' case name and client */
    static final Map<String, String> CASE = Map.of("pay_area_id", "ca_area_id", "pay_dept_id", "ca_dept_id", "pay_case_category", "ca_category",
            "wl_case_manager", "ca_manager", "wl_case_category", "ca_category", "paper_case_manager", "ca_manager", "paper_case_category", "ca_category",
            "cac_case_name", "ca_case_name", "cac_client_id", "cl_client_id", "cac_client_name", "cl_client_name");
    private static final Map<String, Op> TABLE = new HashMap<>();
    private static final Map<String, List<Rule>> RULES = new HashMap<>();

    private static void kind(String kind, String idField, String... aliases) {
        ID.put(kind, idField);
        ALIASES.put(kind, aliases);
    }

    private static void op(String kind, Act act, String... keys) {
        for (String k : keys) TABLE.put(k.toLowerCase(Locale.ROOT), new Op(kind, act, null, null));
    }

    private static void status(String kind, String field, String value, String... keys) {
        for (String k : keys) TABLE.put(k.toLowerCase(Locale.ROOT), new Op(kind, Act.STATUS, field, value));
    }

    private static void rule(String key, String when, String... then) {
        RULES.computeIfAbsent(key.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(new Rule(when, then));
    }

    static List<Rule> rules(String requestKey) {
        return requestKey == null ? List.of() : RULES.getOrDefault(requestKey.toLowerCase(Locale.ROOT), List.of());
    }

    static Op find(String requestKey) {
        return requestKey == null ? null : TABLE.get(requestKey.toLowerCase(Locale.ROOT));
    }

    static {
        kind("case", "ca_case_id", "caseID");
        kind("client", "cl_client_id", "clientID");
        kind("linker", "clr_id", "linkerID");
        kind("relation", "ccri_id");
        kind("visit", "cvr_id");
        kind("caselink", "cclr_id");
        kind("caseclientrel", "ccr_id");
        kind("caselawyer", "cld_id");
        // a case has one allocation, kept under the case's id
        kind("alloc", "ca_case_id");
        kind("contract", "ch_contract_id", "contractID");
        kind("pay", "cp_pay_id", "payID", "cpr_line");
        kind("conflict", "ca_case_id", "caseID");
        kind("schedule", "sc_schedule_id");
        kind("worklog", "wl_log_id", "worklogID");
        kind("court", "cac_id");
        kind("leave", "hrvaa_id");
        kind("feecharge", "ch_charge_id", "chargeId");
        kind("receive", "pay_id", "payId");
        // an application is known by its index; iv_id is its receipt's number, given when it is billed
        kind("invoice", "iv_index");
        kind("bill", "cb_bill_id");
        kind("folder", "dc_doc_class", "pdc_doc_class", "classID");
        kind("doc", "do_doc_id", "pd_doc_id", "pdc_doc_id", "docID");
        kind("paper", "do_doc_id", "paperID", "papered");
        kind("notification", "un_id");
        kind("news", "blt_bulletin_id", "paperID");
        kind("notice", "blt_bulletin_id", "paperID");
        kind("cooperation", "rdi_id");
        kind("reply", "rdr_id");
        kind("process", "ywcp_id", "ywcpID");
        kind("cpreply", "cpr_id", "cprID");
        kind("template", "cptc_id");
        kind("lawrule", "Gid");
        kind("lawrulehistory", "lrh_id");
        kind("hotword", "lhs_id");
        kind("searchhistory", "lsh_id");
        kind("collection", "ec_id");
        kind("education", "eed_id", "upi_id");
        kind("workexp", "erd_id", "upi_id");
        kind("projectexp", "epe_id", "upi_id", "gc_id");
        kind("specialty", "esp_id");
        kind("feedback", "fb_id");
        kind("channel", "uc_id");
        kind("buglog", "bl_id");
        kind("banner", "lb_id");
        kind("warn", "audit_id");
        kind("audit", "audit_id");
        kind("notifytype", "nt_id");
        kind("datasearch", "datas_id");
        kind("file", "fileID");
        // the versions of the app the firm offers, the newest first
        kind("version", "version");

        CREATOR.put("case", new String[]{"ca_manager", "ca_manager_name", "ca_create_date"});
        CREATOR.put("client", new String[]{null, null, "cl_create_date"});
        CREATOR.put("schedule", new String[]{"sc_creator", "sc_creator_name", null});
        CREATOR.put("worklog", new String[]{"wl_empl_id", "wl_empl_name", "wl_create_date"});
        CREATOR.put("leave", new String[]{"hrvaa_empl_id", null, null});
        CREATOR.put("feecharge", new String[]{null, "ch_empl_name", null});
        // a hearing entered is on its maker's court dates (besides those of the cases they lead or take part in)
        CREATOR.put("court", new String[]{"cac_creator", null, null});
        CREATOR.put("invoice", new String[]{null, "iv_creator", "iv_create_date"});
        CREATOR.put("folder", new String[]{"dc_creator", null, "dc_create_date"});
        CREATOR.put("paper", new String[]{"do_creator", "do_creator_name", "do_create_date"});
        CREATOR.put("cooperation", new String[]{"rdi_creator", "rdi_creator_name", "rdi_create_date"});
        CREATOR.put("reply", new String[]{"rdr_creator", "rdr_creator_name", "rdr_create_date"});
        // the regulations read and the searches made are the reader's own
        CREATOR.put("lawrulehistory", new String[]{"lrh_empl_id", null, "lrh_create_date"});
        CREATOR.put("searchhistory", new String[]{"lsh_empl_id", null, null});
        // a favourite is the keeper's own (ec_empl_id)
        CREATOR.put("collection", new String[]{"ec_empl_id", null, "ec_create_date"});
        CREATOR.put("process", new String[]{"ywcp_creator", null, "ywcp_create_date"});
        CREATOR.put("cpreply", new String[]{"cpr_creator", "cpr_creator_name", "cpr_create_date"});
        // a profile's education, work and projects are the employee's own
        CREATOR.put("education", new String[]{"eed_empl_id", null, null});
        CREATOR.put("workexp", new String[]{"erd_empl_id", null, null});
        CREATOR.put("projectexp", new String[]{"epe_empl_id", null, null});

        op(null, Act.LOGIN, "login");
        op(null, Act.SMS, "sendsmsverification");
        op(null, Act.SESSION, "receivesession");
        op(null, Act.FUNC, "checkfunc");
        op(null, Act.CODES, "generalcode");
        op(null, Act.MODULES, "mainuicustommodule", "custommainlist", "customaddlist", "custommylist");
        op(null, Act.HOMEPAGE, "getHomePage");
        op(null, Act.COUNTS, "attationcnt");
        op(null, Act.PERSONS, "CaseEmplRefQuery", "casefilecheckorlist", "vacationcheckorlist", "scheduleempllist",
                "GetContractLawyerList", "newdeptcontactlist", "deptcontactlist", "addressDeptListQuery",
                "addressUserListQuery", "addressUserInfoQuery");
        op(null, Act.PROFILE, "userbasicinfo");
        op(null, Act.PROFILE_SAVE, "userbasicinfomodify", "userphotomodify");
        op(null, Act.PASSWORD, "userpasswordmodify");
        op(null, Act.LAWRULE_BASE, "LawruleInterfacesLst");
        op(null, Act.STATEMENT, "lawyerstatement");
        op(null, Act.CALC, "lawyerfeeamount", "lawyerfeecode", "loaninterestamount", "industrialinjuryfeeamount",
                "trafficinjuryfeeamount", "raisingfeeamount");
        op("buglog", Act.SAVE, "createmobilebuglog");
        op("feedback", Act.SAVE, "feedback");
        op("channel", Act.SAVE, "adduserchannel");

        op("banner", Act.LIST, "lawfirmsbanner");
        op("datasearch", Act.LIST, "datasearchgeturl");
        op("process", Act.PROCESS_UNREAD, "caseprocessreplynoreadlist");
        op("warn", Act.LIST, "customwarnlist");
        op("audit", Act.LIST, "customauditlist");

        op("notification", Act.LIST, "pushNotificationList");
        status("notification", "un_status", "=un_status", "pushnotificationread");
        op("notification", Act.DELETE, "deletepushnotification");
        op("notifytype", Act.LIST, "notificationtypelist");
        // a category's list (type, the app's numbering 1-16) holds the notifications of that category only
        for (int t = 1; t <= 16; t++) rule("pushNotificationList", "type=" + t, "un_type_id=" + t);
        TABLE.put("deletenotificationbytype", new Op("notification", Act.DELETE_MATCH, "un_type_id", "=un_type_id"));
        // a notification is its addressee's own (un_empl_id): each person lists and deletes their own
        rule("pushNotificationList", "", "un_empl_id=$user");
        rule("deletenotificationbytype", "", "un_empl_id=$user");

        op("case", Act.LIST, "casequery", "casegetApproveList", "caseConflictPreflight");
        // the interest conflict search: case_type "1" asks for the formal cases, "0" for those in progress
        rule("caseConflictPreflight", "case_type=1", "ca_format_status=A");
        rule("caseConflictPreflight", "case_type=0", "ca_format_status!=A");
        // case management: ca_status "A" asks for the formal cases, ca_is_all "0" for the caller's own
        rule("casequery", "ca_status=A", "ca_format_status=A");
        rule("casequery", "ca_is_all=0"); // the cases the caller leads or takes part in (StubServer)
        // my applications: ca_is_check "0" those not yet sent for the conflict check, "1" those sent
        rule("casequery", "ca_is_check=0", "ca_conflict_status=N");
        rule("casequery", "ca_is_check=1", "ca_conflict_status!=N");
        rule("casegetApproveList", "ca_status=0", "ca_approve_status=N");
        rule("casegetApproveList", "ca_status=1", "ca_approve_status!=N");
        op("case", Act.SAVE, "createCaseInfo");
        // my applications (casequery ca_creator, the user key) are those the caller applied for
        rule("createCaseInfo", "", "ca_approve_status=N", "ca_format_status=1", "ca_conflict_status=N", "ca_status_color=#F7931E", "ca_creator=$key");
        op("case", Act.DETAIL, "casegetbasic", "casegetApproveDetail");
        op(null, Act.CASE_FUNCTIONS, "GetCustomerFunction");
        op("case", Act.CONFLICT_SEND, "SendCaseConfilict");
        op("case", Act.DETAIL, "caseformatdetail", "CaseReasonQuery");
        op(null, Act.AUDITS, "caseauditlist");

        // cases into formal ones: the list by ca_format_status, the client picker, the change
        op("case", Act.LIST, "caseformatlist");
        // the app's "0" is the cases waiting (ca_format_status 1), its "1" all those turned formal, whatever their status since
        rule("caseformatlist", "ca_format_status=0", "ca_format_status=1");
        rule("caseformatlist", "ca_format_status=1", "ca_format_status!=1");
        op("client", Act.LIST, "caseformatclientquery");
        status("case", "ca_format_status", "A", "caseformat");
        rule("caseformat", "", "ca_status_name=正式案件", "ca_status_color=#16A085", "cl_client_id=@clientID", "ca_client_id=@clientID");

        // case progress: the segments of a case, their replies, templates, members and attachments
        op("process", Act.PROCESS_VIEW, "caseprocessview");
        op("process", Act.DETAIL, "caseprocessdetail");
        op("process", Act.SAVE, "caseprocessregister");
        rule("caseprocessregister", "", "ca_case_id=@caseID", "ywcp_modify_date=$now");
        op("cpreply", Act.LIST, "caseprocessitemreplylist");
        op("cpreply", Act.SAVE, "caseprocessreply");
        rule("caseprocessreply", "", "cpr_ywcp_id=@ywcpID", "cpr_isread=0", "cpr_canset=1");
        // a reply read is read by the caller alone (cpr_read_list, StubServer)
        status("cpreply", "cpr_isread", "1", "caseprocessreplyread");
        op("cpreply", Act.DELETE, "caseprocessreplydelete");
        op("template", Act.LIST, "caseprocesstemplatelist");
        rule("caseprocesstemplatelist", "cptc_type=personal", "cptc_creator=$user");
        rule("caseprocesstemplatelist", "cptc_type=universal", "cptc_is_public=1");
        rule("caseprocesstemplatelist", "cptc_type=inner", "cptc_is_often=1");
        op("template", Act.DETAIL, "caseprocesstemplatedetail");
        op(null, Act.PERSONS, "caseprocessgroupmember");
        op(null, Act.PROCESS_FILES, "caseprocessattachlist");
        op(null, Act.ATTACH_TRANSMIT, "caseprocessattachtransmit");
        // a case's contract (the one naming the case) with its fees, for the application and for the formal case's detail
        op("contract", Act.CONTRACT, "casegetcontractinfo_new", "caseGetContractInfo");
        op("contract", Act.SAVE, "createCaseHeTongInfo");
        // the app sends the codes of the expense bearer (CACHP) and of the exchange-rate agreement (EXRATE) under the fields that the reply names them in
        rule("createCaseHeTongInfo", "", "ca_who_pay_the_piper_id=@ca_who_pay_the_piper", "ca_exchangeRate_id=@ca_exchangeRate");
        // the limit of the case expenses is sent as ca_limit_fee and read as ca_charge_limitation
        rule("createCaseHeTongInfo", "", "ca_charge_limitation=@ca_limit_fee");
        op("doc", Act.LIST, "casehetongDocList");
        op("caselink", Act.LIST, "caseLinkRefQuery");
        // a case's client contacts, by line number within the case
        rule("caseLinkRefQuery", "", "cslr_case_id=@caseID", "sort=cslr_line");
        op("caselink", Act.LINES_SAVE, "createCaseLinkRef");
        op("caselink", Act.LINES_DELETE, "CaseLinkRefdelete");
        op("caseclientrel", Act.LIST, "CaseClientRelationInfoQuery");
        // a case's parties to check for conflicts, by line number within the case
        rule("CaseClientRelationInfoQuery", "", "ccri_case_id=@caseID", "sort=ccri_line");
        op("caseclientrel", Act.LINES_SAVE, "createCaseClientRelationInfo");
        op("caseclientrel", Act.LINES_DELETE, "CaseClientRelationDelete");
        op("caselawyer", Act.LIST, "CaseLawerRefQuery");
        rule("CaseLawerRefQuery", "", "ca_case_id=@caseID");
        op("caselawyer", Act.CASE_MEMBERS, "createCaseLawerRef");
        op("alloc", Act.ALLOC, "caseGetLawyerAllocinfo");
        op("alloc", Act.SAVE, "createAllocInfo");
        op("pay", Act.SAVE, "createNormalPay", "createHourPay", "createRiskyPay");
        // the fee types of a contract: "1" normal, "2" risk, "3" hourly
        rule("createNormalPay", "", "cpr_pay_style=1");
        rule("createRiskyPay", "", "cpr_pay_style=2");
        rule("createHourPay", "", "cpr_pay_style=3");
        op("pay", Act.PAY_DELETE, "CasePayDelete");

        // conflict requests by ca_conflict_status: "1" waiting for retrieval, "2" retrieved, "3" sent for
        // approval, "4" returned, "5" approved; "0" = all
        op("conflict", Act.LIST, "casegetconflictlist");
        rule("casegetconflictlist", "ca_conflict_status=0");
        op("conflict", Act.DETAIL, "casegetconflictdetail");
        op(null, Act.CONFLICT_QUERY, "caseconflictquery");
        op(null, Act.PERSONS, "caseapprovepartnerlist");
        rule("caseapprovepartnerlist", "", "gc_category=合伙人");
        status("conflict", "ca_checkor", "=checkor", "casesendcheck");
        rule("casesendcheck", "", "ca_conflict_status=3", "ca_conflict_status_desc=待审核");
        // the retrieval's result is kept ("2", retrieved) until it is sent to a partner (casesendcheck)
        status("conflict", "ca_conflict_status", "2", "caseconflict");
        status("conflict", "ca_conflict_status", "4", "caseconflictback");
        // a return carries no result of its own; it keeps the retrieval's
        rule("caseconflict", "", "ca_conflict_result=@conflict_result", "ca_conflict_memo=@conflict_memo", "csd_list=@record_list");
        for (String k : new String[]{"caseconflict", "caseconflictback"}) rule(k, "", "ca_operator=$name", "ca_oprate_date=$now");
        rule("caseconflict", "", "ca_conflict_status_desc=已检索");
        rule("caseconflictback", "", "ca_conflict_status_desc=已退回");
        status("conflict", "ca_conflict_letter", "A", "letterconflict");

        op("client", Act.LIST, "clientquery");
        op("client", Act.DETAIL, "clientgetDetail");
        op("client", Act.SAVE, "clientregister");
        // the app sends the codes of the type, industry, area (office), country and importance as cl_type, cl_hangye, cl_area, cl_guojia and cl_import_client,
        // and the principal's fax as cl_fax (read back as cl_Statutory_fax)
        rule("clientregister", "", "cl_type_id=@cl_type", "cl_industry_id=@cl_hangye", "cl_area_id=@cl_area", "cl_guojia_id=@cl_guojia",
                "cl_import_client_id=@cl_import_client", "cl_Statutory_fax=@cl_fax");
        op("linker", Act.LIST, "clientgetDetailLinker");
        op("linker", Act.CLIENT_CONTACTS, "clientcontactlist");
        op("linker", Act.SAVE, "clientlinkerregister");
        op("relation", Act.LIST, "clientgetDetailRelation");
        op("relation", Act.SAVE, "clientRelationregister");
        // the edit form sends the address as ccri_addr, the list reads it as ccri_address
        rule("clientRelationregister", "", "ccri_address=@ccri_addr");
        op("visit", Act.LIST, "clientgetDetailVisit");
        // a customer's contacts, related parties and visits
        rule("clientgetDetailLinker", "", "clr_client_id=@clientID");
        rule("clientgetDetailRelation", "", "ccri_client_id=@clientID");
        rule("clientgetDetailVisit", "", "cl_client_id=@clientID");

        op(null, Act.DOCS, "docList");
        // the order picked (do_order): 1 newest first, 2 oldest first, 3 names Z to A, 4 names A to Z
        rule("docList", "do_order=1", "sort=-do_create_date");
        rule("docList", "do_order=2", "sort=do_create_date");
        rule("docList", "do_order=3", "sort=-do_title");
        rule("docList", "do_order=4", "sort=do_title");
        op("folder", Act.SAVE, "createFolder");
        // a folder the caller makes is the caller's to edit
        rule("createFolder", "", "docRight=true");
        op(null, Act.DOC_RENAME, "renamePrivateDoc");
        op(null, Act.DOC_MOVE, "movePrivateDoc");
        op("doc|folder", Act.DELETE, "deletePrivateMultiDoc");

        op("paper", Act.PAPER_APPLY, "addpaperapprove");
        op("file", Act.PDF_CONVERT, "paperconvertPDF");
        op("paper", Act.LIST, "MypapergetList", "casefilelist");
        // review lists: status "0" waiting, "1" done; previewType "1"/"case" by case, "my" the caller's own
        rule("MypapergetList", "status=0", "do_status=W");
        rule("MypapergetList", "status=1", "do_status!=W");
        rule("MypapergetList", "previewType=1", "sort=do_case_id");
        rule("MypapergetList", "previewType=case", "sort=do_case_id");
        // the review lists (by time "0", by case) hold the papers sent to the caller for review (do_checkor, the auditor picked)
        for (String v : new String[]{"0", "1", "case"}) rule("MypapergetList", "previewType=" + v, "do_checkor=$user");
        rule("MypapergetList", "previewType=my", "do_creator=$user");
        // the 已审核 tab's panel: paper_check_status "A" 审核通过, "R" 审核退回
        rule("MypapergetList", "paper_check_status=A", "do_status=A");
        rule("MypapergetList", "paper_check_status=R", "do_status=R");
        // a case's other files (casefilelist, caseID): its papers, answered as a record of three groups (StubServer)
        rule("casefilelist", "", "do_case_id=@caseID");
        op("file", Act.LIST, "uploadedpaperlist");
        op("paper", Act.DETAIL, "papergetDetail");
        op("paper", Act.DELETE, "paperdelete");
        status("paper", "do_status", "=do_status", "paperapprove");
        rule("paperapprove", "type=1", "do_status=A", "do_status_name=已审核");
        rule("paperapprove", "type=2", "do_status=R", "do_status_name=已退回");
        // a review names its reviewer and date, as the application's audit information shows them
        rule("paperapprove", "", "approveMemo=@approveMemo", "do_approver=$name", "do_documentCheckor=$name", "do_documentCheckDate=$now");

        op("schedule", Act.LIST, "myScheduleLst", "currentAddScheduleLst");
        // the calendar's day lists its items by their start
        rule("myScheduleLst", "", "sort=sc_start_date");
        // the items colleagues have added for the caller
        rule("currentAddScheduleLst", "", "sc_creator!=$key");
        op("schedule", Act.SAVE, "addSchedule");
        // the screens tell the creator by the user key; the creator's own item needs no confirmation (one naming colleagues waits for theirs, StubServer)
        rule("addSchedule", "", "sc_creator=$key", "sc_status=A");
        op("schedule", Act.DETAIL, "scheduleview");
        op("schedule", Act.DELETE, "deleteschedule");
        status("schedule", "sc_status", "=sc_status", "scheduleconfirm");
        status("schedule", "sc_isConvert", "1", "updatescheduleconvert");

        op("worklog", Act.LIST, "workLoggetList", "workLoggetCheckList");
        op("worklog", Act.DETAIL, "workLoggetDetail");
        op("worklog", Act.SAVE, "workLogregister");
        op("worklog", Act.DELETE, "worklogdeleteRecord");
        status("worklog", "wl_status", "=wl_status", "workLogCheck");
        // a new log waits for review; a review keeps the reviewer's name, hours and comment; the lists read
        // the review status (N, A, B) as wl_state, the detail as wl_status
        rule("workLogregister", "", "wl_status=N", "wl_state=N");
        // the logs by the time they were on (时间, previewType "", as the logs to review 按时间) or made (新建时间, create), the newest first
        rule("workLoggetList", "previewType=", "sort=-wl_start_date");
        rule("workLoggetList", "previewType=create", "sort=-wl_create_date");
        rule("workLoggetCheckList", "previewType=", "sort=-wl_start_date");
        rule("workLogCheck", "", "wl_check_hours=@wl_check_hours", "wl_bill_hours=@wl_bill_hours", "wl_check_info=@wl_check_info", "wl_state=@wl_status", "wl_checkor_name=$name");

        op("court", Act.LIST, "casecourtlist");
        op("court", Act.DETAIL, "casecourtdetail");
        op("court", Act.SAVE, "courtregister");
        op("court", Act.DELETE, "casecourtdelete");
        // the 时间 tab (cac_preview_type "timeline") lists the hearings by their day and time
        rule("casecourtlist", "cac_preview_type=timeline", "sort=cac_starttime");
        // and a case's card (caseline) its hearings so
        rule("casecourtlist", "cac_preview_type=caseline", "sort=cac_starttime");

        op("leave", Act.LIST, "myvacationapplylist");
        op("leave", Act.DETAIL, "myvacationapplydetail");
        op("leave", Act.ANNUAL, "annualleaveusedinfo");
        op("leave", Act.SAVE, "addvacationapply");
        op("leave", Act.DELETE, "vacationapplydelete");
        rule("addvacationapply", "", "hrvaa_status=A");
        // my leave and my reimbursements list the caller's own
        rule("myvacationapplylist", "", "hrvaa_empl_id=$user");
        // a leave with no annual-leave days typed takes none (the list hides "0.0")
        rule("addvacationapply", "hrvaa_vacation_day=", "hrvaa_vacation_day=0.0");

        op("feecharge", Act.LIST, "myfeechargelist");
        op("feecharge", Act.DETAIL, "myfeechargeinfo");
        op("feecharge", Act.SAVE, "addfeecharge");
        op("feecharge", Act.DELETE, "myfeechargedelete");
        rule("addfeecharge", "", "ch_status=N");
        rule("myfeechargelist", "", "ch_empl_name=$name");

        op("receive", Act.LIST, "myreceivelist", "receivenocase");
        op("receive", Act.RECEIVE_INFO, "receivenocaseinfo");
        status("receive", "pay_status", "A", "myreceiveoper", "receivenocaseoper");
        // a payment with no case is listed apart; put on a case it waits for the lawyer's confirmation
        rule("myreceivelist", "", "pay_case_id!=");
        rule("receivenocase", "", "pay_case_id=");
        rule("receivenocaseoper", "", "pay_status=S", "pay_case_id=@pay_case_id", "pay_iv_id=@pay_iv_id");
        // the lawyer's 确定已收款 leaves the payment waiting for the fees' allocation (Y 待分配, the 待分配收款 tab)
        rule("myreceiveoper", "pay_state=check", "pay_status=Y");
        rule("myreceiveoper", "pay_state=back", "pay_status=N");

        op("invoice", Act.LIST, "myinvoicelist");
        // an application names the bills and the contract's fee terms of its case
        op("bill", Act.LIST, "getrelatedbill");
        rule("getrelatedbill", "", "cb_case_id=@iv_case_id");
        op("pay", Act.RELATED_CONTRACT, "getrelatedcontract");
        op("invoice", Act.SAVE, "addinvoice");
        // the finance desk bills an application: it waits for the payment then
        status("invoice", "iv_app_status", "B", "invoiceregister");
        // it keeps the receipt numbers typed (iv_id) and the date picked (iv_date), and the receipt is issued (iv_status 0, 已开具, as the seed's billed one)
        rule("invoiceregister", "", "iv_id=@iv_id", "iv_date=@iv_date", "iv_status=0");
        op("invoice", Act.DETAIL, "invoicedetail");
        status("invoice", "iv_app_status", "C", "invoicereceive");
        status("invoice", "iv_app_status", "X", "invoiceinvalid");
        status("invoice", "iv_app_status", "D", "invoiceback");
        // an application only saved (iv_oprate_type "1", 保存) is not submitted (N); saved and submitted ("2", 保存并提交) it waits to be billed (A)
        rule("addinvoice", "iv_oprate_type=1", "iv_app_status=N");
        rule("addinvoice", "iv_oprate_type=2", "iv_app_status=A");
        // the list's two tabs: "1" all waiting to be billed (A, D, N), "2" all billed (B, C, X)
        rule("myinvoicelist", "iv_app_status=1", "iv_app_status!=B", "iv_app_status!=C", "iv_app_status!=X");
        rule("myinvoicelist", "iv_app_status=2", "iv_app_status!=A", "iv_app_status!=D", "iv_app_status!=N");
        // 我的收据申请: the caller's own applications (iv_creator, the applicant's name)
        rule("myinvoicelist", "", "iv_creator=$name");

        op("cooperation", Act.LIST, "cooperationlist");
        op("cooperation", Act.DETAIL, "cooperationdetail");
        op("cooperation", Act.SAVE, "cooperationedit");
        status("cooperation", "rdi_last_action", "=action_type", "cooperationaction");
        // the board's 我点赞的, 我关注的 and 我收藏的: the posts the caller praised, follows and kept
        for (String a : new String[]{"zan", "care", "collect"}) rule("cooperationlist", "rdi_request_area=" + a, "rdi_is_" + a + "=1");
        // 我发布的: the caller's own posts (我评论的, the posts the caller commented on, is filtered in StubServer)
        rule("cooperationlist", "rdi_request_area=my", "rdi_creator=$key");
        // a deleted post is no longer listed
        rule("cooperationlist", "", "rdi_last_action!=delete");
        // the board's 排序类型: by deadline, publication, followers or praises, the greatest first
        for (String[] o : new String[][]{{"deadline", "rdi_deadline"}, {"create", "rdi_create_date"}, {"care", "rdi_care_cnt"}, {"zan", "rdi_zan_cnt"}}) {
            rule("cooperationlist", "rdi_order=" + o[0] + "_desc", "sort=-" + o[1]);
        }
        op("reply", Act.LIST, "cooperationreplylist");
        op("reply", Act.SAVE, "cooperationreplyedit");
        status("reply", "rdr_last_action", "=action_type", "cooperationreplyaction");
        // a comment read is read by the caller alone (rdr_read_list, StubServer)
        status("reply", "rdr_is_read", "1", "cooperationreplyread");
        // a comment made private, public again, or deleted (a deleted one is no longer listed)
        rule("cooperationreplyaction", "action_type=shield", "rdr_is_public=0");
        rule("cooperationreplyaction", "action_type=public", "rdr_is_public=1");
        rule("cooperationreplylist", "", "rdr_last_action!=delete");
        // 最新评论 (sortType desc) and 最早评论 (asc)
        rule("cooperationreplylist", "sortType=desc", "sort=-rdr_create_date");
        rule("cooperationreplylist", "sortType=asc", "sort=rdr_create_date");
        op(null, Act.RESUME, "cooperationresume");
        // the app knows the author of a post or a comment by the user key
        rule("cooperationedit", "", "rdi_creator=$key");
        // a post's state (rdi_type, group RDI_TYPE): a new one is not yet taken up (N); the app reports one past its deadline (B)
        rule("cooperationedit", "", "rdi_type=N");
        rule("cooperationaction", "action_type=expired", "rdi_type=B");
        rule("cooperationreplyedit", "", "rdr_creator=$key");

        op("lawrule", Act.LIST, "Lawrulerecommendlst", "Lawruleranklst");
        op("lawrulehistory", Act.SAVE, "lawrulehistoryadd");
        op("lawrulehistory", Act.LIST, "Lawrulehistorylst");
        // a visit is listed under the regulation's own names
        rule("lawrulehistoryadd", "", "Gid=@lr_prov_id", "Title=@lr_prov_title", "Lib=@lr_prov_lib",
                "IssueDate=@lr_prov_issuedate", "UpdateTime=@lr_prov_updatedate");
        rule("lawrulehistoryadd", "lr_prov_id=", "SearchKey=@lr_search_key", "SearchDate=@lr_search_date");
        op("hotword", Act.LIST, "lawrulehotsearchlst");
        op("searchhistory", Act.LIST, "Lawrulesearchhistorylst");
        rule("Lawrulehistorylst", "", "lrh_empl_id=$user");
        rule("Lawrulesearchhistorylst", "", "lsh_empl_id=$user");

        op("news", Act.LIST, "newsgetList");
        op("news", Act.DETAIL, "newsgetDetail");
        op("notice", Act.LIST, "noticegetList");
        op("notice", Act.DETAIL, "noticegetDetail");

        op("collection", Act.LIST, "collectionCenter");
        // each tab of the favourites centre lists the caller's favourites of its type
        rule("collectionCenter", "", "collect_type=@collect_type", "ec_empl_id=$user");
        op("collection", Act.SAVE, "addCollection");
        // a favourite taken back: the caller's of the record the app names (collect_key_id)
        TABLE.put("deletecollection", new Op("collection", Act.DELETE_MATCH, "collect_key_id", "=collect_key_id"));
        rule("deleteCollection", "", "ec_empl_id=$user");

        op("education", Act.LIST, "usereducationlist");
        // education and work by their start, the latest first
        rule("usereducationlist", "", "eed_empl_id=$user", "sort=-eed_start_date");
        rule("userworkexperiencelist", "", "erd_empl_id=$user", "sort=-erd_start_date");
        rule("userprojectexperiencelist", "", "epe_empl_id=$user");
        op("education", Act.SAVE, "usereducationmodify");
        op("workexp", Act.LIST, "userworkexperiencelist");
        op("workexp", Act.SAVE, "userworkexperiencemodify");
        op("projectexp", Act.LIST, "userprojectexperiencelist");
        op("projectexp", Act.SAVE, "userprojectexperiencemodify");
        // the list shows a project by its text under gc_name
        rule("userprojectexperiencemodify", "", "gc_name=@epe_detail");
        op("specialty", Act.LIST, "userspecialtylist");
        op("specialty", Act.SPECIALTY_SAVE, "userspecialtymodify");
        op("education|workexp|projectexp", Act.DELETE, "userpartinfodelete");
    }

    static int size() {
        return TABLE.size();
    }

    private Ops() { }
}
