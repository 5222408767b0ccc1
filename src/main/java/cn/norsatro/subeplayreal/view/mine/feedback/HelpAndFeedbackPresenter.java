/*
 * Sends the feedback body through getApiService().toShowFeedback and reports back through
 * showFeedbackSuccess. The bean comes with a null error on success, and a null bean comes with
 * e.toString() on failure. onComplete does nothing, so the view is called only once per outcome.
 */
package cn.norsatro.subeplayreal.view.mine.feedback;

import cn.norsatro.subeplayreal.bean.FeedbackBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * @Description: 我的页面（帮助与反馈）
 */
public class HelpAndFeedbackPresenter extends HelpAndFeedbackContract.Presenter {

    @Override
    public void showFeedback(RequestBody requestBody) {
        addDisposable(getApiService().toShowFeedback(requestBody), new DisposableObserver<FeedbackBean>() {
            @Override
            public void onNext(FeedbackBean feedbackBean) {
                getView().showFeedbackSuccess(feedbackBean,
                        null);
            }

            @Override
            public void onError(Throwable e) {
                // The view hides its loading state in this same callback, so the failure path also
                // ends the loading display.
                getView().showFeedbackSuccess(null,
                        e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
