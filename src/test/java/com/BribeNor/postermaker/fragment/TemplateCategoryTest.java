/*
 * Robolectric tests drive TemplateCategoryActivity against the ContentServerRule server and check
 * the category list, the view-all grid, search, paid gating, template download and the no-data
 * fallback. Each test starts from open(), which builds the activity and then polls until either
 * the list adapter is set or the no-data text shows, because responses come back on OkHttp threads
 * and only land once the main looper runs. The row and cell helpers scroll a RecyclerView and idle
 * the looper so the view holder exists before it is read. next pops the intents the activity
 * started, one per call, in order.
 */
package com.BribeNor.postermaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.iaplibrary.activity.PurchasePremiumActivity;
import com.BribeNor.postermaker.R;
import com.BribeNor.postermaker.TestViews;
import com.BribeNor.postermaker.activity.PosterMakerActivity;
import com.BribeNor.removebg.ui.removebgtool.FilterOptionActivity;
import com.BribeNor.removebg.ui.removebgtool.RemoveBgOptionActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.imageutil.ServerUrls;
import contentserver.ContentServer;
import contentserver.ContentServerRule;

@RunWith(RobolectricTestRunner.class)
public class TemplateCategoryTest {

    /**
     * One server for the whole class: as a static ClassRule it starts before the first test and
     * stops after the last, and ContentServer.count reads the requests it has received.
     */
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    /** The home's "designer posters" tile sends no extras. */
    static TemplateCategoryActivity open() throws InterruptedException {
        // setup() runs create, start and resume, so the category fetch has begun by the time get()
        // returns.
        TemplateCategoryActivity activity = Robolectric.buildActivity(TemplateCategoryActivity.class).setup().get();
        // Either outcome ends the wait, so the unreachable-server test can use the same helper;
        // await fails the test if neither happens.
        await(() -> rows(activity).getAdapter() != null || activity.findViewById(R.id.txt_NoData).isShown());
        return activity;
    }

    static void idle() {
        // Advances the paused main looper's clock by 100 ms, which runs posted tasks, including
        // delayed ones due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until the condition holds, for OkHttp's threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 50 ms real sleep plus one idle, about 5 s of wall time. The
        // final assert fails here rather than letting a test go on with a null adapter.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView rows(TemplateCategoryActivity activity) {
        // The lookup is scoped to the content_main container so that it finds the category list
        // inside it.
        return activity.findViewById(R.id.content_main).findViewById(R.id.recyclerView);
    }

    static View row(TemplateCategoryActivity activity, int position) {
        rows(activity).scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so without the scroll and idle above this line would throw.
        return rows(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static View cell(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(TemplateCategoryActivity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls give the first and
        // then the second started activity, and it returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoriesLoadWithToolsFirstAndToolsOpenTheirScreens() throws Exception {
        TemplateCategoryActivity activity = open();
        // Four rows: Tools first, then the server's categories (Nature at 1 and Business at 2, as
        // later tests rely on).
        assertEquals(4, rows(activity).getAdapter().getItemCount());
        View tools = row(activity, 0);
        assertEquals("Tools", ((TextView) tools.findViewById(R.id.tv_templateCategory)).getText().toString());
        assertEquals(View.GONE, tools.findViewById(R.id.tv_viewAllTemplates).getVisibility());
        assertEquals("Nature", ((TextView) row(activity, 1).findViewById(R.id.tv_templateCategory)).getText().toString());

        RecyclerView toolList = row(activity, 0).findViewById(R.id.rv_templates);
        // Tool 0 opens the background remover and tool 1 opens the filter screen; each next()
        // consumes one intent, so each assertion sees its own click.
        cell(toolList, 0).performClick();
        assertEquals(RemoveBgOptionActivity.class.getName(), next(activity).getComponent().getClassName());
        cell(toolList, 1).performClick();
        assertEquals(FilterOptionActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void viewAllOpensTheCategoryGridAndBackReturns() throws Exception {
        TemplateCategoryActivity activity = open();
        // View all on the Business row swaps to the grid inside the same activity instead of
        // starting a new one.
        row(activity, 2).findViewById(R.id.tv_viewAllTemplates).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_main_List).getVisibility());
        assertEquals("Business", ((TextView) activity.findViewById(R.id.txt_header)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.content_main_List).findViewById(R.id.mRecycleView);
        // Twelve Business templates. Cells 9 and 10 sit on either side of the boundary: index 9
        // has no pro badge and index 10 shows it.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, cell(grid, 9).findViewById(R.id.img_proversion).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 10).findViewById(R.id.img_proversion).getVisibility());

        // Back is handled in two stages: the first press returns from the grid to the category
        // list and keeps the activity alive, and only the second press finishes it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_main_List).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersCategoriesAndOpensTheChosenOne() throws Exception {
        TemplateCategoryActivity activity = open();
        activity.findViewById(R.id.img_search).performClick();
        idle();
        assertTrue(activity.searchDialog.isShowing());
        RecyclerView list = activity.searchDialog.findViewById(R.id.recyclerView_category);
        // Before any query the dialog lists all four categories, Tools included.
        assertEquals(4, list.getAdapter().getItemCount());
        ((SearchView) activity.searchDialog.findViewById(R.id.searchView)).setQuery("TOO", false);
        // The uppercase query TOO leaves exactly one entry, so matching ignores case.
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Picking Tools closes the dialog and leaves the category list showing, because Tools has
        // no template grid.
        cell(list, 0).findViewById(R.id.rippleView).performClick();
        assertFalse(activity.searchDialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.content_main_List).getVisibility());

        // list still points at the view found on the first opening, so these asserts rely on the
        // same dialog being shown again.
        activity.findViewById(R.id.img_search).performClick();
        ((SearchView) activity.searchDialog.findViewById(R.id.searchView)).setQuery("sal", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        cell(list, 0).findViewById(R.id.rippleView).performClick();
        idle();
        // Picking Sale opens its grid, just as View all does, with the category name as the
        // header.
        assertEquals("Sale", ((TextView) activity.findViewById(R.id.txt_header)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_main_List).getVisibility());
    }

    @Test
    public void templateBeyondTheFreeOnesWhileUnpaidOpensThePurchaseScreen() throws Exception {
        TemplateCategoryActivity activity = open();
        RecyclerView strip = row(activity, 2).findViewById(R.id.rv_templates);
        // Index 10 lies past the free templates and no purchase has been made, so the click starts
        // the purchase screen for a result instead of downloading.
        cell(strip, 10).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("NoDialog", purchase.getStringExtra("fromActivity"));
        // A null progressDialog shows that no download was started.
        assertNull(activity.progressDialog);
    }

    @Test
    public void openingATemplateDownloadsItsFilesAndOpensTheEditor() throws Exception {
        TemplateCategoryActivity activity = open();
        RecyclerView strip = row(activity, 1).findViewById(R.id.rv_templates);
        cell(strip, 0).performClick();
        // The dialog is shown as soon as the click happens and stays up until the files arrive.
        assertTrue(activity.progressDialog.isShowing());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = next(activity);
        assertEquals(PosterMakerActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the numeric template id 1 and the SERVER source type.
        assertEquals(1, editor.getIntExtra("TemplateId", -1));
        assertEquals("SERVER", editor.getStringExtra("Template_Type"));
        assertFalse(activity.progressDialog.isShowing());

        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Files may still be landing after the editor starts, so the test waits for them under the
        // app's external Pictures directory.
        await(() -> new File(pictures, "Backgrounds/nature_1.jpg").isFile()
                && new File(pictures, "Stickers/love_s1.png").isFile());
        // Confirms the sticker was fetched from the server's sticker path.
        assertTrue(ContentServer.count("GET /Poster/Stickers/Encript_Sticker/love_s1.png") > 0);
    }

    @Test
    public void aTemplateTheServerDoesNotHaveClosesTheDialog() throws Exception {
        TemplateCategoryActivity activity = open();
        // The server has no template 99, so the download fails; the dialog must close and no
        // editor may start.
        activity.openTemplate("99", "Birthday", "x.png");
        assertTrue(activity.progressDialog.isShowing());
        await(() -> !activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheNoDataText() throws Exception {
        String url = ServerUrls.thumbnailsUrl;
        // Port 1 on loopback refuses the connection, so the thumbnail fetch fails at once. The
        // field is static, so it is restored in finally for the tests that run after this one.
        ServerUrls.thumbnailsUrl = "http://127.0.0.1:1/Poster/getthumbnails_postermaker_2.php";
        try {
            TemplateCategoryActivity activity = open();
            assertTrue(activity.findViewById(R.id.txt_NoData).isShown());
            // Once the fetch has failed, the loading layout is hidden and only the no-data message
            // remains.
            assertFalse(activity.findViewById(R.id.lay_progressBar).isShown());
            assertTrue(TestViews.findText(activity.getWindow().getDecorView(), activity.getString(R.string.template_no_data)));
        } finally {
            ServerUrls.thumbnailsUrl = url;
        }
    }
}
