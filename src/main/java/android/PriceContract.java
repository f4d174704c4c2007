/*
 * Contract of pricing and unlocking: the Presenter computes a price and requests unlocks; the View
 * gets price text, user and book-tagged error callbacks.
 */
package android;

import com.support.armeabi.user.entity.UserInfo;

public interface PriceContract {

    interface PriceContractView extends MvpContracts.ErrorView {
        void setPriceText(String text);

        void showPrice(double price);

        void showUserSuccess(String bookId, UserInfo user);

        void showError(String bookId, int code, String msg);
    }

    interface PriceContractPresenter<V> extends MvpContracts.MvpPresenter<V> {
        void calculatePrice(String bookInfo);

        void requestUnlock(String bookId);
    }
}
