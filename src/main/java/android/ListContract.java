/*
 * Contract of a comic list screen: requestCartoonList on the Presenter, and loading, list and
 * error callbacks on the View.
 */
package android;

import com.support.armeabi.cartoon.bean.CartoonItem;

import java.util.List;

public interface ListContract {

    interface View extends MvpContracts.ErrorView {
        void showLoading();

        void showCartoonList(List<CartoonItem> list);
    }

    interface Presenter<V> extends MvpContracts.MvpPresenter<V> {
        void requestCartoonList();
    }
}
