/*
 * Runs OneClickNoticeOp and OneClickNoticeValidator on collect rows built with the example's
 * builders. It covers successful notices, and refusals by enrollment, approve and collect status.
 * It also covers an unreachable bill that fails the batch and a row skipped for its template
 * result. Each test uses its own ids, because rows are saved and read back by id.
 */
package kd.hr.hom.opplugin.collect.approve;

import static kd.hr.hom.example.OnboardingExample.bill;
import static kd.hr.hom.example.OnboardingExample.candidate;
import static kd.hr.hom.example.OnboardingExample.collect;
import static kd.hr.hom.example.OnboardingExample.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.message.MessageServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.common.enums.CollectApproveStatusEnum;
import kd.hr.hom.common.enums.CollectManageStatusEnum;
import kd.hr.hom.common.enums.OnbrdStatusEnum;
import kd.hr.hom.opplugin.validate.collectmanage.OneClickNoticeValidator;

class OneClickNoticeOpTest {

    private static final HRBaseServiceHelper COLLECT_HELPER = new HRBaseServiceHelper("hom_collect");

    private static DynamicObject collectOf(long id, String phone, String enrollStatus) {
        DynamicObject bill = bill(id + 1000, candidate(id + 2000, "C" + id, phone), row("bos_org", "number", "ORG02"), phone);
        bill.set("enrollstatus", enrollStatus);
        return collect("hom_collect", id, bill, null);
    }

    private static OperationResult notice(DynamicObject... rows) {
        return OperationServiceHelper.executeOperate(new OneClickNoticeOp(), rows);
    }

    @Test
    void noticeSendsTextAndEmailAndMarksSendText() {
        OperationResult result = notice(collectOf(2601L, "13600002601", "WAIT_ONBRD"), collectOf(2602L, "13600002602", "WAIT_ONBRD"));
        assertTrue(result.isSuccess(), result::toString);
        for (long id : new long[]{2601L, 2602L}) {
            // Each row must reach both channels: the phone "1360000" + 2601 = "13600002601" and
            // the derived email "bill3601@...".
            assertTrue(MessageServiceHelper.getSentMessages().stream().anyMatch(sent -> sent.startsWith("phone 1360000" + id + ":")));
            assertTrue(MessageServiceHelper.getSentMessages().stream().anyMatch(sent -> sent.startsWith("email bill" + (id + 1000) + "@")));
            // A saved sendtext of "1" marks the row as noticed; the collect row is stored only by
            // the operation.
            assertEquals("1", COLLECT_HELPER.queryOne("", id).getString("sendtext"));
        }
    }

    @Test
    void collectManageNoticeCheck() {
        assertTrue(OperationServiceHelper.executeOperate(null, new DynamicObject[]{collectOf(2611L, "13600002611", "WAIT_ONBRD")},
            new OneClickNoticeValidator()).isSuccess());
    }

    @Test
    void approveValidatorRefusals() {
        DynamicObject onboarded = collectOf(2621L, "13600002621", OnbrdStatusEnum.HAS_ONBRD.toString());
        onboarded.set("approvestatus", CollectApproveStatusEnum.APPROVING.getStatus());
        DynamicObject approving = collectOf(2622L, "13600002622", "WAIT_ONBRD");
        approving.set("approvestatus", CollectApproveStatusEnum.APPROVING.getStatus());
        // Each row yields at most one message: 2621 fails both the enrollment and the approve
        // check, but only the enrollment refusal is reported.
        assertEquals(Arrays.asList("C2621：不能对入职状态为“已入职”“入职终止”的数据进行操作，请检查。", "C2622：仅可以提醒驳回待提交的信息审核协作。"),
            notice(onboarded, approving).getAllErrorOrValidateInfo());
        assertEquals(Collections.singletonList("仅可以提醒驳回待提交的信息审核协作。"), notice(approving).getAllErrorOrValidateInfo());
    }

    @Test
    void collectManageValidatorRefusals() {
        DynamicObject brokenUp = collectOf(2631L, "13600002631", OnbrdStatusEnum.BREAK_UP.toString());
        brokenUp.set("collectstatus", CollectManageStatusEnum.FINISH.getStatus());
        DynamicObject finished = collectOf(2632L, "13600002632", "WAIT_ONBRD");
        finished.set("collectstatus", CollectManageStatusEnum.FINISH.getStatus());
        // The validator follows the same pattern: BREAK_UP outranks FINISH on 2631, and FINISH
        // alone gives the collect-status refusal on 2632.
        assertEquals(Arrays.asList("C2631：不能对入职状态为“已入职”“入职终止”的数据进行操作，请检查。", "C2632：仅可以提醒待提交的信息采集协作。"),
            OperationServiceHelper.executeOperate(null, new DynamicObject[]{brokenUp, finished}, new OneClickNoticeValidator())
                .getAllErrorOrValidateInfo());
        assertEquals(Collections.singletonList("不能对入职状态为“已入职”“入职终止”的数据进行操作，请检查。"),
            OperationServiceHelper.executeOperate(null, new DynamicObject[]{brokenUp}, new OneClickNoticeValidator()).getAllErrorOrValidateInfo());
    }

    @Test
    void unreachableBillFailsWholeNotice() {
        // The phone is empty on both bill and candidate, and the bill's email is blank, so this
        // bill has no usable receiver.
        DynamicObject unreachable = collectOf(2641L, "", "WAIT_ONBRD");
        unreachable.getDynamicObject("onboard").set("peremail", " ");
        OperationResult result = notice(collectOf(2642L, "13600002642", "WAIT_ONBRD"), unreachable);
        // One unreachable bill fails the whole notice with a single message, and neither row is
        // saved, not even the reachable 2642.
        assertFalse(result.isSuccess());
        assertEquals(Collections.singletonList("提醒失败"), result.getAllErrorOrValidateInfo());
        assertNull(COLLECT_HELPER.queryOne("", 2641L));
        assertNull(COLLECT_HELPER.queryOne("", 2642L));
    }

    @Test
    void rowWithoutTemplateResultIsSkipped() {
        DynamicObject noTemplate = collectOf(2651L, "13600002651", "WAIT_ONBRD");
        // A template result other than "1" makes the op skip the row: no message and no save,
        // while the other row succeeds. On its own, the skipped row makes the op report failure.
        noTemplate.set("templateresult", "0");
        assertTrue(notice(collectOf(2652L, "13600002652", "WAIT_ONBRD"), noTemplate).isSuccess());
        assertFalse(MessageServiceHelper.getSentMessages().stream().anyMatch(sent -> sent.contains("13600002651")));
        assertNull(COLLECT_HELPER.queryOne("", 2651L));
        assertEquals("1", COLLECT_HELPER.queryOne("", 2652L).getString("sendtext"));
        assertEquals(Collections.singletonList("提醒失败"), notice(noTemplate).getAllErrorOrValidateInfo());
    }
}
