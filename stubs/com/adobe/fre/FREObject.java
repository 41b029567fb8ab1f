/* Stand-in for the Adobe AIR runtime (host): a value passed between the game and the extension. */
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() throws FREWrongThreadException {
		return (String) value;
	}

	public int getAsInt() throws FREWrongThreadException {
		return (Integer) value;
	}
}
