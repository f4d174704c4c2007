/*
 * Minimal MVP contracts: presenters attach and detach a view, and every view can show an error
 * code with a message.
 */
package android;

public interface MvpContracts {

    interface MvpPresenter<V> {
        void attachView(V view);
        void detachView();
    }

    interface ErrorView {
        void showError(int errorCode, String msg);
    }

}
