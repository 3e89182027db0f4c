package f1;

import com.android.billingclient.api.d_2;

/**
 * Stand-in for Play Billing's BillingClientStateListener (obfuscated name f1.c_2): a = onBillingSetupFinished,
 * b = onBillingServiceDisconnected.
 */
public interface c_2 {
	void a(d_2 billingResult);

	void b();
}
