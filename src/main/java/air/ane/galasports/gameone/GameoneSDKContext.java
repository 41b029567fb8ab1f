/*
 * Adds nothing to GPBaseContext; the constructor only calls super.
 */
package air.ane.galasports.gameone;

import air.ane.gpbase.GPBaseContext;

public class GameoneSDKContext extends GPBaseContext {
	
	public GameoneSDKContext() {
		super();
	}
}
