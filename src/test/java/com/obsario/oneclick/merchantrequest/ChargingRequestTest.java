/*
 * Checks ChargingRequest.build. A complete request returns a success message, and otherwise it
 * throws InvalidParameterException naming the first bad field. Payment methods NET and EMI need
 * extra fields.
 */
package com.obsario.oneclick.merchantrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obsario.oneclick.data.Config;
import com.obsario.oneclick.exception.InvalidParameterException;

import org.junit.Test;

public class ChargingRequestTest {

	/**
	 * Every required field is set to a valid value, so each test can break just one of them.
	 */
	private static ChargingRequest fullRequest() {
		return new ChargingRequest()
				.setMerchantId("M1")
				.setMerchantKeyId("K1")
				.setBuyerEmailId("buyer@example.com")
				.setMerchantTransactionId("T1")
				.setTransactionAmount(100)
				.setPaymentMethod(Config.PAYMENT_METHOD)
				.setCurrency(Config.CURRENCY)
				.setUiMode(Config.UI_MODE)
				.setHashMethod(Config.HASH_METHOD)
				.setTransactionType(Config.TRANSACTION_TYPE);
	}

	private static void assertRejected(ChargingRequest request, String message) {
		try {
			request.build();
			fail("expected " + message);
		} catch (InvalidParameterException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void validatesAFullRequest() {
		assertEquals("successfully validated", fullRequest().build());
	}

	@Test
	public void rejectsTheFirstBadField() {
		ChargingRequest noMerchant = fullRequest();
		// Removes the key from the raw parameter map, to test a field that is missing rather than
		// invalid.
		noMerchant.getRequestParams().remove("merchant_id");
		assertRejected(noMerchant, "INVALID MERCHANT ID");
		// A 21-character key id is too long. A decimal amount such as 12.5 is rejected as well.
		assertRejected(fullRequest().setMerchantKeyId("123456789012345678901"), "INVALID MERCHANT KEY ID");
		assertRejected(fullRequest().putParams("transaction_amount", "12.5"), "INVALID TRANSACTION AMOUNT");
	}

	@Test
	public void netAndEmiNeedTheirBankAndMonths() {
		// NET needs a bank name. EMI needs a bank name and also a month count, here "6".
		assertRejected(fullRequest().setPaymentMethod("NET"), "BANK NAME NOT SET");
		assertRejected(fullRequest().setPaymentMethod("EMI").setBankName("HDFC"), "INVALID EMI MONTHS");
		assertEquals("successfully validated",
				fullRequest().setPaymentMethod("EMI").setBankName("HDFC").setEmiMonths("6").build());
	}
}
