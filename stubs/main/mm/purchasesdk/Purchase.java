package mm.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the billing SDK: no billing service is reached. Init answers that the stand-in is
 * ready; every order is answered unpaid, with no extras.
 */
public class Purchase {
	public static final int INIT_READY = 1;
	public static final int UNPAID = 2;
	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_READY);
	}

	public String order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(UNPAID, null);
		return null;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_READY:
			return "billing stand-in ready (no billing service)";
		case UNPAID:
			return "unpaid: the billing stand-in takes no payment";
		default:
			return "unknown code " + code;
		}
	}
}
