/*
 * Robolectric tests open QRCodeOptionActivity with a Type extra, choose a code kind, fill its
 * fields and press generate. They then decode the shown image with ZXing to check what was
 * encoded, and they also cover input refusals, the purchase gate and saving a sticker. click idles
 * the main looper after each press so the posted UI work finishes before the asserts run.
 * ResultParser turns the decoded text back into contact and Wi-Fi fields, which checks that the
 * typed values survive encoding. The @After hook clears the paid flag so that a test which buys
 * does not affect the next one.
 */
package com.BribeNor.postermaker.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestBilling;
import com.BribeNor.postermaker.TestViews;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QRCodeOptionTest {

    @After
    public void unpaid() throws Exception {
        TestBilling.setPaid(RuntimeEnvironment.getApplication(), false);
    }

    /** Starts the screen with the Intent its caller sends: Type "save" from home, another from the editor. */
    public static Activity open(Class<? extends Activity> screen, String type) {
        // Type save is what the home screen sends and add is what the editor sends; the action
        // button label differs between them (save versus txt_add).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Type", type);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs whatever setup() posted so the option menu is ready before the first click.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This needs a BitmapDrawable in the view. If none was generated, the cast or getBitmap fails,
     * and if no code is found, MultiFormatReader throws, which fails the test.
     */
    public static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the whole bitmap into an ARGB array with a stride of one row width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Waits for the save task's background work and its result on the main thread. */
    public static void awaitFinish(Activity activity) throws InterruptedException {
        // Polls for up to about 5 s. It asserts nothing itself: assertStickerResult fails
        // afterwards if no result was set.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void assertStickerResult(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The result intent carries the saved file's path plus fixed tags: a Local STICKER, an
        // empty svgPath and field3 set to editImage.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(new File(result.getStringExtra("stickerName")).isFile());
        assertEquals("Local", result.getStringExtra("stickerType"));
        assertEquals("STICKER", result.getStringExtra("type"));
        assertEquals("", result.getStringExtra("svgPath"));
        assertEquals("editImage", result.getStringExtra("field3"));
    }

    @Test
    public void websiteCodeDecodesToTheTypedText() throws Exception {
        Activity activity = open(QRCodeOptionActivity.class, "save");
        assertTrue(activity.findViewById(R.id.lay_mainQROption).isShown());
        click(activity, R.id.btn_Website);
        // The surrounding spaces are dropped before encoding, because the decoded text has none.
        type(activity, R.id.mEditTextWebsite, " https://example.org/poster ");
        click(activity, R.id.btn_generate);
        assertTrue(activity.findViewById(R.id.lay_Output).isShown());
        assertEquals("https://example.org/poster", decode(activity.findViewById(R.id.img_QRCode)));
        click(activity, R.id.btn_bgBlack);
        Bitmap black = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_QRCode)).getDrawable()).getBitmap();
        // 0xFF000000 is opaque black in ARGB, so the corner pixel shows the black background was
        // applied.
        assertEquals(0xFF000000, black.getPixel(0, 0));
    }

    @Test
    public void contactAndWifiCodesCarryTheirFields() throws Exception {
        Activity activity = open(QRCodeOptionActivity.class, "add");
        click(activity, R.id.btn_Contact);
        type(activity, R.id.mEditTextFirstNameContact, "Ann");
        type(activity, R.id.mEditTextLastNameContact, "Lee");
        type(activity, R.id.mEditTextPhoneContact, "+44 20 7946 0000");
        type(activity, R.id.mEditTextEmailContact, "ann@example.org");
        // ';' in the address and ':' and ';' in the Wi-Fi fields separate fields in these code
        // formats. Parsing them back to the exact typed values shows they were escaped.
        type(activity, R.id.mEditTextAddressContact, "1 High St; Leeds");
        click(activity, R.id.btn_generate);
        AddressBookParsedResult card = (AddressBookParsedResult) ResultParser.parseResult(
                new com.google.zxing.Result(decode(activity.findViewById(R.id.img_QRCode)), null, null, null));
        assertEquals("Ann Lee", card.getNames()[0]);
        assertEquals("+44 20 7946 0000", card.getPhoneNumbers()[0]);
        assertEquals("ann@example.org", card.getEmails()[0]);
        assertEquals("1 High St; Leeds", card.getAddresses()[0]);

        // Cancel leaves the contact form so that another code kind can be chosen in the same
        // activity.
        click(activity, R.id.btn_cancel1);
        click(activity, R.id.btn_Wifi);
        type(activity, R.id.mEditTextWifiName, "Home:Net");
        type(activity, R.id.mEditTextWifiPassword, "pa;ss");
        click(activity, R.id.btn_generate);
        WifiParsedResult wifi = (WifiParsedResult) ResultParser.parseResult(
                new com.google.zxing.Result(decode(activity.findViewById(R.id.img_QRCode)), null, null, null));
        assertEquals("Home:Net", wifi.getSsid());
        assertEquals("pa;ss", wifi.getPassword());
        // No security type was chosen, yet the Wi-Fi code declares WPA.
        assertEquals("WPA", wifi.getNetworkEncryption());
    }

    @Test
    public void emptyRequiredFieldIsRefusedWithAMessage() {
        Activity activity = open(QRCodeOptionActivity.class, "add");
        click(activity, R.id.btn_Wifi);
        type(activity, R.id.mEditTextWifiName, "Home");
        // A password of spaces only is refused like an empty one, so the input is trimmed before
        // the check.
        type(activity, R.id.mEditTextWifiPassword, "   ");
        click(activity, R.id.btn_generate);
        assertEquals(activity.getString(R.string.txt_field_empty), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) activity.findViewById(R.id.img_QRCode)).getDrawable());
    }

    @Test
    public void aCoordinateThatIsNoNumberIsRefusedWithAMessage() {
        Activity activity = open(QRCodeOptionActivity.class, "add");
        click(activity, R.id.btn_Location);
        // A lone minus sign is not a number; it gets the same empty-field message and no image.
        type(activity, R.id.mEditTextLocationLat, "-");
        type(activity, R.id.mEditTextLocationLong, "0.25");
        click(activity, R.id.btn_generate);
        assertEquals(activity.getString(R.string.txt_field_empty), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) activity.findViewById(R.id.img_QRCode)).getDrawable());
    }

    @Test
    public void saveWhileUnpaidOpensThePurchaseScreenAndSavesNothing() {
        Activity activity = open(QRCodeOptionActivity.class, "save");
        click(activity, R.id.btn_CallPhone);
        type(activity, R.id.mEditTextPhone, "+123456");
        click(activity, R.id.btn_generate);
        // While unpaid, the Type save screen shows the save label before the purchase gate is
        // reached.
        assertTrue(TestViews.findText(activity.getWindow().getDecorView(), activity.getString(R.string.save)));
        click(activity, R.id.btn_add);
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("NoDialog", purchase.intent.getStringExtra("fromActivity"));
        // Even a RESULT_OK from the purchase screen does not save while the paid flag stays false:
        // the activity stays open and no Stickers directory is created.
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(new File(activity.getFilesDir(), "Stickers").exists());
    }

    @Test
    public void addFromTheEditorReturnsTheSavedSticker() throws Exception {
        Activity activity = open(QRCodeOptionActivity.class, "add");
        // Paid is set before generating so that pressing add saves instead of opening the purchase
        // screen.
        TestBilling.setPaid(activity, true);
        click(activity, R.id.btn_Location);
        type(activity, R.id.mEditTextLocationLat, "51.5");
        type(activity, R.id.mEditTextLocationLong, "-0.25");
        click(activity, R.id.btn_generate);
        // A location encodes as a geo URI with latitude first, then longitude.
        assertEquals("geo:51.5,-0.25", decode(activity.findViewById(R.id.img_QRCode)));
        assertTrue(TestViews.findText(activity.getWindow().getDecorView(), activity.getString(R.string.txt_add)));
        click(activity, R.id.btn_add);
        // The save runs in the background, and the activity finishes once the result is set.
        awaitFinish(activity);
        assertStickerResult(activity);
    }
}
