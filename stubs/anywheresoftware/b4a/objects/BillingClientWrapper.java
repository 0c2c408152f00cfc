// Stand-in for the Google Play Billing service (B4A BillingClientWrapper): a store that never charges, owns no purchase and sells nothing.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class BillingClientWrapper {
	static final int OK = 0;
	static final int ITEM_UNAVAILABLE = 4;
	static final int ITEM_NOT_OWNED = 8;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises eventName + suffix later, on the main thread, with a fresh token as sender; returns that token for Wait For. */
	private Object answer(BA ba, String suffix, Object... params) {
		Object token = new Object();
		ba.raiseEventFromDifferentThread(token, null, 0, eventName + suffix, false, params);
		return token;
	}

	private static List emptyList() {
		List list = new List();
		list.Initialize();
		return list;
	}

	public Object ConnectIfNeeded(BA ba) {
		// The Play Billing service makes the connection and reports its own result, while this
		// stub never connects and reports success every time.
		return answer(ba, "_connected", new BillingResultWrapper(OK, "Connected"));
	}

	public Object QueryPurchases(BA ba, String type) {
		return answer(ba, "_purchasesquerycompleted", new BillingResultWrapper(OK, "No purchases"), emptyList());
	}

	public Object QuerySkuDetails(BA ba, String type, List ids) {
		return answer(ba, "_skuquerycompleted", new BillingResultWrapper(OK, "No products for sale"), emptyList());
	}

	public Object AcknowledgePurchase(BA ba, String purchaseToken, String developerPayload) {
		return answer(ba, "_acknowledgecompleted", new BillingResultWrapper(ITEM_NOT_OWNED, "No purchase with this token"));
	}

	public Object Consume(BA ba, String purchaseToken, String developerPayload) {
		return answer(ba, "_consumecompleted", new BillingResultWrapper(ITEM_NOT_OWNED, "No purchase with this token"));
	}

	public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper product) {
		// B4A opens the Play purchase screen here and reports the outcome through its
		// purchases-updated event, while this stub shows nothing and raises no event.
		return new BillingResultWrapper(ITEM_UNAVAILABLE, "Item not for sale");
	}

	/** Checks the Base64 SHA1withRSA signature of the purchase's JSON against the Base64 X.509 public key. */
	public boolean VerifyPurchase(PurchaseWrapper p, String base64PublicKey) {
		try {
			Purchase purchase = p.getObject();
			if (purchase == null || base64PublicKey == null || base64PublicKey.isEmpty() || purchase.getSignature() == null
					|| purchase.getSignature().isEmpty())
				return false;
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64PublicKey)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
			return verifier.verify(Base64.getMimeDecoder().decode(purchase.getSignature()));
		} catch (Exception e) {
			return false;
		}
	}

	public static class BillingResultWrapper {
		private final int responseCode;
		private final String message;

		BillingResultWrapper(int responseCode, String message) {
			this.responseCode = responseCode;
			this.message = message;
		}

		public boolean getIsSuccess() {
			return responseCode == OK;
		}

		@Override
		public String toString() {
			return "(BillingResult) ResponseCode=" + responseCode + ", Message=" + message;
		}
	}

	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		public String getSku() {
			java.util.List<String> products = getObject().getProducts();
			return products.isEmpty() ? "" : products.get(0);
		}

		public int getPurchaseState() {
			return getObject().getPurchaseState();
		}

		public String getPurchaseToken() {
			return getObject().getPurchaseToken();
		}

		public boolean getIsAcknowledged() {
			return getObject().isAcknowledged();
		}
	}

	public static class SkuDetailsWrapper extends AbsObjectWrapper<ProductDetails> {
	}
}
