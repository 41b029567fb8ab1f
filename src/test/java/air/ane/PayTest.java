/*
 * Runs purchases through gp_service and pay against a BillingService that Robolectric returns for
 * the billing bind intent. It checks the callbacks the game gets, that a paid product is consumed,
 * and that destroy unbinds. The purchase screen answers from a static paid flag. The test flips
 * that flag by reflection, and the @After step resets it along with the shared GPService so no
 * state carries between tests.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.ane.gpbase.GPBaseContext;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends ExtensionTest {
	private IBinder binder;

	@Before
	public void connectBilling() throws Exception {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// onBind with the same bind intent yields the binder GPService will receive.
		binder = Robolectric.buildService(BillingService.class).create().get().onBind(intent);
		// Registering the binder for that intent makes gp_service's bindService reach it, so this
		// must come before calling gp_service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.android.vending", BillingService.class.getName()), binder);
		// call idles the main looper afterwards, so a connection callback posted there has run
		// before a test buys.
		call("gp_service");
	}

	@After
	public void resetBilling() throws Exception {
		setPaid(false);
		// Clearing the static gpService keeps one test's connection out of the next.
		GPBaseContext.gpService = null;
	}

	private static void setPaid(boolean paid) throws Exception {
		// paid is a private static field of PurchaseActivity; passing null as the target sets the
		// static value.
		Field field = PurchaseActivity.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.set(null, paid);
	}

	/** Buys through the game's function, lets the purchase screen answer and hands its answer back. */
	private void buy(String sku) throws Exception {
		call("pay", sku);
		// 9888777 is the request code GPService.pay gives the purchase screen.
		assertEquals(9888777, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		Intent screenIntent = shadowOf(activity).getNextStartedActivity();
		// Creating the screen sets its result code and intent, which the game activity then
		// receives as the answer.
		Activity screen = Robolectric.buildActivity(PurchaseActivity.class, screenIntent).create().get();
		shadowOf(activity).receiveResult(screenIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void unpaidPurchaseFailsAndPaidOneIsReportedAndConsumed() throws Exception {
		// With paid false, the screen's answer leads to pay_fail.
		buy("gem_100");
		assertEquals("pay_fail", lastEvent());

		setPaid(true);
		buy("gem_100");
		// After pay_success{|} comes JSON whose purchaseData is a string, itself JSON holding
		// productId and purchaseToken.
		JSONObject result = new JSONObject(lastEvent().substring("pay_success{|}".length()));
		JSONObject data = new JSONObject(result.getString("purchaseData"));
		assertEquals("gem_100", data.getString("productId"));
		// Consuming the same token again returns 8, the v3 code for an item not owned, which shows
		// paySuccess already consumed it.
		assertEquals(8, IInAppBillingService.Stub.asInterface(binder).consumePurchase(3, activity.getPackageName(), data.getString("purchaseToken")));
	}

	@Test
	public void cancelledZeroResponseFailsAndDestroyDisconnects() throws Exception {
		call("pay", "gem_100");
		// A cancelled result with an empty intent must show the pay fail toast and send pay_fail.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
		assertEquals("pay fail", ShadowToast.getTextOfLatestToast());
		assertEquals("pay_fail", lastEvent());

		// Destroying the activity reaches the context through the runtime, and exactly one billing
		// connection is unbound.
		controller.pause().stop().destroy();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}
}
