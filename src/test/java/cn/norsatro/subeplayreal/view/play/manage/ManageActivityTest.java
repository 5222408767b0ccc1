/*
 * Checks the screen where a publisher manages an activity's people. It seeds an outing with two
 * approved participants and one pending one, then opens the screen from the manage link of the
 * first row on the my-posts page. It removes the approved people one at a time and checks the
 * list, the toast and the outing's participants map after each removal.
 */
package cn.norsatro.subeplayreal.view.play.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.play.PlayTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageActivityTest {

    @Test
    public void seeTheParticipantsAndRemoveThem() {
        User me = Jobs.register("15000800061"), a = Jobs.register("15000800062"), b = Jobs.register("15000800063");
        User waiting = Jobs.register("15000800064");
        Outing o = PlayTab.outing(me, 43.0, 100.0, "读书会");
        o.participants.put(a.userid, Outing.APPROVED);
        o.participants.put(waiting.userid, Outing.PENDING);
        o.participants.put(b.userid, Outing.APPROVED);
        MainActivity main = Jobs.signedIn(me, 43.0, 100.0);
        PlayTab.open(main, 2);
        Jobs.click(PlayTab.row(main.findViewById(R.id.publish_recyclerview_activity_manager), 0)
                .findViewById(R.id.item_publish_activity_manager_linearlayout_manager));
        ManageActivity screen = Jobs.open(Jobs.nextStarted());
        RecyclerView people = screen.findViewById(R.id.manage_activity_recyclerview_people);
        PlayTab.row(people, 0);
        // Only the 2 APPROVED entries are listed; the PENDING one is left out.
        assertEquals(2, people.getAdapter().getItemCount());

        // Row 0 is a, the first approved entry put in. Once a is removed, b moves up to row 0 for
        // the next tap.
        Jobs.tapGuarded(PlayTab.row(people, 0).findViewById(R.id.item_manage_activity_people_iv_delete));
        Jobs.idleUntil("the removal", () -> people.getAdapter().getItemCount() == 1);
        assertEquals("已将该用户移出活动", ShadowToast.getTextOfLatestToast());
        assertFalse(o.participants.containsKey(a.userid));

        Jobs.tapGuarded(PlayTab.row(people, 0).findViewById(R.id.item_manage_activity_people_iv_delete));
        Jobs.idleUntil("the last removal", () -> people.getAdapter().getItemCount() == 0);
        assertFalse(o.participants.containsKey(b.userid));
        // Once the list is empty, the screen shows its none text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.manage_activity_tv_none).getVisibility());
    }
}
