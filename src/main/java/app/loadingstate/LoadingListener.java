/*
 * Declares two callbacks, one when loading starts and one when it finishes.
 */
package app.loadingstate;

public interface LoadingListener {
      void onLoadingStarted();
      void onLoadingFinished();
}
