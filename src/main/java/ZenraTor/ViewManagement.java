package ZenraTor;

/**
 * Marks the local view catalog; nothing in the driver asks more of it.
 */
interface ViewManagement {
}
