/*
 * A concrete presenter for the play screen that adds nothing to its empty contract.
 */
package cn.norsatro.subeplayreal.view.fragment.play;

public class PlayPresenter extends PlayContract.Presenter {

}
