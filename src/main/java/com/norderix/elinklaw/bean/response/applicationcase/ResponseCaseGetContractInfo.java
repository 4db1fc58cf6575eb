/*
 * Models the contract information for one case: flat case, client, currency, date, fee-limit and
 * target fields, plus nested documents and three payment schedules. The item and its nested types
 * only hold data: getters return, and setters store, the given values and list references as they
 * are, with no conversion or validation. Every value, including amounts, rates, dates and flags,
 * is a String, so callers parse it themselves and must handle null or malformed text. Each nested
 * type is a non-static inner class, so building one with new needs an instance of the type that
 * encloses it.
 */
package com.norderix.elinklaw.bean.response.applicationcase;

import com.norderix.elinklaw.bean.response.ResponseCommon;

import java.util.List;

public class ResponseCaseGetContractInfo extends ResponseCommon<ResponseCaseGetContractInfo.ResponseCaseGetContractInfoItem> {
	/**
	 * Item type for ResponseCommon; as a non-static inner class, constructing it directly needs an
	 * enclosing ResponseCaseGetContractInfo.
	 */
	public class ResponseCaseGetContractInfoItem {
		/**
		 * Case and category are each stored as an identifier beside a display name, set
		 * independently of each other.
		 */
		private String ca_case_id;
        private String ca_case_name;
        private String ca_category;
        private String ca_category_name;
        
        /**
         * Read and written through getCaChargeLimination and setCaChargeLimination, which use that
         * spelling.
         */
        private String ca_charge_limitation;
        /**
         * Client id and name sit side by side and have separate setters, so nothing here keeps the
         * pair consistent.
         */
        private String ca_client_id;
        private String ca_client_name;
        
        /**
         * Currency, its description and value, and the exchange rate are kept as unparsed text;
         * any conversion between them is done by callers.
         */
        private String ca_currency;
        private String ca_currency_description;
        private String ca_currencyValue;
        /**
         * End date text; nothing here checks it against ca_start_date, so an end before the start
         * is stored as given.
         */
        private String ca_end_date;
        private String ca_exchangeRate;
        private String ca_freeHour;
        private String ca_IsTarget;
        /**
         * Contract-level fee and time limits; HourPayList declares its own ca_limit_fee and
         * ca_limit_time, which are separate fields and do not follow these.
         */
        private String ca_limit_fee;
        
        private String ca_limit_time;
        /**
         * Three strings named for the hour, normal and risk payments; setting one does not touch
         * hourpay_list, normalpay_list or riskpay_list, so keeping them in step is up to whoever
         * fills the object.
         */
        private String ca_pay_ishour;
        private String ca_pay_isnormal;
        private String ca_pay_isrisk;
        /**
         * HourPayList also declares a ca_pay_Period; the two fields are distinct and hold separate
         * values.
         */
        private String ca_pay_Period;
        private String ca_start_date;
        private String ca_Target;
        private String ca_TargetProrate;
        
        private String ca_who_pay_the_piper;
        private String ca_who_pay_the_piper_id;
        /**
         * Written through setContractCost, whose name lacks the Ca prefix that getCaContractCost
         * has.
         */
        private String ca_contractCost;
        /**
         * Null until setDocList is called, since the field has no initializer.
         */
        private List<DocList> doc_list;
        /**
         * A single HourPayList object, not a List, unlike normalpay_list and riskpay_list; it in
         * turn holds the lawyer list.
         */
        private HourPayList hourpay_list;
        
        /**
         * Both stay null when never set and may also be empty lists, so code iterating them checks
         * for null first.
         */
        private List<NormalPayList> normalpay_list;
        private List<RiskPayList> riskpay_list;

		public String getCaCaseId() {
			return ca_case_id;
		}
		public String getCaCaseName() {
			return ca_case_name;
		}
		public String getCaCategory() {
			return ca_category;
		}
		public String getCaCategoryName() {
			return ca_category_name;
		}
		public String getCaChargeLimination() {
			return ca_charge_limitation;
		}
		public String getCaClientId() {
			return ca_client_id;
		}
		public String getCaClientName() {
			return ca_client_name;
		}
		public String getCaContractCost() {
			return ca_contractCost;
		}
		public String getCaCurrency() {
			return ca_currency;
		}
		public String getCaCurrencyDescription() {
			return ca_currency_description;
		}
		public String getCaCurrencyValue() {
			return ca_currencyValue;
		}
		public String getCaEndDate() {
			return ca_end_date;
		}
		public String getCaExchagneRate() {
			return ca_exchangeRate;
		}
		public String getCaFreeHour() {
			return ca_freeHour;
		}
		public String getCaIsTarget() {
			return ca_IsTarget;
		}
		public String getCaLimitFee() {
			return ca_limit_fee;
		}
		public String getCaLimitTime() {
			return ca_limit_time;
		}
		public String getCaPayIsHour() {
			return ca_pay_ishour;
		}
		public String getCaPayIsNormal() {
			return ca_pay_isnormal;
		}
		public String getCaPayIsRisk() {
			return ca_pay_isrisk;
		}
		public String getCaPayPeriod() {
			return ca_pay_Period;
		}
		public String getCaStartDate() {
			return ca_start_date;
		}
		public String getCaTarget() {
			return ca_Target;
		}
		public String getCaTargetProrate() {
			return ca_TargetProrate;
		}
		public String getCaWhoPayThePiper() {
			return ca_who_pay_the_piper;
		}
		public String getCaWhoPayThePiperId() {
			return ca_who_pay_the_piper_id;
		}
		
		/**
		 * Returns the stored list itself, so changes made through it show up in this item.
		 */
		public List<DocList> getDocList() {
			return doc_list;
		}
		
		public HourPayList getHourPayList() {
			return hourpay_list;
		}
		
		public List<NormalPayList> getNormalPayList() {
			return normalpay_list;
		}
		
		public List<RiskPayList> getRiskPayList() {
			return riskpay_list;
		}
		
		public void setCaCaseId(String id) {
			ca_case_id = id;
		}
		
		public void setCaCaseName(String name) {
			ca_case_name = name;
		}
		
		public void setCaCategory(String category) {
			ca_category = category;
		}
		
		public void setCaCategoryName(String name) {
			ca_category_name = name;
		}
		
		public void setCaChargeLimination(String charge) {
			ca_charge_limitation = charge;
		}
		
		public void setCaClientId(String id) {
			ca_client_id = id;
		}
		
		public void setCaClientName(String name) {
			ca_client_name = name;
		}
		
		public void setCaCurrency(String currency) {
			ca_currency = currency;
		}
		
		public void setCaCurrencyDescription(String des) {
			ca_currency_description = des;
		}
		
		public void setCaCurrencyValue(String value) {
			ca_currencyValue = value;
		}
		
		public void setCaEndDate(String end) {
			ca_end_date = end;
		}
		
		public void setCaExchangeRate(String rate) {
			ca_exchangeRate = rate;
		}
		
		public void setCaFreeHour(String free) {
			ca_freeHour = free;
		}
		
		public void setCaIsTarget(String tar) {
			ca_IsTarget = tar;
		}
		
		public void setCaLimitFee(String limitfee) {
			ca_limit_fee = limitfee;
		}
		
		public void setCaLimitTime(String limittime) {
			ca_limit_time = limittime;
		}
		
		public void setCaPayIsHour(String payhour) {
			ca_pay_ishour = payhour;
		}
		
		public void setCaPayIsNormal(String paynormal) {
			ca_pay_isnormal = paynormal;
		}
		
		public void setCaPayIsRisk(String payrisk) {
			ca_pay_isrisk = payrisk;
		}
		
		public void setCaPayPeriod(String payperiod) {
			ca_pay_Period = payperiod;
		}
		
		public void setCaStartDate(String start) {
			ca_start_date = start;
		}
		
		public void setCaTarget(String target) {
			ca_Target = target;
		}
		
		public void setCaTargetProrate(String rate) {
			ca_TargetProrate = rate;
		}
		
		public void setCaWhoPayThePiper(String piper) {
			ca_who_pay_the_piper = piper;
		}
		
		public void setCaWhoPayThePiperId(String piper) {
			ca_who_pay_the_piper_id = piper;
		}
		
		public void setContractCost(String cost) {
			ca_contractCost = cost;
		}
		
		/**
		 * Keeps the caller's list reference rather than a copy, so later changes to that list are
		 * shared with this item.
		 */
		public void setDocList(List<DocList> docs) {
			doc_list = docs;
		}
		
		public void setHourPayList(HourPayList hourpay) {
			hourpay_list = hourpay;
		}
		
		public void setNormalPayList(List<NormalPayList> normal) {
			normalpay_list = normal;
		}
		
		public void setRiskPayList(List<RiskPayList> riskpay) {
			riskpay_list = riskpay;
		}
		
        /**
         * One attached document with id, file path and title as strings; as an inner class of the
         * item, a DocList needs an item instance to be created with new.
         */
        public class DocList {
        	private String do_doc_id;
        	private String do_file_path;
        	private String do_title;
        	
        	public String getDoDocId() {
        		return do_doc_id;
        	}
        	
        	public String getDoFilePath() {
        		return do_file_path;
        	}
        	
        	public String getDoTitle() {
        		return do_title;
        	}
        	
        	public void setDoDocId(String id) {
        		do_doc_id = id;
        	}
        	
        	public void setDoFilePath(String path) {
        		do_file_path = path;
        	}
        	
        	public void setDoTitle(String title) {
        		do_title = title;
        	}
        }
        
        /**
         * Hourly payment settings plus the lawyers they apply to. Its fee, time and period fields
         * share names with the item's own fields but are separate storage, so each value must be
         * set on the object where it is read.
         */
        public class HourPayList {
        	private String ca_limit_fee;
        	private String ca_limit_time;
        	/**
        	 * Detail text and its id, stored as a pair like the detail fields of RiskPayList and
        	 * NormalPayList.
        	 */
        	private String ca_pay_detail3;
        	private String ca_pay_detail3_id;
        	
        	private String ca_pay_Period;
            /**
             * Null until setLawyerList is called.
             */
            private List<LawyerList> lawyer_list;
            
            public String getCaLimitFee() {
            	return ca_limit_fee;
            }
            
            public String getCaLimitTime() {
            	return ca_limit_time;
            }
            
            public String getCaPayDetail3() {
            	return ca_pay_detail3;
            }
            
            public String getCaPayDetail3Id() {
            	return ca_pay_detail3_id;
            }
            
            public String getCaPayPeriod() {
            	return ca_pay_Period;
            }
            
            public List<LawyerList> getLawyerList() {
            	return lawyer_list;
            }
            
            public void setCaLimitFee(String fee) {
            	ca_limit_fee = fee;
            }
            
            public void setCaLimitTime(String time) {
            	ca_limit_time = time;
            }
            
            public void setCaPayDetail3(String pay3) {
            	ca_pay_detail3 = pay3;
            }
            
            public void setCaPayDetail3Id(String pay3) {
            	ca_pay_detail3_id = pay3;
            }
            
            public void setCaPayPeriod(String period) {
            	ca_pay_Period = period;
            }
            
            public void setLawyerList(List<LawyerList> lawer) {
            	lawyer_list = lawer;
            }
            
            /**
             * Nested two levels deep, so creating one with new needs an HourPayList instance,
             * which itself needs an item.
             */
            public class LawyerList {
            	/**
            	 * Exposed through getCaLawyerRatio and setCaLawyerRatio even though the field is
            	 * named ca_charge_ratio.
            	 */
            	private String ca_charge_ratio;
            	private String ca_lawyer_id;
            	private String ca_lawyer_name;
            	
            	public String getCaLawyerId() {
            		return ca_lawyer_id;
            	}
            	
            	public String getCaLawyerName() {
            		return ca_lawyer_name;
            	}
            	
            	public String getCaLawyerRatio() {
            		return ca_charge_ratio;
            	}
            	
            	public void setCaLawyerId(String id) {
            		ca_lawyer_id = id;
            	}
            	
            	public void setCaLawyerName(String name) {
            		ca_lawyer_name = name;
            	}
            	
            	public void setCaLawyerRatio(String ratio) {
            		ca_charge_ratio = ratio;
            	}
            }
        }
        
        /**
         * One risk payment row in which amounts, fx_cpr_is_finish, line and bill are all strings;
         * sorting lines as strings puts "10" before "2", so parse them before ordering by line.
         */
        public class RiskPayList {
        	private String ca_pay_detail2;
        	private String ca_pay_detail2_id;
        	/**
        	 * Case amount and pay amount are separate strings and no relation between them is
        	 * enforced here.
        	 */
        	private String fx_cpr_case_amount;
        	private String fx_cpr_is_finish;
        	
        	private String fx_cpr_line;
        	private String fx_cpr_memo;
        	private String fx_cpr_pay_amount;
        	private String fx_cpr_use_bill;
        	
        	public String getCaPayDetail2() {
        		return ca_pay_detail2;
        	}
        	
        	public String getCaPayDetail2Id() {
        		return ca_pay_detail2_id;
        	}
        	
        	public String getFxCprCaseAmount() {
        		return fx_cpr_case_amount;
        	}
        	
        	public String getFxCprIsFinish() {
        		return fx_cpr_is_finish;
        	}
        	
        	public String getFxCprLine() {
        		return fx_cpr_line;
        	}
        	
        	public String getFxCprMemo() {
        		return fx_cpr_memo;
        	}
        	
        	public String getFxCprPayAmount() {
        		return fx_cpr_pay_amount;
        	}
        	
        	public String getFxCprUseBill() {
        		return fx_cpr_use_bill;
        	}
        	
        	public void setCaPayDetail2(String pay2) {
        		ca_pay_detail2 = pay2;
        	}
        	
        	public void setCaPayDetail2Id(String pay2) {
        		ca_pay_detail2_id = pay2;
        	}
        	
        	public void setFxCprCaseAmount(String amount) {
        		fx_cpr_case_amount = amount;
        	}
        	
        	public void setFxCprIsFinish(String finish) {
        		fx_cpr_is_finish = finish;
        	}
        	
        	public void setFxCprLine(String line) {
        		fx_cpr_line = line;
        	}
        	
        	public void setFxCprMemo(String memo) {
        		fx_cpr_memo = memo;
        	}
        	
        	public void setFxCprPayAmount(String amount) {
        		fx_cpr_pay_amount = amount;
        	}
        	
        	public void setFxCprUseBill(String bill) {
        		fx_cpr_use_bill = bill;
        	}
        }

        /**
         * One normal payment row with detail, invoice, line, memo, amount, date and bill fields,
         * all strings.
         */
        public class NormalPayList {
        	private String ca_pay_detail1;
        	private String ca_pay_detail1_id;
        	private String de_cpr_has_invoice;
        	
        	private String de_cpr_line;
        	private String de_cpr_memo;
        	private String de_cpr_pay_amount;
        	/**
        	 * Pay date as unparsed text, so its format is whatever was stored.
        	 */
        	private String de_cpr_pay_date;
        	private String de_cpr_use_bill;
        	
        	/**
        	 * Reads ca_pay_detail1, which setCaPayDetail1 writes under the other spelling.
        	 */
        	public String getCaPayDetial1() {
        		return ca_pay_detail1;
        	}
        	
        	public String getCaPaydetail1Id() {
        		return ca_pay_detail1_id;
        	}
        	
        	public String getDeCprHasInvoice() {
        		return de_cpr_has_invoice;
        	}
        	
        	public String getDeCprLine() {
        		return de_cpr_line;
        	}
        	
        	/**
        	 * Reads de_cpr_memo, which setDeCprMemo writes.
        	 */
        	public String getDeCprMemeo() {
        		return de_cpr_memo;
        	}
        	
        	public String getDeCprPayAmount() {
        		return de_cpr_pay_amount;
        	}
        	
        	public String getDeCprPayDate() {
        		return de_cpr_pay_date;
        	}
        	
        	public String getDeCprUseBill() {
        		return de_cpr_use_bill;
        	}
        	
        	public void setCaPayDetail1(String pay) {
        		ca_pay_detail1 = pay;
        	}
        	
        	public void setCaPayDetail1Id(String payid) {
        		ca_pay_detail1_id = payid;
        	}
        	
        	public void setDeCprHasInvoice(String invoice) {
        		de_cpr_has_invoice = invoice;
        	}
        	
        	public void setDeCprLine(String line) {
        		de_cpr_line = line;
        	}
        	
        	public void setDeCprMemo(String memo) {
        		de_cpr_memo = memo;
        	}
        	
        	public void setDeCprPayAmount(String amount) {
        		de_cpr_pay_amount = amount;
        	}
        	
        	public void setDeCprPayDate(String date) {
        		de_cpr_pay_date = date;
        	}
        	
        	public void setDeCprUseBill(String bill) {
        		de_cpr_use_bill = bill;
        	}
        }
	}
}
