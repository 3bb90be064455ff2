// Stand-in for a Google API client instance factory (invented name), used only by the merged dispatchers (app.crypto.InstanceFactory).
// Only the members those calls name; the library itself is not on the class path here.
package app.crypto;

public interface InstanceFactory {
    Object getInstance() throws Exception;
}
