package x3;

/** Stand-in for Play Services' ApiException (obfuscated name x3.b_2): message "statusCode: statusMessage". */
public class b_2 extends Exception {
	public b_2(int statusCode, String statusMessage) {
		super(statusCode + ": " + (statusMessage != null ? statusMessage : ""));
	}
}
