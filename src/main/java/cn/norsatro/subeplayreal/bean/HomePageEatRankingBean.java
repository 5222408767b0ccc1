/*
 * Holds a single ranking name; the no-argument constructor leaves it null until setRankingName is
 * called, while the other constructor sets it at once.
 */
package cn.norsatro.subeplayreal.bean;

public class HomePageEatRankingBean {
    private String rankingName;

    public HomePageEatRankingBean() {
    }

    public HomePageEatRankingBean(String rankingName) {
        this.rankingName = rankingName;
    }

    public String getRankingName() {
        return rankingName;
    }

    public void setRankingName(String rankingName) {
        this.rankingName = rankingName;
    }
}
