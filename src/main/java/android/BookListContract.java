package android;

import com.support.armeabi.cartoon.bean.CartoonData;
import com.support.armeabi.cartoon.bean.CartoonItem;

import java.util.List;

/**
 * Contract of the book lists: a page of a type's list, and the home index.
 */
public interface BookListContract {

    interface View extends MvpContracts.ErrorView {
        void showLoading();

        void showCount(String text);

        void showCartoons(List<CartoonItem> items);

        void showIndex(CartoonData cartoonData);
    }
}
