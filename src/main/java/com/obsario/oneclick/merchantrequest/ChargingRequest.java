package com.obsario.oneclick.merchantrequest;

import com.obsario.oneclick.config.PaymentTypeLists;
import com.obsario.oneclick.exception.InvalidParameterException;
import com.obsario.oneclick.otp.SmsWaiter;

import java.util.HashMap;
import java.util.Map;

public class ChargingRequest {
	
	private Map<String, String> requestParams;
	
	public ChargingRequest() {
		requestParams = new HashMap<String, String>();
	}
	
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
	
	
	public ChargingRequest setEmiMonths(String emi_months) {
		requestParams.put("emi_months", emi_months);
		return this;
	}
	
	public ChargingRequest setMerchantKeyId(String merchant_key_id) {
		requestParams.put("merchant_key_id", merchant_key_id);
		return this;
	}
	
	public ChargingRequest setBankName(String bank_name) {
		requestParams.put("bank_name", bank_name);
		return this;
	}
	
	public ChargingRequest setTransactionAmount(Integer transaction_amount) {
		requestParams.put("transaction_amount", transaction_amount.toString());
		return this;
	}
	
	public ChargingRequest setHashMethod(String hash_method) {
		requestParams.put("hash_method", hash_method);
		return this;
	}
	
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
	
	public String build() {
		
		String result = "successfully validated";
		
		Map<String, String> paramsLocal = requestParams;
		
		if(paramsLocal.containsKey("merchant_id")) {
			if((SmsWaiter.isEmpty(paramsLocal.get("merchant_id"))) 
					|| (paramsLocal.get("merchant_id").toString().length() > 32))
				throw new InvalidParameterException("INVALID MERCHANT ID");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT ID");
		}
		
		if(paramsLocal.containsKey("buyer_email_address")) {
			if((SmsWaiter.isEmpty(paramsLocal.get("buyer_email_address"))) 
					|| (paramsLocal.get("buyer_email_address").toString().length() > 100))
				throw new InvalidParameterException("INVALID BUYER EMAIL ADDRESS");
		} else {
			throw new InvalidParameterException("INVALID BUYER EMAIL ADDRESS");
		}
		
		if(paramsLocal.containsKey("merchant_transaction_id")) {
			if((SmsWaiter.isEmpty(paramsLocal.get("merchant_transaction_id"))) 
					|| (paramsLocal.get("merchant_transaction_id").toString().length() > 100))
				throw new InvalidParameterException("INVALID MERCHANT TRANSACTION ID");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT TRANSACTION ID");
		}
		
		if(paramsLocal.containsKey("transaction_amount")) {
			if((SmsWaiter.isEmpty(paramsLocal.get("transaction_amount"))) 
					|| !(paramsLocal.get("transaction_amount").toString().matches("\\d+")))
				throw new InvalidParameterException("INVALID TRANSACTION AMOUNT");
		} else {
			throw new InvalidParameterException("INVALID TRANSACTION AMOUNT");
		}
		
		if(paramsLocal.containsKey("payment_method")) {
			if(SmsWaiter.isEmpty(paramsLocal.get("payment_method")))
				throw new InvalidParameterException("INVALID PAYMENT METHOD");
		} else {
			throw new InvalidParameterException("INVALID PAYMENT METHOD");
		}
		
		if(paramsLocal.containsKey("currency")) {
			if(SmsWaiter.isEmpty(paramsLocal.get("currency")))
				throw new InvalidParameterException("CURRENCY NOT SET");
		} else {
			throw new InvalidParameterException("CURRENCY NOT SET");
		}
		
		if(paramsLocal.containsKey("ui_mode")) {
			if(SmsWaiter.isEmpty(paramsLocal.get("ui_mode")))
				throw new InvalidParameterException("INVALID UI MODE");

		} else {
			throw new InvalidParameterException("INVALID UI MODE");
		}
		
		if(paramsLocal.containsKey("hash_method")) {
			if(SmsWaiter.isEmpty(paramsLocal.get("hash_method")))
				throw new InvalidParameterException("INVALID HASH METHOD, MD5 "
						+ "and SHA256 only (must be in uppercase)");

		} else {
			throw new InvalidParameterException("INVALID HASH METHOD, MD5 "
					+ "and SHA256 only (must be in uppercase)");
		}
		
		if(paramsLocal.containsKey("merchant_key_id")) {
			if((SmsWaiter.isEmpty(paramsLocal.get("merchant_key_id"))) 
					|| (paramsLocal.get("merchant_key_id").toString().length() > 20))
				throw new InvalidParameterException("INVALID MERCHANT KEY ID");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT KEY ID");
		}
		
		if(paramsLocal.containsKey("transaction_type")) {
			if((SmsWaiter.isEmpty(paramsLocal.get("transaction_type"))))
				throw new InvalidParameterException("INVALID MERCHANT TRANSACTION TYPE");
		} else {
			throw new InvalidParameterException("INVALID MERCHANT TRANSACTION TYPE");
		}
		
		if(PaymentTypeLists.EMI_NET_PAYMENT_TYPES.contains(paramsLocal.get("payment_method"))) {
			if(SmsWaiter.isEmpty(paramsLocal.get("bank_name")))
				throw new InvalidParameterException("BANK NAME NOT SET");
		}
		
		if(("emi").equalsIgnoreCase(paramsLocal.get("payment_method").toString())) {
			if((SmsWaiter.isEmpty(paramsLocal.get("emi_months"))) 
					|| !(paramsLocal.get("emi_months").toString().matches("\\d+"))
					|| Integer.parseInt(paramsLocal.get("emi_months").toString()) <= 0)
				throw new InvalidParameterException("INVALID EMI MONTHS");
		}
		
		if(paramsLocal.containsKey("buyer_phone_no")) {
			if(paramsLocal.get("buyer_phone_no").toString().length() > 50)
				throw new InvalidParameterException("INVALID BUYER_PHONE_NO");
		}
		
		if(paramsLocal.containsKey("buyer_unique_id")) {
			if(paramsLocal.get("buyer_unique_id").toString().length() > 100)
				throw new InvalidParameterException("INVALID BUYER_UNIQUE_ID");
		}
		
		if(paramsLocal.containsKey("shipping_address")) {
			if(paramsLocal.get("shipping_address").toString().length() > 100)
				throw new InvalidParameterException("INVALID SHIPPING ADDRESS");
		}
		
		if(paramsLocal.containsKey("shipping_city")) {
			if(paramsLocal.get("shipping_city").toString().length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_CITY");
		}
		
		if(paramsLocal.containsKey("shipping_state")) {
			if(paramsLocal.get("shipping_state").toString().length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_STATE");
		}
		
		if(paramsLocal.containsKey("shipping_zip")) {
			if(paramsLocal.get("shipping_zip").toString().length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_ZIP");
		}
		
		if(paramsLocal.containsKey("shipping_country")) {
			if(paramsLocal.get("shipping_country").toString().length() > 50)
				throw new InvalidParameterException("INVALID SHIPPING_COUNTRY");
		}
		
		if(paramsLocal.containsKey("source")) {
			if(paramsLocal.get("source").toString().length() > 20)
				throw new InvalidParameterException("INVALID SOURCE");
		}
		
		if(paramsLocal.containsKey("callback_url")) {
			if(paramsLocal.get("callback_url").toString().length() > 256)
				throw new InvalidParameterException("INVALID CALLBACK_URL");
		}
		
		if(paramsLocal.containsKey("billing_name")) {
			if(paramsLocal.get("billing_name").toString().length() > 255)
				throw new InvalidParameterException("INVALID BILLING_NAME");
		}
		
		if(paramsLocal.containsKey("billing_address")) {
			if(paramsLocal.get("billing_address").toString().length() > 100)
				throw new InvalidParameterException("INVALID BILLING_ADDRESS");
		}
		
		if(paramsLocal.containsKey("billing_city")) {
			if(paramsLocal.get("billing_city").toString().length() > 50)
				throw new InvalidParameterException("INVALID BILLING_CITY");
		}
		
		if(paramsLocal.containsKey("billing_state")) {
			if(paramsLocal.get("billing_state").toString().length() > 50)
				throw new InvalidParameterException("INVALID BILLING_STATE");
		}
		
		if(paramsLocal.containsKey("billing_zip")) {
			if(paramsLocal.get("billing_zip").toString().length() > 50)
				throw new InvalidParameterException("INVALID BILLING_ZIP");
		}
		
		if(paramsLocal.containsKey("billing_country")) {
			if(paramsLocal.get("billing_country").toString().length() > 50)
				throw new InvalidParameterException("INVALID BILLING_COUNTRY");
		}
		
		if(paramsLocal.containsKey("min_sla")) {
			if(paramsLocal.get("min_sla").toString().length() > 100
					|| !(paramsLocal.get("min_sla").toString().matches("\\d+")))
				throw new InvalidParameterException("INVALID MIN_SLA");
		}
		
		if(paramsLocal.containsKey("is_user_logged_in")) {
			if(!(paramsLocal.get("is_user_logged_in").toString().equalsIgnoreCase("true")) 
					&& !(paramsLocal.get("is_user_logged_in").toString().equalsIgnoreCase("false")))
				throw new InvalidParameterException("INVALID IS_USER_LOGGED_IN");
		}
		
		if(paramsLocal.containsKey("address_count")) {
			if(paramsLocal.get("address_count").toString().length() > 100
					|| !(paramsLocal.get("address_count").toString().matches("\\d+")))
				throw new InvalidParameterException("INVALID ADDRESS_COUNT");
		}
		
		if(paramsLocal.containsKey("sales_channel")) {
			if(paramsLocal.get("sales_channel").toString().length() > 100)
				throw new InvalidParameterException("INVALID SALES_CHANNEL");
		}
		
		if(paramsLocal.containsKey("item_total")) {
			if(paramsLocal.get("item_total").toString().length() > 100)
				throw new InvalidParameterException("INVALID ITEM_TOTAL");
		}
		
		if(paramsLocal.containsKey("item_vertical")) {
			if(paramsLocal.get("item_vertical").toString().length() > 100)
				throw new InvalidParameterException("INVALID ITEM_VERTICAL");
		}
		
		if(paramsLocal.containsKey("timegmt")) {
			if(paramsLocal.get("timegmt").toString().length() != 13)
				throw new InvalidParameterException("INVALID TIMEGMT, allowed in milliseconds");
		}
		
		if(paramsLocal.containsKey("udf1")) {
			if(paramsLocal.get("udf1").toString().length() > 100)
				throw new InvalidParameterException("INVALID UDF1");
		}
		
		if(paramsLocal.containsKey("udf2")) {
			if(paramsLocal.get("udf2").toString().length() > 100)
				throw new InvalidParameterException("INVALID UDF2");
		}
		
		if(paramsLocal.containsKey("udf3")) {
			if(paramsLocal.get("udf3").toString().length() > 100)
				throw new InvalidParameterException("INVALID UDF3");
		}
		
		if(paramsLocal.containsKey("udf4")) {
			if(paramsLocal.get("udf4").toString().length() > 100)
				throw new InvalidParameterException("INVALID UDF4");
		}
		
		if(paramsLocal.containsKey("udf5")) {
			if(paramsLocal.get("udf5").toString().length() > 100)
				throw new InvalidParameterException("INVALID UDF5");
		}
		
		return result;
	}
}
