/*
 * Connects the activity's bound field and click handler to views found under a root view, and
 * later disconnects them. The constructor looks up each required view by id, stores the panel in
 * the activity's field, and keeps the three clickable views so unbind can detach them. Each
 * listener forwards to the activity's single onClick through a debouncing listener, which drops
 * rapid repeat taps. unbind can succeed once; a second call throws.
 */
package cn.norsatro.subeplayreal.view.mine.feedbackandcustomerservice;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class FeedbackAndCustomerServiceActivity_ViewBinding implements Unbinder {
  private FeedbackAndCustomerServiceActivity target;

  private View viewBack;

  private View viewHelpAndFeedback;

  private View viewContactCustomerService;

  public FeedbackAndCustomerServiceActivity_ViewBinding(FeedbackAndCustomerServiceActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackAndCustomerServiceActivity_ViewBinding(final FeedbackAndCustomerServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // If the view is missing or has a different type, the quoted description goes into the
    // lookup's error message.
    target.feedback_and_customer_service_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.feedback_and_customer_service_relativelayout_show, "field 'feedback_and_customer_service_relativelayout_show'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.feedback_and_customer_service_framelayout_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_and_customer_service_linearlayout_help_and_feedback, "method 'onClick'");
    viewHelpAndFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_and_customer_service_linearlayout_contact_customer_service, "method 'onClick'");
    viewContactCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackAndCustomerServiceActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_and_customer_service_relativelayout_show = null;

    // Listeners are cleared because each anonymous listener holds the activity. Clearing them
    // stops the views from keeping it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelpAndFeedback.setOnClickListener(null);
    viewHelpAndFeedback = null;
    viewContactCustomerService.setOnClickListener(null);
    viewContactCustomerService = null;
  }
}
