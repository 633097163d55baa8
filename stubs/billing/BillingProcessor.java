package billing;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app store's billing service, which these machines do not have. It charges
 * nothing and answers every purchase as unpaid: the handler hears an error, never a purchase.
 */
public class BillingProcessor
{
	/**
	 * What the game hears about a purchase.
	 */
	public interface IBillingHandler
	{
		void onProductPurchased(String productId);

		void onBillingError(String productId);
	}

	protected final IBillingHandler handler;

	public BillingProcessor(Context context, IBillingHandler handler)
	{
		this.handler = handler;
	}

	public void purchase(Activity activity, String productId)
	{
		handler.onBillingError(productId);
	}
}
