package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the billing SDK's callback interface: only the callbacks the stand-in Purchase makes.
 */
public interface OnPurchaseListener {
	void onInitFinish(int statusCode);

	void onBillingFinish(int statusCode, HashMap extras);
}
