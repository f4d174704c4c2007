/*
 * Contract of the index header: the Presenter's getHeader fetches it, and the View gets
 * showLoading, showHeader and the shared error callbacks.
 */
package android;

import com.support.armeabi.cartoon.bean.IndexHeader;

public interface IndexHeaderContracts {

    interface IndexHeaderView extends MvpContracts.ErrorView {
        void showLoading();

        void showHeader(IndexHeader header);
    }

    interface Presenter<V> extends MvpContracts.MvpPresenter<V> {
        void getHeader();
    }
}
