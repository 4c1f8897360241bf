/*
 * Names five states, from initialized and running to cancelled, complete or detached.
 */
package app.imageutil;

public enum TaskState {
    INITIALIZED,
    ISRUNNING,
    CANCELLED,
    COMPLETE,
    DETACHEDFROMWINDOW
}
