/*
 * Holds the fixed list of payment type codes EMI and NET. Arrays.asList makes the list fixed-size,
 * so add or remove throws.
 */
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
		EMI_NET_PAYMENT_TYPES = 
				Arrays.asList(
						new String[]{"EMI", 
							 "NET"}
				);
	}
}
