/*
 * Checks the screen for editing an activity the signed-in user published. Each test seeds one
 * outing and opens the editor from the edit link of the first row on the my-posts page. It then
 * changes the title and details and asserts on toasts, on whether the screen finishes, and on the
 * stored Outing.
 */
package cn.norsatro.subeplayreal.view.play.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
public class EditActivityActivityTest {

    /** The edit screen of my activity, opened from its row on the my posts page. */
    private static EditActivityActivity edit(User me, Outing a) {
        // Signs in at the outing's own coordinates. Page 2 of the Play tab lists the user's
        // managed activities; the edit link of row 0 starts the editor, which Jobs.open builds
        // from the started intent.
        MainActivity main = Jobs.signedIn(me, a.latitude, a.longitude);
        PlayTab.open(main, 2);
        Jobs.click(PlayTab.row(main.findViewById(R.id.publish_recyclerview_activity_manager), 0)
                .findViewById(R.id.item_publish_activity_manager_linearlayout_edit));
        return Jobs.open(Jobs.nextStarted());
    }

    @Test
    public void editTitleAndDetails() {
        User me = Jobs.register("15000800051");
        Outing a = PlayTab.outing(me, 41.0, 100.0, "周末徒步");
        EditActivityActivity screen = edit(me, a);
        EditText title = screen.findViewById(R.id.edit_activity_edt_title), details = screen.findViewById(R.id.edit_activity_edt_content);
        assertEquals("周末徒步", title.getText().toString());
        assertEquals("周末徒步 的详情", details.getText().toString());

        title.setText("周日徒步");
        details.setText("早上八点集合");
        Jobs.tapGuarded(screen.findViewById(R.id.edit_activity_tv_sure));
        // Saving answers asynchronously, so the test waits until the screen is finishing before it
        // reads the stored outing.
        Jobs.idleUntil("the edit", screen::isFinishing);
        assertEquals("活动修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周日徒步", a.activityTitle);
        assertEquals("早上八点集合", a.activityDetails);
    }

    @Test
    public void emptyFieldsAreRefusedAndNoChangeJustCloses() {
        User me = Jobs.register("15000800052");
        Outing a = PlayTab.outing(me, 42.0, 100.0, "夜跑");
        EditActivityActivity screen = edit(me, a);
        EditText title = screen.findViewById(R.id.edit_activity_edt_title), details = screen.findViewById(R.id.edit_activity_edt_content);
        // A title of one space is refused with the same toast as an empty title, and the screen
        // stays open.
        title.setText(" ");
        Jobs.click(screen.findViewById(R.id.edit_activity_tv_sure));
        assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
        title.setText("夜跑");
        details.setText("");
        Jobs.click(screen.findViewById(R.id.edit_activity_tv_sure));
        assertEquals("请输入活动内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // With the details restored to their stored text nothing has changed: the screen finishes
        // at once on a plain click, and the stored title is untouched.
        details.setText("夜跑 的详情");
        Jobs.click(screen.findViewById(R.id.edit_activity_tv_sure));
        assertTrue(screen.isFinishing());
        assertEquals("夜跑", a.activityTitle);
    }
}
