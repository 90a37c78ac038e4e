/*
 * Collects payment request fields as string key/value pairs through chained setters, and build()
 * checks them before use. Every setter writes one fixed key into the shared requestParams map and
 * returns this, so calls can be chained in any order. A later call with the same key replaces the
 * earlier value. build() only reads that map and throws InvalidParameterException at the first
 * field that fails. Callers then read the map itself through getRequestParams().
 */
package com.obsario.oneclick.merchantrequest;

import com.obsario.oneclick.config.PaymentTypeLists;
import com.obsario.oneclick.exception.InvalidParameterException;
import com.obsario.oneclick.otp.SmsWaiter;

import java.util.HashMap;
import java.util.Map;

public class ChargingRequest {
	
	/**
	 * Keys are the request parameter names, which do not always match the setter names; for
	 * example, setBuyerEmailId stores its value under buyer_email_address.
	 */
	private Map<String, String> requestParams;
	
	/**
	 * The map starts empty, so build() on a fresh instance fails at the merchant_id check, which
	 * is the first one it runs.
	 */
	public ChargingRequest() {
		requestParams = new HashMap<String, String>();
	}
	
	/**
	 * Generic entry for keys that have no dedicated setter, such as billing_name, min_sla,
	 * is_user_logged_in, address_count, sales_channel, timegmt and udf1 to udf5. build() still
	 * validates these keys when they are present. A null value stored here for one of the optional
	 * keys makes its length check in build() throw NullPointerException.
	 */
	public ChargingRequest putParams(String key, String value) {
		requestParams.put(key, value);
		return this;
	}
	
	public ChargingRequest setMerchantId(String merchant_id) {
		requestParams.put("merchant_id", merchant_id);
		return this;
	}
	
	public ChargingRequest setBuyerEmailId(String buyer_email_id) {
		requestParams.put("buyer_email_address", buyer_email_id);
		return this;
	}
	
	public ChargingRequest setMerchantTransactionId(String merchant_transaction_id) {
		requestParams.put("merchant_transaction_id", merchant_transaction_id);
		return this;
	}
	
	public ChargingRequest setPaymentMethod(String payment_method) {
		requestParams.put("payment_method", payment_method);
		return this;
	}
	
	
	/**
	 * build() checks this value only when payment_method is emi, and then it must be a positive
	 * whole number written in digits.
	 */
	public ChargingRequest setEmiMonths(String emi_months) {
		requestParams.put("emi_months", emi_months);
		return this;
	}
	
	public ChargingRequest setMerchantKeyId(String merchant_key_id) {
		requestParams.put("merchant_key_id", merchant_key_id);
		return this;
	}
	
	/**
	 * build() requires a bank name only when payment_method is in
	 * PaymentTypeLists.EMI_NET_PAYMENT_TYPES.
	 */
	public ChargingRequest setBankName(String bank_name) {
		requestParams.put("bank_name", bank_name);
		return this;
	}
	
	/**
	 * The amount is stored as its decimal text, so 1500 becomes "1500". A negative amount becomes
	 * "-1500", which build() rejects because the minus sign fails its digits-only pattern. A null
	 * argument throws here, before anything is stored.
	 */
	public ChargingRequest setTransactionAmount(Integer transaction_amount) {
		requestParams.put("transaction_amount", transaction_amount.toString());
		return this;
	}
	
	public ChargingRequest setHashMethod(String hash_method) {
		requestParams.put("hash_method", hash_method);
		return this;
	}
	
	/**
	 * build() requires this key: an absent or empty currency fails with CURRENCY NOT SET.
	 */
	public ChargingRequest setCurrency(String currency) {
		requestParams.put("currency", currency);
		return this;
	}
	
	public ChargingRequest setUiMode(String ui_mode) {
		requestParams.put("ui_mode", ui_mode);
		return this;
	}
	
	public ChargingRequest setTransactionType(String transaction_type) {
		requestParams.put("transaction_type", transaction_type);
		return this;
	}
	
	public ChargingRequest setCallbackUrl(String callback_url) {
		requestParams.put("callback_url", callback_url);
		return this;
	}
	
	public ChargingRequest setHash(String hash) {
		requestParams.put("hash", hash);
		return this;
	}
	
	public ChargingRequest setSource(String source) {
		requestParams.put("source", source);
		return this;
	}
	
	public ChargingRequest setShippingAddress(String shipping_address) {
		requestParams.put("shipping_address", shipping_address);
		return this;
	}
	
	public ChargingRequest setShippingState(String shipping_state) {
		requestParams.put("shipping_state", shipping_state);
		return this;
	}
	
	public ChargingRequest setShippingCity(String shipping_city) {
		requestParams.put("shipping_city", shipping_city);
		return this;
	}
	
	public ChargingRequest setShippingZip(String shipping_zip) {
		requestParams.put("shipping_zip", shipping_zip);
		return this;
	}
	
	public ChargingRequest setShippingCountry(String shipping_country) {
		requestParams.put("shipping_country", shipping_country);
		return this;
	}
	
	public ChargingRequest setBillingAddress(String billing_address) {
		requestParams.put("billing_address", billing_address);
		return this;
	}
	
	public ChargingRequest setBillingState(String billing_state) {
		requestParams.put("billing_state", billing_state);
		return this;
	}
	
	public ChargingRequest setBillingCity(String billing_city) {
		requestParams.put("billing_city", billing_city);
		return this;
	}
	
	public ChargingRequest setBillingZip(String billing_zip) {
		requestParams.put("billing_zip", billing_zip);
		return this;
	}
	
	public ChargingRequest setBillingCountry(String billing_country) {
		requestParams.put("billing_country", billing_country);
		return this;
	}
	
	public ChargingRequest setBuyerPhoneNo(String buyer_phone_no) {
		requestParams.put("buyer_phone_no", buyer_phone_no);
		return this;
	}
	
	public ChargingRequest setBuyerUniqueId(String buyer_unique_id) {
		requestParams.put("buyer_unique_id", buyer_unique_id);
		return this;
	}
	
	public ChargingRequest setItemTotal(String item_total) {
		requestParams.put("item_total", item_total);
		return this;
	}
	
	public ChargingRequest setItemVertical(String item_vertical) {
		requestParams.put("item_vertical", item_vertical);
		return this;
	}
	
	public ChargingRequest setProductInfo1(String product_info1) {
		requestParams.put("product_info1", product_info1);
		return this;
	}
	
	public ChargingRequest setProductInfo2(String product_info2) {
		requestParams.put("product_info2", product_info2);
		return this;
	}
	
	public ChargingRequest setProductInfo3(String product_info3) {
		requestParams.put("product_info3", product_info3);
		return this;
	}
	
	public Map<String, String> getRequestParams() {
		return requestParams;
	}
	
	/**
	 * Validates only and never changes the map. The checks run in a fixed order, and the first
	 * failure throws InvalidParameterException, so a request missing both merchant_id and currency
	 * reports only the merchant id. On success the method returns the fixed text "successfully
	 * validated", not an encoded request.
	 */
	public String build() {
		
		// Required fields all follow one pattern: an absent key and an empty or over-long value
		// throw the same message. Here merchant_id may hold at most 32 characters, so a
		// 33-character id fails.
		if(requestParams.containsKey("merchant_id")) {
			if((SmsWaiter.isEmpty(requestParams.get("merchant_id"))) 
					|| (requestParams.get("merchant_id").length() > 32))
				throw new InvalidParameterException("INVALID MERCHANT ID");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT ID");
		}
		
		if(requestParams.containsKey("buyer_email_address")) {
			if((SmsWaiter.isEmpty(requestParams.get("buyer_email_address"))) 
					|| (requestParams.get("buyer_email_address").length() > 100))
				throw new InvalidParameterException("INVALID BUYER EMAIL ADDRESS");
		} else {
			throw new InvalidParameterException("INVALID BUYER EMAIL ADDRESS");
		}
		
		if(requestParams.containsKey("merchant_transaction_id")) {
			if((SmsWaiter.isEmpty(requestParams.get("merchant_transaction_id"))) 
					|| (requestParams.get("merchant_transaction_id").length() > 100))
				throw new InvalidParameterException("INVALID MERCHANT TRANSACTION ID");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT TRANSACTION ID");
		}
		
		// The amount must be digits only, so "250" passes, while "250.00", "-5" and " 250" fail.
		if(requestParams.containsKey("transaction_amount")) {
			if((SmsWaiter.isEmpty(requestParams.get("transaction_amount"))) 
					|| !(requestParams.get("transaction_amount").matches("\\d+")))
				throw new InvalidParameterException("INVALID TRANSACTION AMOUNT");
		} else {
			throw new InvalidParameterException("INVALID TRANSACTION AMOUNT");
		}
		
		if(requestParams.containsKey("payment_method")) {
			if(SmsWaiter.isEmpty(requestParams.get("payment_method")))
				throw new InvalidParameterException("INVALID PAYMENT METHOD");
		} else {
			throw new InvalidParameterException("INVALID PAYMENT METHOD");
		}
		
		if(requestParams.containsKey("currency")) {
			if(SmsWaiter.isEmpty(requestParams.get("currency")))
				throw new InvalidParameterException("CURRENCY NOT SET");
		} else {
			throw new InvalidParameterException("CURRENCY NOT SET");
		}
		
		if(requestParams.containsKey("ui_mode")) {
			if(SmsWaiter.isEmpty(requestParams.get("ui_mode")))
				throw new InvalidParameterException("INVALID UI MODE");

		} else {
			throw new InvalidParameterException("INVALID UI MODE");
		}
		
		if(requestParams.containsKey("hash_method")) {
			if(SmsWaiter.isEmpty(requestParams.get("hash_method")))
				throw new InvalidParameterException("INVALID HASH METHOD, MD5 "
						+ "and SHA256 only (must be in uppercase)");

		} else {
			throw new InvalidParameterException("INVALID HASH METHOD, MD5 "
					+ "and SHA256 only (must be in uppercase)");
		}
		
		// merchant_key_id is limited to 20 characters, which is tighter than the 100 allowed for
		// the email address and the transaction id.
		if(requestParams.containsKey("merchant_key_id")) {
			if((SmsWaiter.isEmpty(requestParams.get("merchant_key_id"))) 
					|| (requestParams.get("merchant_key_id").length() > 20))
				throw new InvalidParameterException("INVALID MERCHANT KEY ID");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT KEY ID");
		}
		
		if(requestParams.containsKey("transaction_type")) {
			if((SmsWaiter.isEmpty(requestParams.get("transaction_type"))))
				throw new InvalidParameterException("INVALID MERCHANT TRANSACTION TYPE");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT TRANSACTION TYPE");
		}
		
		// This is a conditional requirement: when the payment method is in EMI_NET_PAYMENT_TYPES,
		// a non-empty bank_name must also be set.
		if(PaymentTypeLists.EMI_NET_PAYMENT_TYPES.contains(requestParams.get("payment_method"))) {
			if(SmsWaiter.isEmpty(requestParams.get("bank_name")))
				throw new InvalidParameterException("BANK NAME NOT SET");
		}
		
		// The payment method is matched ignoring case, so "EMI" also triggers this check. The
		// conditions short-circuit left to right, so "abc" fails the digits pattern before
		// parseInt runs, and "0" passes the pattern but fails the positive test. A digit string
		// too large for an int makes parseInt throw NumberFormatException instead.
		if(("emi").equalsIgnoreCase(requestParams.get("payment_method"))) {
			if((SmsWaiter.isEmpty(requestParams.get("emi_months"))) 
					|| !(requestParams.get("emi_months").matches("\\d+"))
					|| Integer.parseInt(requestParams.get("emi_months")) <= 0)
				throw new InvalidParameterException("INVALID EMI MONTHS");
		}
		
		// From here on every field is optional. An absent key is skipped, and a present one is
		// checked only for length or format, so an empty string passes the length-only checks.
		if(requestParams.containsKey("buyer_phone_no")) {
			if(requestParams.get("buyer_phone_no").length() > 50)
				throw new InvalidParameterException("INVALID BUYER_PHONE_NO");
		}
		
		if(requestParams.containsKey("buyer_unique_id")) {
			if(requestParams.get("buyer_unique_id").length() > 100)
				throw new InvalidParameterException("INVALID BUYER_UNIQUE_ID");
		}
		
		if(requestParams.containsKey("shipping_address")) {
			if(requestParams.get("shipping_address").length() > 100)
				throw new InvalidParameterException("INVALID SHIPPING ADDRESS");
		}
		
		if(requestParams.containsKey("shipping_city")) {
			if(requestParams.get("shipping_city").length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_CITY");
		}
		
		if(requestParams.containsKey("shipping_state")) {
			if(requestParams.get("shipping_state").length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_STATE");
		}
		
		if(requestParams.containsKey("shipping_zip")) {
			if(requestParams.get("shipping_zip").length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_ZIP");
		}
		
		if(requestParams.containsKey("shipping_country")) {
			if(requestParams.get("shipping_country").length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_COUNTRY");
		}
		
		if(requestParams.containsKey("source")) {
			if(requestParams.get("source").length() > 20)
				throw new InvalidParameterException("INVALID SOURCE");
		}
		
		// callback_url may be up to 256 characters, the longest limit among the optional fields.
		if(requestParams.containsKey("callback_url")) {
			if(requestParams.get("callback_url").length() > 256)
				throw new InvalidParameterException("INVALID CALLBACK_URL");
		}
		
		if(requestParams.containsKey("billing_name")) {
			if(requestParams.get("billing_name").length() > 255)
				throw new InvalidParameterException("INVALID BILLING_NAME");
		}
		
		if(requestParams.containsKey("billing_address")) {
			if(requestParams.get("billing_address").length() > 100)
				throw new InvalidParameterException("INVALID BILLING_ADDRESS");
		}
		
		if(requestParams.containsKey("billing_city")) {
			if(requestParams.get("billing_city").length() > 50)
				throw new InvalidParameterException("INVALID BILLING_CITY");
		}
		
		if(requestParams.containsKey("billing_state")) {
			if(requestParams.get("billing_state").length() > 50)
				throw new InvalidParameterException("INVALID BILLING_STATE");
		}
		
		if(requestParams.containsKey("billing_zip")) {
			if(requestParams.get("billing_zip").length() > 50)
				throw new InvalidParameterException("INVALID BILLING_ZIP");
		}
		
		if(requestParams.containsKey("billing_country")) {
			if(requestParams.get("billing_country").length() > 50)
				throw new InvalidParameterException("INVALID BILLING_COUNTRY");
		}
		
		// min_sla must be at most 100 characters and digits only, so "30" passes and "30m" fails.
		if(requestParams.containsKey("min_sla")) {
			if(requestParams.get("min_sla").length() > 100
					|| !(requestParams.get("min_sla").matches("\\d+")))
				throw new InvalidParameterException("INVALID MIN_SLA");
		}
		
		// Accepts true or false in any letter case, so "TRUE" passes and "yes" fails.
		if(requestParams.containsKey("is_user_logged_in")) {
			if(!(requestParams.get("is_user_logged_in").equalsIgnoreCase("true")) 
					&& !(requestParams.get("is_user_logged_in").equalsIgnoreCase("false")))
				throw new InvalidParameterException("INVALID IS_USER_LOGGED_IN");
		}
		
		if(requestParams.containsKey("address_count")) {
			if(requestParams.get("address_count").length() > 100
					|| !(requestParams.get("address_count").matches("\\d+")))
				throw new InvalidParameterException("INVALID ADDRESS_COUNT");
		}
		
		if(requestParams.containsKey("sales_channel")) {
			if(requestParams.get("sales_channel").length() > 100)
				throw new InvalidParameterException("INVALID SALES_CHANNEL");
		}
		
		if(requestParams.containsKey("item_total")) {
			if(requestParams.get("item_total").length() > 100)
				throw new InvalidParameterException("INVALID ITEM_TOTAL");
		}
		
		if(requestParams.containsKey("item_vertical")) {
			if(requestParams.get("item_vertical").length() > 100)
				throw new InvalidParameterException("INVALID ITEM_VERTICAL");
		}
		
		// timegmt must be exactly 13 characters long. The content is not checked for digits, so
		// any 13-character text passes, while a 12-digit value fails.
		if(requestParams.containsKey("timegmt")) {
			if(requestParams.get("timegmt").length() != 13)
				throw new InvalidParameterException("INVALID TIMEGMT, allowed in milliseconds");
		}
		
		// udf1 to udf5 share the same 100-character limit, and they can only be set through
		// putParams.
		if(requestParams.containsKey("udf1")) {
			if(requestParams.get("udf1").length() > 100)
				throw new InvalidParameterException("INVALID UDF1");
		}
		
		if(requestParams.containsKey("udf2")) {
			if(requestParams.get("udf2").length() > 100)
				throw new InvalidParameterException("INVALID UDF2");
		}
		
		if(requestParams.containsKey("udf3")) {
			if(requestParams.get("udf3").length() > 100)
				throw new InvalidParameterException("INVALID UDF3");
		}
		
		if(requestParams.containsKey("udf4")) {
			if(requestParams.get("udf4").length() > 100)
				throw new InvalidParameterException("INVALID UDF4");
		}
		
		if(requestParams.containsKey("udf5")) {
			if(requestParams.get("udf5").length() > 100)
				throw new InvalidParameterException("INVALID UDF5");
		}
		
		// Reached only when every check has passed; callers read the validated values through
		// getRequestParams().
		return "successfully validated";
	}
}
