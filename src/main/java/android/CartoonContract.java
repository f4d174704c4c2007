/*
 * Contract of the comic detail screen: the Presenter requests details, chapters, follow and like
 * by book id; the View declares requst to mark a request's start by tag, result callbacks, and two
 * error callbacks, one keyed by tag and one by book and chapter id.
 */
package android;

import com.support.armeabi.cartoon.bean.CartoonDetails;
import com.support.armeabi.cartoon.bean.ChapterInfo;

public interface CartoonContract {

    interface View extends MvpContracts.ErrorView {
        /**
         * A request starts; tag 1 details, 2 chapter, 3 follow, 4 like.
         */
        void requst(String tag);

        void showDetails(CartoonDetails details);

        void showChapters(ChapterInfo info, String chapterId, int index);

        void likeSuccess();

        void followSuccess();

        void showErrorView(int code, String msg, String tag);

        void showErrorView(int code, String msg, String bookId, String chapterId);
    }

    interface Presenter<V> extends MvpContracts.MvpPresenter<V> {
        void requestLike(String bookId);

        void requestDetails(String bookId);

        void requestFollow(String bookId);

        void requestChapter(String bookId, String chapterId, int index);
    }
}
