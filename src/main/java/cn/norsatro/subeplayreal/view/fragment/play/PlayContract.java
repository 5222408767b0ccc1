/*
 * Declares empty presenter and view types for the play screen, tied together through
 * BasePresenter's View parameter.
 */
package cn.norsatro.subeplayreal.view.fragment.play;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;

public class PlayContract {

  abstract static class Presenter extends BasePresenter<View> {
  }

  interface View extends BaseView {
  }
}
