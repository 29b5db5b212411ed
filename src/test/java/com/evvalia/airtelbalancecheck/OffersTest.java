/*
 * Checks the offers tab: its list with an ad row, the details screen opened from a row, and that
 * screen's copy, share, report, info, get-offer and more-apps actions. offers() starts the main
 * screen, switches to the offers tab and returns its list. details() taps a row's coupon button
 * and returns the view of the fragment shown after it. Each test leaves in m the activity that the
 * intent and dialog helpers read. OfflineTest.serve feeds an edited copy of the stub JSON, and the
 * After method points the app back at the stock file.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.content.pm.*;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evvalia.airtelbalancecheck.adapters.OffersAdapter;
import com.evvalia.airtelbalancecheck.fragments.*;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    MainActivity m;

    @After
    public void restore() throws Exception {
        AppTestSupport.serve("airtel.json");
    }

    @Test
    public void offersTabRowsAdSecondDetailsAndBack() throws Exception {
        var rv = offers();
        // The two stub offers plus one native ad row at position 1 give three items.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(rv.findViewHolderForAdapterPosition(1) instanceof OffersAdapter.NativeAdViewHolder);
        assertEquals("QPFIRST50", text(details(rv, 0), R.id.coupon_code));
        // Back from details must return to the offers fragment with the offers tab still selected.
        m.onBackPressed();
        OfflineTest.idle();
        assertTrue(AppTestSupport.shownFragment(m) instanceof OffersFragment);
        assertEquals(R.id.offers, nav().getSelectedItemId());
    }

    @Test
    public void oneOfferGivesOneRowAndNoErrorRow() throws Exception {
        var o = new JSONObject(Files.readString(Path.of("stubs/data/airtel.json")));
        // Removing one of the two stub offers leaves a single offer, and the list must then hold
        // exactly that one row.
        o.getJSONArray("OFFERS").remove(1);
        OfflineTest.serve(o.toString());
        var rv = offers();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Recharge offer", text(row(rv, 0), R.id.offer_sub_title));
    }

    @Test
    public void couponOfferActionsInfoGetOfferMoreApps() throws Exception {
        // Share and report both carry the offer description followed by its coupon line.
        var d = "Flat 50 cashback on your first recharge of 149 or more\n Coupon Code: QPFIRST50";
        var v = details(offers(), 0);
        click(v, R.id.copy_btn);
        assertEquals("QPFIRST50", m.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Code Copied", ShadowToast.getTextOfLatestToast());
        click(v, R.id.share_btn);
        assertEquals(d, shared());
        click(v, R.id.report_btn);
        assertEquals(d, next().getStringExtra(Intent.EXTRA_TEXT));
        click(v, R.id.offer_info);
        assertEquals("QuickPay Wallet offer details", text(dialog(), R.id.dialog_title));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quickpay", getOffer(v).getDataString());
        // Before this, no launcher activity exists for the offer's package and get-offer opens its
        // store page. Once one named M is registered here, the same action must start that
        // activity.
        var r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.name = "M";
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.quickpay"), r);
        assertEquals("M", getOffer(v).getComponent().getClassName());
        ViewGroup more = v.findViewById(R.id.offer_more_ads);
        assertEquals(2, more.getChildCount());
        assertEquals("Recharge Reminder", text(more.getChildAt(1), R.id.more_app_name));
    }

    @Test
    public void otherOfferHidesCouponAndSharesAppDesc() throws Exception {
        // Position 2 is the second offer, since position 1 is the ad. It has no coupon, so the
        // coupon view is gone and its own share button sends the app description.
        var v = details(offers(), 2);
        assertEquals(View.GONE, v.findViewById(R.id.coupon_code_view).getVisibility());
        click(v, R.id.share_btn_offer);
        assertEquals("ShopNest - Up to 40% off on mobile accessories", shared());
    }

    RecyclerView offers() throws Exception {
        m = AppTestSupport.startMain();
        nav().setSelectedItemId(R.id.offers);
        OfflineTest.idle();
        return AppTestSupport.shownFragment(m).getView().findViewById(R.id.airtel_recyclerView);
    }

    BottomNavigationView nav() {
        return m.findViewById(R.id.navigation);
    }

    View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The shown fragment's view after the tap is the details screen.
     */
    View details(RecyclerView rv, int i) {
        click(row(rv, i), R.id.btn_coupon);
        OfflineTest.idle();
        return AppTestSupport.shownFragment(m).getView();
    }

    /**
     * Get-offer asks first; only the yes button in the latest dialog starts the intent returned
     * here.
     */
    Intent getOffer(View v) {
        click(v, R.id.get_offer_btn);
        click(dialog(), R.id.btn_yes);
        return next();
    }

    /**
     * Share starts a chooser, so the text is read from the intent it wraps.
     */
    String shared() {
        return next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    Intent next() {
        return shadowOf(m).getNextStartedActivity();
    }

    View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void click(View v, int id) {
        v.findViewById(id).performClick();
    }
}
