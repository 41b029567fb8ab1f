/* Stand-in for the Adobe AIR runtime (host): the interface of an extension it loads. */
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
