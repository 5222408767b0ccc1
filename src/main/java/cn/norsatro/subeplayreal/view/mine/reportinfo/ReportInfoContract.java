/*
 * Pairs the report-list presenter with its view: the presenter takes a prepared request body plus
 * a code, and the view receives the parsed result, that same code and an error string.
 */
package cn.norsatro.subeplayreal.view.mine.reportinfo;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ReportInfoBean;

import okhttp3.RequestBody;

public class ReportInfoContract {

    abstract static class Presenter extends BasePresenter<View> {

        public abstract void showReportInfo(RequestBody body, int code);

    }

    interface View extends BaseView {

        void showReportInfo(ReportInfoBean reportInfoBean, int code,String errorInfo);

    }

}
