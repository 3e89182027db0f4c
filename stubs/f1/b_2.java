package f1;

import com.android.billingclient.api.d_2;

/** Stand-in for Play Billing's AcknowledgePurchaseResponseListener (obfuscated name f1.b_2). */
@FunctionalInterface
public interface b_2 {
	void a(d_2 billingResult);
}
