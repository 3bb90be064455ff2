// Stand-in (stubs/): datatransport Priority, used by LocalDataStore kind 5 (a library internal).
package app.billing.event;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
