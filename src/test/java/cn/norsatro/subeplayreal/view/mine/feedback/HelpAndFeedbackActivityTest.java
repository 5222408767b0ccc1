/*
 * Covers the feedback and customer-service screens reached from the Mine tab. An empty feedback is
 * refused with a toast. Typed text updates a character counter, and sending it adds an entry to
 * the backend with the user's id and the text. The contact page must show its content and finish
 * when its back control is tapped.
 */
package cn.norsatro.subeplayreal.view.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.mine.contactcustomerservice.ContactCustomerServiceActivity;
import cn.norsatro.subeplayreal.view.mine.feedbackandcustomerservice.FeedbackAndCustomerServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackActivityTest {

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentWithText() {
        User me = Jobs.register("15001200041");
        FeedbackAndCustomerServiceActivity service = MineTab.openRow(MineTab.open(me), R.id.mine_linearlayout_feedback_and_customer_service);
        HelpAndFeedbackActivity feedback = MineTab.openRow(service, R.id.feedback_and_customer_service_linearlayout_help_and_feedback);
        // Submitting with an empty field gives only the empty-feedback toast.
        Jobs.click(feedback.findViewById(R.id.help_and_feedback_tv_submit));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.help_and_feedback_edt_content)).setText("希望能按距离排序");
        // The counter follows the text as it is typed; the eight characters give "8".
        assertEquals("8", ((TextView) feedback.findViewById(R.id.help_and_feedback_tv_content_length)).getText().toString());
        Jobs.click(feedback.findViewById(R.id.help_and_feedback_tv_submit));
        // The send is answered later, so the test waits for the thank-you toast.
        Jobs.idleUntil("the answer", () -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // Any stored entry that matches both the user id and the text counts as proof the feedback
        // was sent.
        assertTrue(Store.feedback.stream().anyMatch(f -> f.get("userId").getAsInt() == me.userid
                && "希望能按距离排序".equals(f.get("feedbackContent").getAsString())));
    }

    @Test
    public void contactCustomerServiceOpensItsPageAndGoesBack() {
        FeedbackAndCustomerServiceActivity service = MineTab.openRow(MineTab.open(Jobs.register("15001200042")), R.id.mine_linearlayout_feedback_and_customer_service);
        ContactCustomerServiceActivity contact = MineTab.openRow(service, R.id.feedback_and_customer_service_linearlayout_contact_customer_service);
        assertTrue(contact.findViewById(R.id.contact_customer_service_relativelayout_show).isShown());
        // Tapping back finishes the contact page.
        Jobs.click(contact.findViewById(R.id.contact_customer_service_framelayout_back));
        assertTrue(contact.isFinishing());
    }
}
