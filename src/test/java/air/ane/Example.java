package air.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start: plays the AIR runtime, loads the extension and calls the function named by -Dfunction
 * with the comma-separated -Dargs (whole numbers go as ints), then prints the status events and the
 * returned value. See the README.
 */
public class Example extends ExtensionTest {

	@Test
	public void run() throws Exception {
		List<Object> args = new ArrayList<Object>();
		for (String arg : System.getProperty("args", "").split(",")) {
			if (!arg.isEmpty()) {
				args.add(arg.matches("-?\\d+") ? (Object) Integer.valueOf(arg) : arg);
			}
		}
		FREObject result = call(System.getProperty("function", "get_region"), args.toArray());
		for (String event : FREContext.statusEvents) {
			System.out.println("status event: " + event);
		}
		System.out.println("returned: " + (result == null ? null : result.getAsString()));
	}
}
