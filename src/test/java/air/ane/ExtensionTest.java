package air.ane;

import static org.robolectric.Shadows.shadowOf;

import air.ane.galasports.gameone.GameoneSDKExtension;

import android.os.Looper;

import com.adobe.air.AppEntry;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Plays the AIR runtime: the game activity, the loaded extension and its context. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExtensionTest {
	protected ActivityController<AppEntry> controller;
	protected AppEntry activity;
	protected FREContext context;

	@Before
	public void startRuntime() {
		FREContext.statusEvents.clear();
		controller = Robolectric.buildActivity(AppEntry.class).setup();
		activity = controller.get();
		context = new GameoneSDKExtension().createContext("");
	}

	@After
	public void disposeContext() {
		context.dispose();
	}

	/** Calls a function as the game does; a number becomes an int argument, anything else a string. */
	protected FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i]) : FREObject.newObject((String) args[i]);
		}
		FREObject result = context.getFunctions().get(name).call(context, objects);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** Runs the main looper until the condition holds, for work that other threads finish. */
	protected void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected String lastEvent() {
		return FREContext.statusEvents.isEmpty() ? null : FREContext.statusEvents.get(FREContext.statusEvents.size() - 1);
	}
}
