/* Stand-in for the Adobe AIR runtime (host): thrown when an object is used off the runtime's thread. */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
