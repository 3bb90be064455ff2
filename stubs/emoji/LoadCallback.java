// Stand-in for the androidx.emoji2 MetadataRepoLoaderCallback (invented name), used only by the merged dispatchers (emoji.LoadCallback).
// Only the members those calls name; the library itself is not on the class path here.
package emoji;

public interface LoadCallback {
    void onFailed(Throwable t);
}
