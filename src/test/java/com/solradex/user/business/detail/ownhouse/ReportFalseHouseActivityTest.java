/*
 * Signs a guest in, opens a second-hand house's detail and drives the report screen twice. The
 * first pass checks when submit is enabled: off with nothing chosen, on once a reason is tapped,
 * and off again when the same reason is tapped a second time. It then sends a reason with a note.
 * The second pass opens the report again from the same detail and expects the server to refuse it
 * while the screen stays open.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;
import android.widget.EditText;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The report button of a second-hand house's detail: submitting takes a reason or a note, the
 * report is sent to stubs/server, which keeps it and refuses the same guest's second one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ReportFalseHouseActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void reportWithAReasonIsSentOnce() {
        AppDriver.startedBefore();
        AppDriver.signIn(1001, "13800000001");
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("宛平南路88弄"));
        driver.waitForText("中层/18层");

        Activity report = driver.start(driver.tapToOpen(detail.findViewById(R.id.id_report_view)));
        assertEquals(ReportFalseHouseActivity.class, report.getClass());
        assertFalse(report.findViewById(R.id.submit).isEnabled());
        driver.tapText("房源已售出");
        assertTrue(report.findViewById(R.id.submit).isEnabled());
        driver.tapText("房源已售出");
        assertFalse("no reason chosen, no note", report.findViewById(R.id.submit).isEnabled());

        driver.tapText("价格不真实");
        ((EditText) report.findViewById(R.id.edit_description_reason)).setText("挂牌价比成交价高很多");
        driver.tap(report.findViewById(R.id.submit));
        // Finishing is the sign that the send went through. Waiting on it first means the toast is
        // read only after the screen has closed.
        driver.waitUntil("the report sent", report::isFinishing);
        assertEquals("举报成功，我们会尽快核实", ShadowToast.getTextOfLatestToast());

        // The detail is still alive under the finished report, so its report view can be tapped
        // again.
        Activity again = driver.start(driver.tapToOpen(detail.findViewById(R.id.id_report_view)));
        driver.tapText("图片不真实");
        driver.tap(again.findViewById(R.id.submit));
        driver.waitUntil("the answer", () -> "您已举报过该房源".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
