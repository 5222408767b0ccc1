/*
 * Concrete presenter with no behaviour, needed only to make the abstract contract presenter
 * instantiable.
 */
package cn.norsatro.subeplayreal.view.mine.rankandintegral;

public class RankAndIntegralPresenter extends RankAndIntegralContract.Presenter{
}
