package app.holder;

/** The single object InstanceHolder hands out. */
final class AppInstance {
}
