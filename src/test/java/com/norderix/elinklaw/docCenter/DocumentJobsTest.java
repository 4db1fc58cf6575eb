package com.norderix.elinklaw.docCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.LoginActivity;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ShareDocumentToDocCenterService;
import com.norderix.elinklaw.testing.AppFlow;
import com.norderix.elinklaw.testing.Lists;
import com.norderix.elinklaw.testing.StubServerRule;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.ui.docapplication.ActivityDocumentApplication;
import com.norderix.elinklaw.ui.document.ReportExaminingDocuments;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: document centre, documents shared in, document applications, document review. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void docCentre_browsesFirmTreeIntoAFolder() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.awaitText(docs, "Office rules.pdf");
        Lists.tap(docs, "Templates");
        Lists.awaitText(docs, "Engagement letter.docx");
    }

    @Test
    public void sharedFile_landsInPersonalDocuments() throws Exception {
        MainActivity home = AppFlow.loginToHome();
        // a file in the device's shared storage, as a file manager shares it
        File shared = new File(Environment.getExternalStorageDirectory(), "Download/hearing-notes.txt");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), "notes for the hearing".getBytes(StandardCharsets.UTF_8));
        // another app shares the file into the app: the launcher activity gets ACTION_SEND
        Intent send = new Intent(Intent.ACTION_SEND).setClass(AppFlow.app(), LoginActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        ActivityController<LoginActivity> sheet = Robolectric.buildActivity(LoginActivity.class, send);
        // the share sheet starts the screen in the sending app's task, not as a task root
        shadowOf(sheet.get()).setIsTaskRoot(false);
        sheet.create();
        Intent service = shadowOf(AppFlow.app()).getNextStartedService();
        assertNotNull("no upload service started", service);
        assertEquals(ShareDocumentToDocCenterService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(ShareDocumentToDocCenterService.class, service).create().startCommand(0, 1);

        AppFlow.clickHomeItem(home, "104");
        ActivityDocCenterList docs = AppFlow.awaitStart(ActivityDocCenterList.class);
        Lists.tap(docs, "My personal documents");
        AppFlow.idleUntil("the shared file listed", () -> {
            if (Lists.containing(docs.getWindow().getDecorView(), "hearing-notes.txt") != null) return true;
            docs.listFragment.reloadDocs();
            return false;
        });
    }

    @Test
    public void documentApplication_withoutCaseIsRefused() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "501");
        ReportExaminingDocuments review = AppFlow.awaitStart(ReportExaminingDocuments.class);
        review.findViewById(R.id.add).performClick();
        ActivityDocumentApplication apply = AppFlow.awaitStart(ActivityDocumentApplication.class);
        apply.findViewById(R.id.btn_send).performClick();
        AppFlow.idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(apply.getString(R.string.schedule_law_case_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentReview_listsPapersAndOpensOne() {
        MainActivity home = AppFlow.loginToHome();
        AppFlow.clickHomeItem(home, "501");
        ReportExaminingDocuments review = AppFlow.awaitStart(ReportExaminingDocuments.class);
        Lists.awaitText(review, "Power of attorney");
        Lists.tap(review, "Power of attorney");
        Activity detail = AppFlow.awaitStart(com.norderix.elinklaw.ui.docapplication.ActivityDocumentDetail.class);
        Lists.awaitText(detail, "Power of attorney");
    }
}
