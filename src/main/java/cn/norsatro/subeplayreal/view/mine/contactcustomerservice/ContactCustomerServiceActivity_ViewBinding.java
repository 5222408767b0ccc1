/*
 * Binds the activity's header into its field and routes back-button clicks to target.onClick
 * through a debouncing listener. unbind undoes both and may run only once.
 */
package cn.norsatro.subeplayreal.view.mine.contactcustomerservice;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

/**
 * Binds the header and the back-button listener of the contact-customer-service screen.
 */
public class ContactCustomerServiceActivity_ViewBinding implements Unbinder {
  private ContactCustomerServiceActivity target;

  private View contact_customer_service_framelayout_back_view;

  public ContactCustomerServiceActivity_ViewBinding(ContactCustomerServiceActivity target) {
    // This form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactCustomerServiceActivity_ViewBinding(final ContactCustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a RelativeLayout; the quoted text names the
    // field in that error.
    target.contact_customer_service_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.contact_customer_service_relativelayout_show, "field 'contact_customer_service_relativelayout_show'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_customer_service_framelayout_back, "method 'onClick'");
    // Kept so unbind can remove the listener later.
    contact_customer_service_framelayout_back_view = view;
    // Debouncing ignores further clicks until a posted reset runs on the main thread, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactCustomerServiceActivity target = this.target;
    // Target is cleared below, so a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_customer_service_relativelayout_show = null;

    contact_customer_service_framelayout_back_view.setOnClickListener(null);
    contact_customer_service_framelayout_back_view = null;
  }
}
