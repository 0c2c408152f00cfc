// Stand-in for the Google Play Billing service's ProductDetails (a store that never charges), written from this app's calls.
package com.android.billingclient.api;

public class ProductDetails {
	private final String productId;

	public ProductDetails(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
