/* Stand-in for the Adobe AIR runtime (host): a function the game calls by name. */
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
