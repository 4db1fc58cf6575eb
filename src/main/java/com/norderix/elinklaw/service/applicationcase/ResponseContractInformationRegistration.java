/*
 * Models a response whose payload is one contract-registration record, built as a ResponseObject
 * subclass. The record carries contract strings plus nested payment details: a list of Doc
 * attachments, a single HourPay holding its own LawerList entries, and lists of NormlPay and
 * RiskPay rows. Every class is Serializable. Doc also implements Android's Parcelable, writing and
 * reading its four strings in one fixed order. The nested types are static, so each can be created
 * and passed around without an outer instance.
 */
package com.norderix.elinklaw.service.applicationcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.norderix.elinklaw.bean.response.ResponseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the record field to ResponseObject. Java serialization of the record reaches every
 * nested type it references, and each of those nested classes declares Serializable.
 */
public class ResponseContractInformationRegistration extends ResponseObject
		implements Serializable {

	/**
	 * The single payload. It is null until setRecord is called, and getRecord returns the stored
	 * reference itself, not a copy.
	 */
	private ContractInformationRegistration record;

	public ContractInformationRegistration getRecord() {
		return record;
	}

	public void setRecord(ContractInformationRegistration record) {
		this.record = record;
	}

	// ---------实体类---------------------------------------------------

	public final static class ContractInformationRegistration implements
			Serializable {
		/**
		 * Every scalar contract value here, including amounts, dates, rates and hours, is held as
		 * a string and is neither parsed nor validated by this class.
		 */
		private String ca_IsTarget;
		private String ca_Target;
		private String ca_TargetProrate;
		private String ca_case_id;
		private String ca_case_name;
		private String ca_category;
		private String ca_category_name;
		private String ca_charge_limitation;
		private String ca_client_id;
		private String ca_client_name;
		private String ca_contractCost;
		private String ca_currency;
		private String ca_currencyValue;
		private String ca_currency_description;
		private String ca_end_date;
		private String ca_exchangeRate;
		private String ca_freeHour;
		/**
		 * ca_pay_ishour, ca_pay_isnormal and ca_pay_isrisk are strings, not booleans. Nothing here
		 * checks them against whether hourpay_list, normalpay_list or riskpay_list actually hold
		 * data.
		 */
		private String ca_pay_ishour;
		private String ca_pay_isnormal;
		private String ca_pay_isrisk;
		private String ca_start_date;
		private String ca_who_pay_the_piper;
		/**
		 * The payer appears as two strings, one of them suffixed _id, and this class does nothing
		 * to keep the two consistent.
		 */
		private String ca_who_pay_the_piper_id;
		/**
		 * The list fields may be null when unset. Their getters hand out the stored List itself,
		 * so a caller that modifies a returned list modifies this record.
		 */
		private List<Doc> doc_list;
		/**
		 * Holds a single HourPay object rather than a List. The per-lawyer entries sit one level
		 * down, in HourPay.lawyer_list.
		 */
		private HourPay hourpay_list;
		private List<NormlPay> normalpay_list;// 普通支付
		private List<RiskPay> riskpay_list;


		public String getCa_IsTarget() {
			return ca_IsTarget;
		}

		public String getCa_Target() {
			return ca_Target;
		}

		public String getCa_TargetProrate() {
			return ca_TargetProrate;
		}

		public String getCa_case_id() {
			return ca_case_id;
		}

		public String getCa_case_name() {
			return ca_case_name;
		}

		public String getCa_category() {
			return ca_category;
		}

		public String getCa_category_name() {
			return ca_category_name;
		}

		public String getCa_charge_limitation() {
			return ca_charge_limitation;
		}

		public String getCa_client_id() {
			return ca_client_id;
		}

		public String getCa_client_name() {
			return ca_client_name;
		}

		public String getCa_contractCost() {
			return ca_contractCost;
		}

		public String getCa_currency() {
			return ca_currency;
		}

		public String getCa_currencyValue() {
			return ca_currencyValue;
		}

		public String getCa_currency_description() {
			return ca_currency_description;
		}

		public String getCa_end_date() {
			return ca_end_date;
		}

		public String getCa_exchangeRate() {
			return ca_exchangeRate;
		}

		public String getCa_freeHour() {
			return ca_freeHour;
		}

		public String getCa_pay_ishour() {
			return ca_pay_ishour;
		}

		public String getCa_pay_isnormal() {
			return ca_pay_isnormal;
		}

		public String getCa_pay_isrisk() {
			return ca_pay_isrisk;
		}

		public String getCa_start_date() {
			return ca_start_date;
		}

		public String getCa_who_pay_the_piper() {
			return ca_who_pay_the_piper;
		}

		public String getCa_who_pay_the_piper_id() {
			return ca_who_pay_the_piper_id;
		}

		public List<Doc> getDoc_list() {
			return doc_list;
		}

		public HourPay getHourpay_list() {
			return hourpay_list;
		}

		/**
		 * getNormalpay_list and getNormlpay_list both return the same normalpay_list field, so the
		 * two names are aliases for one value.
		 */
		public List<NormlPay> getNormalpay_list() {
			return normalpay_list;
		}

		public List<NormlPay> getNormlpay_list() {
			return normalpay_list;
		}

		public List<RiskPay> getRiskpay_list() {
			return riskpay_list;
		}

		public void setCa_IsTarget(String ca_IsTarget) {
			this.ca_IsTarget = ca_IsTarget;
		}

		public void setCa_Target(String ca_Target) {
			this.ca_Target = ca_Target;
		}

		public void setCa_TargetProrate(String ca_TargetProrate) {
			this.ca_TargetProrate = ca_TargetProrate;
		}

		public void setCa_case_id(String ca_case_id) {
			this.ca_case_id = ca_case_id;
		}

		public void setCa_case_name(String ca_case_name) {
			this.ca_case_name = ca_case_name;
		}

		public void setCa_category(String ca_category) {
			this.ca_category = ca_category;
		}

		public void setCa_category_name(String ca_category_name) {
			this.ca_category_name = ca_category_name;
		}

		public void setCa_charge_limitation(String ca_charge_limitation) {
			this.ca_charge_limitation = ca_charge_limitation;
		}

		public void setCa_client_id(String ca_client_id) {
			this.ca_client_id = ca_client_id;
		}

		public void setCa_client_name(String ca_client_name) {
			this.ca_client_name = ca_client_name;
		}

		public void setCa_contractCost(String ca_contractCost) {
			this.ca_contractCost = ca_contractCost;
		}

		public void setCa_currency(String ca_currency) {
			this.ca_currency = ca_currency;
		}

		public void setCa_currencyValue(String ca_currencyValue) {
			this.ca_currencyValue = ca_currencyValue;
		}

		public void setCa_currency_description(String ca_currency_description) {
			this.ca_currency_description = ca_currency_description;
		}

		public void setCa_end_date(String ca_end_date) {
			this.ca_end_date = ca_end_date;
		}

		public void setCa_exchangeRate(String ca_exchangeRate) {
			this.ca_exchangeRate = ca_exchangeRate;
		}

		public void setCa_freeHour(String ca_freeHour) {
			this.ca_freeHour = ca_freeHour;
		}

		public void setCa_pay_ishour(String ca_pay_ishour) {
			this.ca_pay_ishour = ca_pay_ishour;
		}

		public void setCa_pay_isnormal(String ca_pay_isnormal) {
			this.ca_pay_isnormal = ca_pay_isnormal;
		}

		public void setCa_pay_isrisk(String ca_pay_isrisk) {
			this.ca_pay_isrisk = ca_pay_isrisk;
		}

		public void setCa_start_date(String ca_start_date) {
			this.ca_start_date = ca_start_date;
		}

		public void setCa_who_pay_the_piper(String ca_who_pay_the_piper) {
			this.ca_who_pay_the_piper = ca_who_pay_the_piper;
		}

		public void setCa_who_pay_the_piper_id(String ca_who_pay_the_piper_id) {
			this.ca_who_pay_the_piper_id = ca_who_pay_the_piper_id;
		}

		public void setDoc_list(List<Doc> doc_list) {
			this.doc_list = doc_list;
		}

		public void setHourpay_list(HourPay hourpay_list) {
			this.hourpay_list = hourpay_list;
		}

		/**
		 * setNormalpay_list and setNormlpay_list both write the one normalpay_list field, so
		 * whichever runs last wins. For example, setNormalpay_list(a) followed by
		 * setNormlpay_list(b) leaves b.
		 */
		public void setNormalpay_list(List<NormlPay> normalpay_list) {
			this.normalpay_list = normalpay_list;
		}

		public void setNormlpay_list(List<NormlPay> normlpay_list) {
			this.normalpay_list = normlpay_list;
		}

		public void setRiskpay_list(List<RiskPay> riskpay_list) {
			this.riskpay_list = riskpay_list;
		}

	}

	// --------doc_list

	public final static class Doc implements Serializable, Parcelable {

		/**
		 * Four strings that are both Java-serialized and parcelled. Any new field must be added to
		 * writeToParcel and to the Doc(Parcel) constructor, or it is lost when a Doc crosses a
		 * Parcel.
		 */
		private String do_doc_id;
		private String do_title;
		private String do_url;
		private String do_file_type;

		public String getDo_doc_id() {
			return do_doc_id;
		}

		public String getDo_file_type() {
			return do_file_type;
		}

		public String getDo_title() {
			return do_title;
		}

		public String getDo_url() {
			return do_url;
		}

		public void setDo_doc_id(String do_doc_id) {
			this.do_doc_id = do_doc_id;
		}

		public void setDo_file_type(String do_file_type) {
			this.do_file_type = do_file_type;
		}

		public void setDo_title(String do_title) {
			this.do_title = do_title;
		}

		public void setDo_url(String do_url) {
			this.do_url = do_url;
		}

		/** parcelable */

		@Override
		public int describeContents() {
			// Returns 0 because the parcel holds only strings and no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order is doc id, title, url, then file type. The Doc(Parcel) constructor
			// reads in exactly this order, and reordering only one side would put values into the
			// wrong fields.
			dest.writeString(do_doc_id);
			dest.writeString(do_title);
			dest.writeString(do_url);
			dest.writeString(do_file_type);

		}

		/**
		 * Android finds this public static CREATOR field by name to rebuild Doc objects.
		 * createFromParcel delegates to the Doc(Parcel) constructor, and newArray only allocates a
		 * null-filled array; for example, size 3 gives three null slots.
		 */
		public static final Parcelable.Creator<Doc> CREATOR = new Parcelable.Creator<Doc>() {

			@Override
			public Doc createFromParcel(Parcel source) {
				return new Doc(source);
			}

			@Override
			public Doc[] newArray(int size) {
				return new Doc[size];
			}

		};

		/**
		 * Reads the fields in the same sequence writeToParcel wrote them. Strings written as null
		 * come back as null, so nulls survive the round trip.
		 */
		public Doc(Parcel source) {
			do_doc_id = source.readString();
			do_title = source.readString();
			do_url = source.readString();
			do_file_type = source.readString();
		}

		/**
		 * Needed because declaring Doc(Parcel) removes the implicit default constructor. This one
		 * builds an empty Doc to be filled through setters, with all four fields starting null.
		 */
		public Doc() {

		}

	}

	// --------hourpay_list 小时支付

	public final static class HourPay implements Serializable {
		/**
		 * Hourly-payment settings held as strings. ca_pay_detail3 is paired with
		 * ca_pay_detail3_id, the same pattern as detail1 in NormlPay and detail2 in RiskPay.
		 */
		private String ca_limit_fee;
		private String ca_limit_time;
		private String ca_pay_Period;
		private String ca_pay_detail3;
		private String ca_pay_detail3_id;

		/**
		 * Holds LawerList entries, each a lawyer id, name and charge ratio. The ratios are
		 * strings, and nothing here checks them against any total.
		 */
		private List<LawerList> lawyer_list;

		public String getCa_limit_fee() {
			return ca_limit_fee;
		}

		public String getCa_limit_time() {
			return ca_limit_time;
		}

		public String getCa_pay_Period() {
			return ca_pay_Period;
		}

		public String getCa_pay_detail3() {
			return ca_pay_detail3;
		}

		public String getCa_pay_detail3_id() {
			return ca_pay_detail3_id;
		}

		public List<LawerList> getLawyer_list() {
			return lawyer_list;
		}

		public void setCa_limit_fee(String ca_limit_fee) {
			this.ca_limit_fee = ca_limit_fee;
		}

		public void setCa_limit_time(String ca_limit_time) {
			this.ca_limit_time = ca_limit_time;
		}

		public void setCa_pay_Period(String ca_pay_Period) {
			this.ca_pay_Period = ca_pay_Period;
		}

		public void setCa_pay_detail3(String ca_pay_detail3) {
			this.ca_pay_detail3 = ca_pay_detail3;
		}

		public void setCa_pay_detail3_id(String ca_pay_detail3_id) {
			this.ca_pay_detail3_id = ca_pay_detail3_id;
		}

		public void setLawyer_list(List<LawerList> lawyer_list) {
			this.lawyer_list = lawyer_list;
		}

	}

	// --------normalpay_list 普通支付

	public final static class NormlPay implements Serializable {
		/**
		 * One normal-payment row. Its de_-prefixed fields share their base names, such as
		 * cpr_line, cpr_memo, cpr_pay_amount, cpr_pay_date and cpr_use_bill, with the fields of
		 * ResponseChargeMode. It adds de_cpr_has_invoice, a string rather than a boolean.
		 */
		private String ca_pay_detail1;
		private String ca_pay_detail1_id;
		private String de_cpr_has_invoice;
		private String de_cpr_line;
		private String de_cpr_memo;
		private String de_cpr_pay_amount;
		private String de_cpr_pay_date;
		private String de_cpr_use_bill;

		public String getCa_pay_detail1() {
			return ca_pay_detail1;
		}

		public String getCa_pay_detail1_id() {
			return ca_pay_detail1_id;
		}

		public String getDe_cpr_has_invoice() {
			return de_cpr_has_invoice;
		}

		public String getDe_cpr_line() {
			return de_cpr_line;
		}

		public String getDe_cpr_memo() {
			return de_cpr_memo;
		}

		public String getDe_cpr_pay_amount() {
			return de_cpr_pay_amount;
		}

		public String getDe_cpr_pay_date() {
			return de_cpr_pay_date;
		}

		public String getDe_cpr_use_bill() {
			return de_cpr_use_bill;
		}

		public void setCa_pay_detail1(String ca_pay_detail1) {
			this.ca_pay_detail1 = ca_pay_detail1;
		}

		public void setCa_pay_detail1_id(String ca_pay_detail1_id) {
			this.ca_pay_detail1_id = ca_pay_detail1_id;
		}

		public void setDe_cpr_has_invoice(String de_cpr_has_invoice) {
			this.de_cpr_has_invoice = de_cpr_has_invoice;
		}

		public void setDe_cpr_line(String de_cpr_line) {
			this.de_cpr_line = de_cpr_line;
		}

		public void setDe_cpr_memo(String de_cpr_memo) {
			this.de_cpr_memo = de_cpr_memo;
		}

		public void setDe_cpr_pay_amount(String de_cpr_pay_amount) {
			this.de_cpr_pay_amount = de_cpr_pay_amount;
		}

		public void setDe_cpr_pay_date(String de_cpr_pay_date) {
			this.de_cpr_pay_date = de_cpr_pay_date;
		}

		public void setDe_cpr_use_bill(String de_cpr_use_bill) {
			this.de_cpr_use_bill = de_cpr_use_bill;
		}

	}

	// --------riskpay_list 风险支付

	public final static class RiskPay implements Serializable {
		/**
		 * One risk-payment row with fx_-prefixed charge fields. fx_cpr_case_amount and
		 * fx_cpr_pay_amount are separate strings, and nothing here relates one to the other.
		 * fx_cpr_is_finish is a string flag, not a boolean.
		 */
		private String ca_lawyer_id;
		private String ca_pay_detail2;
		private String ca_pay_detail2_id;
		private String fx_cpr_case_amount;
		private String fx_cpr_is_finish;
		private String fx_cpr_line;
		private String fx_cpr_memo;
		private String fx_cpr_pay_amount;
		private String fx_cpr_use_bill;

		public String getCa_lawyer_id() {
			return ca_lawyer_id;
		}

		public String getCa_pay_detail2() {
			return ca_pay_detail2;
		}

		public String getCa_pay_detail2_id() {
			return ca_pay_detail2_id;
		}

		public String getFx_cpr_case_amount() {
			return fx_cpr_case_amount;
		}

		public String getFx_cpr_is_finish() {
			return fx_cpr_is_finish;
		}

		public String getFx_cpr_line() {
			return fx_cpr_line;
		}

		public String getFx_cpr_memo() {
			return fx_cpr_memo;
		}

		public String getFx_cpr_pay_amount() {
			return fx_cpr_pay_amount;
		}

		public String getFx_cpr_use_bill() {
			return fx_cpr_use_bill;
		}

		public void setCa_lawyer_id(String ca_lawyer_id) {
			this.ca_lawyer_id = ca_lawyer_id;
		}

		public void setCa_pay_detail2(String ca_pay_detail2) {
			this.ca_pay_detail2 = ca_pay_detail2;
		}

		public void setCa_pay_detail2_id(String ca_pay_detail2_id) {
			this.ca_pay_detail2_id = ca_pay_detail2_id;
		}

		public void setFx_cpr_case_amount(String fx_cpr_case_amount) {
			this.fx_cpr_case_amount = fx_cpr_case_amount;
		}

		public void setFx_cpr_is_finish(String fx_cpr_is_finish) {
			this.fx_cpr_is_finish = fx_cpr_is_finish;
		}

		public void setFx_cpr_line(String fx_cpr_line) {
			this.fx_cpr_line = fx_cpr_line;
		}

		public void setFx_cpr_memo(String fx_cpr_memo) {
			this.fx_cpr_memo = fx_cpr_memo;
		}

		public void setFx_cpr_pay_amount(String fx_cpr_pay_amount) {
			this.fx_cpr_pay_amount = fx_cpr_pay_amount;
		}

		public void setFx_cpr_use_bill(String fx_cpr_use_bill) {
			this.fx_cpr_use_bill = fx_cpr_use_bill;
		}

	}

	// -----hourpay_list 律师

	public final static class LawerList implements Serializable {
		/**
		 * Element type of HourPay.lawyer_list. Despite the List in its name, each instance
		 * describes one lawyer through an id, a name and a charge ratio, all kept as strings.
		 */
		private String ca_charge_ratio;
		private String ca_lawyer_id;
		private String ca_lawyer_name;

		public String getCa_charge_ratio() {
			return ca_charge_ratio;
		}

		public String getCa_lawyer_id() {
			return ca_lawyer_id;
		}

		public String getCa_lawyer_name() {
			return ca_lawyer_name;
		}

		public void setCa_charge_ratio(String ca_charge_ratio) {
			this.ca_charge_ratio = ca_charge_ratio;
		}

		public void setCa_lawyer_id(String ca_lawyer_id) {
			this.ca_lawyer_id = ca_lawyer_id;
		}

		public void setCa_lawyer_name(String ca_lawyer_name) {
			this.ca_lawyer_name = ca_lawyer_name;
		}

	}

}
