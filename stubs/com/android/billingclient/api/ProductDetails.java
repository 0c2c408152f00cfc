// Stand-in for the Google Play Billing service's ProductDetails (a store that never charges): the store sells
// nothing, so no product is ever made and the app only names the type.
package com.android.billingclient.api;

public class ProductDetails {
}
