package b3;

/** Stand-in for Mobile Ads' InitializationStatus (obfuscated name b3.b_2): the status handed to the listener. */
public interface b_2 {
}
