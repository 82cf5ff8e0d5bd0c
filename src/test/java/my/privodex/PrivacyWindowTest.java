/*
 * Builds one PrivacyWindow before each test with a fixed text and link ranges, opens it on a plain
 * activity, and records every listener call in order in calls. The tests read the dialog back
 * through getAlert, which after each Create refers to the newest dialog.
 */
package my.privodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.szkj.cjts.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyWindowTest {

    private final StringBuilder calls = new StringBuilder();
    private Activity activity;
    private PrivacyWindow window;

    @Before
    public void create() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // In this text "Agreement" spans 9 to 18 and "Privacy policy" spans 27 to 41, the end
        // being the text length.
        window = new PrivacyWindow().setTitle("Notice").setPrivacy("Read the Agreement and the Privacy policy")
                .setCancel("No").setConfirm("Yes").setAgreementPos(9, 18).setPrivacyPos(27, 41)
                .setPrivacyEvent(new PrivacyWindow.EventListener() {
                    public void cancleClick() { calls.append("cancel "); }
                    public void ConfirmClick() { calls.append("confirm "); }
                    public void privacyClick() { calls.append("privacy "); }
                    public void agreementClick() { calls.append("agreement "); }
                });
        window.Create(activity);
    }

    private TextView text(int id) {
        return window.getAlert().findViewById(id);
    }

    @Test
    public void showsTextsAtFullWidthAndFourFifthsHeight() {
        AlertDialog alert = window.getAlert();
        assertTrue(alert.isShowing());
        assertEquals("Notice", text(R.id.titile).getText().toString());
        assertEquals("Read the Agreement and the Privacy policy", text(R.id.privacy).getText().toString());
        assertEquals("No", text(R.id.cancelBtn).getText().toString());
        assertEquals("Yes", text(R.id.confirmBtn).getText().toString());

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = alert.getWindow().getAttributes();
        assertEquals(display.getWidth(), p.width);
        // Integer division: a 1001-pixel-high display gives 800, not 800.8.
        assertEquals(display.getHeight() * 4 / 5, p.height);
    }

    @Test
    public void buttonsDismissAndCallTheirListener() {
        text(R.id.confirmBtn).performClick();
        assertFalse(window.getAlert().isShowing());
        // A second Create gives a showing dialog again, so the cancel button can be clicked.
        window.Create(activity);
        text(R.id.cancelBtn).performClick();
        assertFalse(window.getAlert().isShowing());
        // The order in the string shows that confirm fired before cancel, each once.
        assertEquals("confirm cancel ", calls.toString());
    }

    @Test
    public void linkRangesCallTheirListener() {
        Spanned privacy = (Spanned) text(R.id.privacy).getText();
        // 12 falls inside "Agreement" and 30 inside "Privacy policy"; each must hit exactly one
        // clickable span.
        for (int position : new int[] {12, 30}) {
            ClickableSpan[] spans = privacy.getSpans(position, position, ClickableSpan.class);
            assertEquals(1, spans.length);
            // onClick is called directly on the span rather than through a touch on the view.
            spans[0].onClick(text(R.id.privacy));
        }
        assertEquals("agreement privacy ", calls.toString());
    }

    @Test
    public void secondCreateDismissesTheFirst() {
        AlertDialog first = window.getAlert();
        window.Create(activity);
        // The older dialog is dismissed, not left behind the new one.
        assertFalse(first.isShowing());
        assertTrue(window.getAlert().isShowing());
    }
}
