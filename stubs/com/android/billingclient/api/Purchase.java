// Stand-in for the Google Play Billing service's Purchase (a store that never charges), written from this app's calls.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		this.json = new JSONObject(originalJson);
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	/** 1 = purchased, 2 = pending, 0 = unknown; the store's JSON writes purchased as 0 and pending as 4. */
	public int getPurchaseState() {
		switch (json.optInt("purchaseState", 0)) {
		case 0:
			return 1;
		case 4:
			return 2;
		default:
			return 0;
		}
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged");
	}

	public List<String> getProducts() {
		List<String> products = new ArrayList<String>();
		JSONArray ids = json.optJSONArray("productIds");
		if (ids != null) {
			for (int i = 0; i < ids.length(); i++)
				products.add(ids.optString(i));
		} else if (json.has("productId")) {
			products.add(json.optString("productId"));
		}
		return products;
	}
}
