/*
 * Robolectric tests that drive the document template detail screen from start to finish. They open
 * it from the Documents tab, enlarge its picture and download the template file through the
 * shadowed DownloadManager while its progress dialog shows. They also share it through the bottom
 * sheet and ask a lawyer to write it for a price. The helpers detail() and loaded() give a test a
 * launched screen and wait for its picture, and progress() writes download state into the shadow
 * and then notifies the observers so the screen reads it again. Tests that stop the backend check
 * the failure toasts, and the last test opens PictureActivity with a server url and then with a
 * local file.
 */
package com.norvevik.lawyeru;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.documentdetail.BottomShareFragment;
import com.norvevik.lawyeru.ui.documentdetail.DocumentDetailActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerActivity;
import com.norvevik.lawyeru.ui.pic.PictureActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.Platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A document template's detail: its image, enlarging it, download, share, and a lawyer writing it. */
public class DocumentJobsTest extends AppTestCase {

    /**
     * The MIME type the ACTION_VIEW intent must carry when the finished .docx download is opened.
     */
    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    private final App app = App.getInstance();

    /** The detail screen as the Documents tab opens it for "房屋租赁合同" (template 2). */
    private DocumentDetailActivity detail() {
        // The two extras are the keys the detail screen reads; the code 2 is checked again on the
        // MatchLawyerActivity intent in the lawyer test.
        return launch(DocumentDetailActivity.class, new Intent(app, DocumentDetailActivity.class)
                .putExtra("the_detail_title", "房屋租赁合同").putExtra("document_item_code", 2));
    }

    /** Runs the main looper until the view's spinner is gone: the picture loaded on its own threads. */
    private static void loaded(View spinner) throws Exception {
        // Each round moves the main looper 100 ms forward so callbacks posted by the image load
        // can run; the condition holds once the spinner stops being shown.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return !spinner.isShown();
        });
    }

    @Test
    public void detailShowsEnlargesDownloadsAndShares() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("select_tab", 1)).setup();
        RecyclerView templates = home.get().findViewById(R.id.recycler_view);
        // The adapter must have items before position 0's view holder is taken, or
        // findViewHolderForAdapterPosition would give null.
        waitFor(() -> templates.getAdapter().getItemCount() > 0);
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pausing and stopping Home matches it going to the background while the detail screen
        // starts.
        home.pause().stop();
        DocumentDetailActivity detail = follow(DocumentDetailActivity.class);
        loaded(detail.findViewById(R.id.document_detail_pb));
        // Position 0 is "借款合同", so the title and both buttons must come from the clicked template,
        // not from the helper's template 2.
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("借款合同", "下载", "找律师帮写")));

        detail.findViewById(R.id.document_detail_iv).performClick();
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        // Position 0 was clicked, so the enlarged picture is template 1's image.
        assertTrue(picture.getStringExtra("pic_url").endsWith("/files/template-1.png"));

        detail.findViewById(R.id.download_fab).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Shadow request ids are searched upward from 0 for the first enqueued request; the loop
        // has no bound, so it ends only once the download button has enqueued one.
        long id = 0;
        while (downloads.getRequest(id) == null) {
            id++;
        }
        assertTrue(shadowOf(downloads.getRequest(id)).getUri().toString().endsWith("/files/template-1.docx"));
        // Zero bytes of zero total means the size is unknown, and the progress dialog must still
        // be showing.
        progress(downloads, id, 0, 0); // size not known yet
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Bytes equal to the total means the download is complete, which dismisses the dialog.
        progress(downloads, id, 30000000, 30000000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The status is set before the broadcast because the completion handler opens the file
        // only for a successful request.
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(DOCX, open.getType());

        ((SimpleToolbar) detail.findViewById(R.id.toolbar)).shareView.performClick();
        idle();
        // Index 1 assumes the share sheet is the second fragment added to the activity's manager;
        // after a re-creation the tests use sheet() instead.
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().getFragments().get(1);
        sheet.getDialog().findViewById(R.id.pop_share_qq_iv).performClick();
        idle(); // ButterKnife's @OnClick turns clicks back on, for every screen, on the next loop
        assertEquals("QQ", Platform.getLastSharer().getName());
        // The shared link is the same docx address that the download used.
        assertTrue(Platform.getLastShared().getUrl().endsWith("/files/template-1.docx"));
    }

    /** The download's progress as DownloadManager reports it to the observers of content://downloads/. */
    private void progress(ShadowDownloadManager downloads, long id, long bytes, long total) {
        // Both values go on the shadow request that the screen's query will read back.
        shadowOf(downloads.getRequest(id)).setBytesSoFar(bytes);
        shadowOf(downloads.getRequest(id)).setTotalSize(total);
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/"), null);
    }

    /** Without its template (server out of reach): the failure is told, download and share have no address. */
    @Test
    public void detailWithoutItsTemplate() throws Exception {
        // The backend is stopped before launch, so the template request itself fails.
        stopBackend();
        DocumentDetailActivity detail = detail();
        String failed = app.getString(R.string.request_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The spinner must be hidden on failure as well as on success.
        assertFalse(detail.findViewById(R.id.document_detail_pb).isShown());
        detail.findViewById(R.id.download_fab).performClick();
        // With no template loaded there is no file address to download.
        assertEquals("暂时没有该下载地址", ShadowToast.getTextOfLatestToast());
        ((SimpleToolbar) detail.findViewById(R.id.toolbar)).shareView.performClick();
        idle();
        sheet(detail).getDialog().findViewById(R.id.pop_share_wechat_iv).performClick();
        idle(); // ButterKnife's @OnClick turns clicks back on on the next loop
        // Three toasts: the request failure, the missing download address and the one from the
        // WeChat tap.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /** The share sheet that the system brings back after a re-creation still shares. */
    @Test
    public void shareSheetSharesAfterARecreation() throws Exception {
        // No title extra is given here; only the template code is needed for sharing.
        ActivityController<DocumentDetailActivity> screen = Robolectric.buildActivity(DocumentDetailActivity.class,
                new Intent(app, DocumentDetailActivity.class).putExtra("document_item_code", 2)).setup();
        ((SimpleToolbar) screen.get().findViewById(R.id.toolbar)).shareView.performClick();
        idle();
        // recreate rebuilds the activity and its fragment manager restores the sheet, which is why
        // sheet() finds it by type and not by index.
        screen.recreate();
        loaded(screen.get().findViewById(R.id.document_detail_pb));
        sheet(screen.get()).getDialog().findViewById(R.id.pop_share_wechat_iv).performClick();
        idle();
        assertEquals("Wechat", Platform.getLastSharer().getName());
    }

    /**
     * Returns the first BottomShareFragment in the manager, or null when no sheet is open.
     */
    private static DialogFragment sheet(DocumentDetailActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomShareFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void lawyerWritesTheDocumentForAPriceOfAtLeast100() {
        DocumentDetailActivity detail = detail();
        detail.findViewById(R.id.find_lawyer_to_write_bt).performClick();
        idle();
        EditText price = detail.findViewById(R.id.enter_price);
        View submit = detail.findViewById(R.id.price_choose_submit);
        // An empty price field is refused with the minimum-price toast.
        submit.performClick();
        assertEquals("请输入不低于100元的价格", ShadowToast.getTextOfLatestToast());
        price.setText("99");
        submit.performClick();
        // 99 is also refused, so there is a second toast and no screen is started.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // 100 is the lowest accepted price.
        price.setText("100");
        submit.performClick();
        Intent match = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchLawyerActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(2, match.getIntExtra("document_item_code", 0));
        assertEquals(100, match.getIntExtra("document_price", 0));
        // The accepted price is also saved under document_price in the preferences.
        assertEquals(100, PreferenceUtils.getInt(app, "document_price"));
    }

    @Test
    public void pictureFromAUrlOrAFileShowsAndATapClosesIt() throws Exception {
        // Built from the base_url resource, so the address points at the test server; is_from_doc
        // marks the document path.
        PictureActivity picture = launch(PictureActivity.class, new Intent(app, PictureActivity.class)
                .putExtra("pic_url", app.getString(R.string.base_url) + "files/template-2.png").putExtra("is_from_doc", true));
        loaded(picture.findViewById(R.id.progressBar));
        picture.findViewById(R.id.pic_iv).performClick();
        // A tap on the picture finishes the screen.
        assertTrue(picture.isFinishing());

        // An 8×8 PNG written to the cache dir gives the second launch a real file path, not a url.
        java.io.File file = new java.io.File(app.getCacheDir(), "sent.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = launch(PictureActivity.class, new Intent(app, PictureActivity.class).putExtra("pic_url", file.getPath()));
        // The spinner going away shows that the local file loaded too.
        loaded(picture.findViewById(R.id.progressBar));
    }
}
