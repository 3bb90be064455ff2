// Stand-in (stubs/): datatransport encoding Transformer type, used by LocalDataStore kind 5 (a library internal).
package app.billing.event;

public interface PriorityResolver {
}
