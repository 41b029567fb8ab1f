package air.ane.galasports.twitter;

/**
 * Told the OAuth verifier once the Twitter login page has gone on to the callback.
 */
public interface FragmentTaskCompleteListener {
	void onTaskComplete(String oauthVerifier);
}
