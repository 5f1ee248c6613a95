/*
 * Runs the activity-handling SubmitOp on rows built with the example's builders and checks three
 * outcomes: a successful batch, per-row validator refusals, and a batch that fails as a whole.
 * Sign-in happens once for the class. Each test uses its own ids, because rows are saved through
 * shared helpers and read back by id.
 */
package kd.hr.hom.opplugin.collect.activehandle;

import static kd.hr.hom.example.OnboardingExample.USER_ID;
import static kd.hr.hom.example.OnboardingExample.activityIns;
import static kd.hr.hom.example.OnboardingExample.bill;
import static kd.hr.hom.example.OnboardingExample.candidate;
import static kd.hr.hom.example.OnboardingExample.row;
import static kd.hr.hom.example.OnboardingExample.signIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.message.MessageServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class SubmitOpTest {

    /**
     * Handler named by every valid instance; it carries the signed-in id, which is what lets the
     * validator accept it.
     */
    private static final DynamicObject USER = row("bos_user", "id", USER_ID);
    private static final DynamicObject SIGN = row("hom_activity", "id", 171L, "number", "sign", "name", "签署协议");
    private static final HRBaseServiceHelper ACTIVE_INFO_HELPER = new HRBaseServiceHelper("hom_activeinfobody");

    @BeforeAll
    static void signInUser() {
        signIn();
    }

    /**
     * Saves a candidate and a bill on each call, with ids derived from billId; e.g. 1111 gives
     * candidate 1211, number C1111, and phone 13700001111 on both. It then returns an unsaved
     * activity row for that bill.
     */
    private static DynamicObject activeInfo(long id, long billId, DynamicObject activityIns) {
        DynamicObject bill = bill(billId, candidate(billId + 100, "C" + billId, "1370000" + billId), row("bos_org"), "1370000" + billId);
        return row("hom_activeinfobody", "id", id, "onbrdid", bill, "activity", SIGN, "activityins", activityIns);
    }

    @Test
    void submitConsentsSavesAndNotifies() throws Exception {
        DynamicObject instance1 = activityIns(1311L, USER);
        DynamicObject instance2 = activityIns(1312L, USER);
        OperationResult result = OperationServiceHelper.executeOperate(new SubmitOp(), new DynamicObject[]{
            activeInfo(1511L, 1111L, instance1), activeInfo(1512L, 1112L, instance2)});
        assertTrue(result.isSuccess(), result::toString);
        // Status "2" replaces PROCESSING "1" on the very instances that were passed in.
        assertEquals("2", instance1.getString("taskstatus"));
        assertEquals("2", instance2.getString("taskstatus"));
        // A finish date on the stored rows shows that the submit saved both of them.
        assertNotNull(ACTIVE_INFO_HELPER.queryOne("", 1511L).get("finishdate"));
        assertNotNull(ACTIVE_INFO_HELPER.queryOne("", 1512L).get("finishdate"));
        // Notifications are checked only after awaiting background tasks; each one carries the
        // bill's phone and the activity number "sign".
        ThreadPools.awaitTasks();
        assertTrue(MessageServiceHelper.getSentMessages().contains("phone 13700001111: 您的入职活动sign已提交。"));
        assertTrue(MessageServiceHelper.getSentMessages().contains("phone 13700001112: 您的入职活动sign已提交。"));
    }

    @Test
    void validatorRefusals() {
        DynamicObject finished = activityIns(1322L, USER);
        // The status is changed after activityIns saved the instance; the refusal below shows that
        // the validator sees this in-memory value.
        finished.set("taskstatus", "2");
        OperationResult result = OperationServiceHelper.executeOperate(new SubmitOp(), new DynamicObject[]{
            activeInfo(1521L, 1121L, null), activeInfo(1522L, 1122L, finished),
            activeInfo(1523L, 1123L, activityIns(1323L, row("bos_user", "id", 2002L)))});
        assertFalse(result.isSuccess());
        // All three rows are refused, one message each, in row order. With several rows, each
        // message is prefixed by candidate number and activity name, e.g. "C1121的签署协议："; a single
        // row, as in the next assertion, gets the bare message.
        assertEquals(Arrays.asList("C1121的签署协议：活动实例不存在。", "C1122的签署协议：仅可以提交处理中的活动。停留当前页面，然后主动刷新页面。",
            "C1123的签署协议：数据处理人已经发生变更，请刷新页面处理。"), result.getAllErrorOrValidateInfo());
        assertEquals(Collections.singletonList("活动实例不存在。"),
            OperationServiceHelper.executeOperate(new SubmitOp(), new DynamicObject[]{activeInfo(1524L, 1124L, null)}).getAllErrorOrValidateInfo());
    }

    @Test
    void failedConsentSavesNoRow() {
        // The instance the activity app doesn't hold borrows the handlers of a stored one, so the validator passes it.
        DynamicObjectCollection handlers = activityIns(1331L, USER).getDynamicObjectCollection("handlers");
        DynamicObject[] rows = {activeInfo(1531L, 1131L, activityIns(1332L, USER)), activeInfo(1532L, 1132L, row("hrcs_activityins",
            "id", 1399L, "taskstatus", "1", "handlers", handlers))};
        // One bad instance fails the whole batch with a single message, and neither row is saved,
        // including the one with the valid instance 1332.
        OperationResult result = OperationServiceHelper.executeOperate(new SubmitOp(), rows);
        assertFalse(result.isSuccess());
        assertEquals(Collections.singletonList("提交失败"), result.getAllErrorOrValidateInfo());
        assertNull(ACTIVE_INFO_HELPER.queryOne("", 1531L));
        assertNull(ACTIVE_INFO_HELPER.queryOne("", 1532L));
    }
}
