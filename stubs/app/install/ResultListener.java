// Stand-in for the androidx.profileinstaller result callback (invented name), used only by the merged dispatchers (app.install.ResultListener).
// Only the members those calls name; the library itself is not on the class path here.
package app.install;

public interface ResultListener {
    void setResultCode(int code, java.io.Serializable payload);
}
