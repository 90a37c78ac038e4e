package com.obsario.oneclick.data;

/**
 * Compile-time String constants, so the compiler copies their values into each class that reads
 * them. Changing one means recompiling every such class.
 */
public class Config {

    public static final String MERCHANT_ID = "";
    public static final String MERCHANT_KEY_ID = "";
    public static final String CALLBACK_URL = "";
    public static final String SECRET_KEY = "";
    public static final String TRANSACTION_TYPE = "SALE";
    public static final String CURRENCY = "INR";
    public static final String UI_MODE = "REDIRECT";
    /**
     * This base ends with a slash so that endpoint names such as API_QUERY can be appended to it
     * directly.
     */
    public static final String API_BASE = "https://www.payments.example/payment/api/";
    public static final String API_CHARGING = "charging";
    public static final String API_QUERY = "query";
    public static final String API_REFUND = "refund";
    public static final String VERSION = "v1";
    public static final String CURRENT_VERSION = "1.0.0";
    public static final String DESCRIPTION = "Accepts payments by Acme Checkout";
    public static final String HASH_METHOD = "SHA256";
    public static final String PAYMENT_METHOD = "OBSARIO";
    public static final String SOURCE = "MOBILE_SDK";
    public static final String PRODUCT_INFO1 = "ITEM 1";
    public static final String SHIPPING_ADDRESS = "My Address";
    public static final String SHIPPING_STATE = "Karnataka";
    public static final String SHIPPING_CITY = "Bangalore";
    public static final String SHIPPING_ZIP = "560001";
    public static final String SHIPPING_COUNTRY = "India";
    public static final String BUYER_PHONE_NO = "9898989898";
}
