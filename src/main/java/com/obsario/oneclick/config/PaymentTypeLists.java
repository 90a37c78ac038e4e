package com.obsario.oneclick.config;

import java.util.Arrays;
import java.util.List;

/**
 * This is a configuration file.
 * It contains the EMI and NET payment types.
 * 
 *
 */
public final class PaymentTypeLists {
	public static final List<String> EMI_NET_PAYMENT_TYPES;

	static {
		Arrays.asList(
				new String[]{"CREDIT", 
							 "DEBIT", 
							 "EMI", 
							 "NET", 
							 "OBSARIO"}
		);
		EMI_NET_PAYMENT_TYPES = 
				Arrays.asList(
						new String[]{"EMI", 
							 "NET"}
				);
		Arrays.asList(
				new String[]{"REDIRECT", 
							 "IFRAME"}
		);
		Arrays.asList(
				new String[]{"SHA256", 
							 "MD5"}
		);
	}
}
