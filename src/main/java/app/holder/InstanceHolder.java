/*
 * Holds one eagerly created AppInstance and hands it out through a static getter.
 */
package app.holder;

final class InstanceHolder {

    private static final AppInstance instance = new AppInstance();

    static AppInstance getInstance() {
        return instance;
    }
}
