// Stand-in for an unidentified library registry entry (invented name), used only by the merged dispatchers (app.registry.NamedEntry).
// Only the members those calls name; the library itself is not on the class path here.
package app.registry;

public class NamedEntry {
}
