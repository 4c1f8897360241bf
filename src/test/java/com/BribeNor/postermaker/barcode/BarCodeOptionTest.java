/*
 * Tests BarCodeOptionActivity through helpers from QRCodeOptionTest: text is entered, generated as
 * a Code 128 image that must decode back to the input, and added as a sticker only once the app is
 * paid. Blank input, or text outside ASCII, leaves the input panel showing with no image. The
 * @After step resets billing to unpaid so a paid state cannot carry into the next test.
 */
package com.BribeNor.postermaker.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.qrcode.QRCodeOptionTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarCodeOptionTest {

    @After
    public void unpaid() throws Exception {
        TestBilling.setPaid(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void code128DecodesBackAndAddReturnsTheSticker() throws Exception {
        // The type spinner starts on its first entry, the code this test generates.
        Activity activity = QRCodeOptionTest.open(BarCodeOptionActivity.class, "add");
        assertEquals(0, ((Spinner) activity.findViewById(R.id.type_spinner)).getSelectedItemPosition());
        ((EditText) activity.findViewById(R.id.mEditTextInput)).setText("Poster-42 sale");
        QRCodeOptionTest.click(activity, R.id.btn_generate);
        assertTrue(activity.findViewById(R.id.lay_Output).isShown());
        // The helper decodes the image view's bitmap, which must give back the exact input,
        // including the space and hyphen.
        assertEquals("Poster-42 sale", QRCodeOptionTest.decode(activity.findViewById(R.id.img_barCode)));

        // While unpaid, add starts the purchase screen for a result instead of returning.
        QRCodeOptionTest.click(activity, R.id.btn_add);
        assertEquals(PurchasePremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        TestBilling.setPaid(activity, true);
        // Once paid, the same tap finishes the activity with the sticker as its result.
        QRCodeOptionTest.click(activity, R.id.btn_add);
        QRCodeOptionTest.awaitFinish(activity);
        QRCodeOptionTest.assertStickerResult(activity);
    }

    @Test
    public void emptyInputKeepsTheInputPanel() {
        Activity activity = QRCodeOptionTest.open(BarCodeOptionActivity.class, "save");
        ((EditText) activity.findViewById(R.id.mEditTextInput)).setText("  ");
        // Whitespace-only input counts as empty: no image is set and the main panel stays.
        QRCodeOptionTest.click(activity, R.id.btn_generate);
        assertTrue(activity.findViewById(R.id.lay_Main).isShown());
        assertNull(((ImageView) activity.findViewById(R.id.img_barCode)).getDrawable());
    }

    @Test
    public void textTheCodeCannotHoldKeepsTheInputPanel() {
        Activity activity = QRCodeOptionTest.open(BarCodeOptionActivity.class, "save");
        // Code 128 holds ASCII only.
        ((EditText) activity.findViewById(R.id.mEditTextInput)).setText("Caf\u00e9");
        // é is outside ASCII, so generation fails and the output panel stays hidden.
        QRCodeOptionTest.click(activity, R.id.btn_generate);
        assertTrue(activity.findViewById(R.id.lay_Main).isShown());
        assertFalse(activity.findViewById(R.id.lay_Output).isShown());
    }
}
