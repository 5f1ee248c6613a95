/*
 * Exercises the collect submit operation and the approve-pass validator end to end, through the
 * stub operation service and the shared in-memory store. collectOf builds a collect row for an id,
 * derives each linked row's id from it by a fixed offset, and stores the activity-info row and the
 * config-history row on the way. submit runs a fresh SubmitOp over one row. The tests then read
 * results back by id from the store, or from the activity-instance object the test created. Each
 * test uses its own ids, so rows never collide in the static store.
 */
package kd.hr.hom.opplugin.collect.approve;

import static kd.hr.hom.example.OnboardingExample.USER_ID;
import static kd.hr.hom.example.OnboardingExample.activityIns;
import static kd.hr.hom.example.OnboardingExample.bill;
import static kd.hr.hom.example.OnboardingExample.candidate;
import static kd.hr.hom.example.OnboardingExample.collect;
import static kd.hr.hom.example.OnboardingExample.row;
import static kd.hr.hom.example.OnboardingExample.store;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.common.enums.ActivityNumberEnum;
import kd.hr.hom.common.enums.CollectApproveStatusEnum;
import kd.hr.hom.common.enums.CollectManageStatusEnum;
import kd.hr.hom.common.enums.OnbrdStatusEnum;
import kd.hr.hom.opplugin.validate.approve.ApprovePassValidator;

class SubmitOpTest {

    /**
     * Shared activity row carrying the info-collection number; every activity-info row that
     * collectOf stores points at it as its activity.
     */
    private static final DynamicObject INFO_COLLECTION = row("hom_activity", "number", ActivityNumberEnum.INFOCOLLECTION.getNumber());
    /**
     * Every HRBaseServiceHelper built for the same entity name reads the one static map in the
     * stub, so this helper sees the collect rows that a submit saves.
     */
    private static final HRBaseServiceHelper COLLECT_HELPER = new HRBaseServiceHelper("hom_collect");
    /**
     * The only message expected when the onboarding has ended, both from the validator alone and
     * from a full submit.
     */
    private static final String ENDED = "该待入职人员入职流程已结束，请核对入职状态。";

    /**
     * Builds a collect row with the given id and its linked rows at fixed offsets: for id 3601 the
     * bill is 4601, the candidate 5601 with "C3601" and phone "13500003601", the activity-info row
     * 6601 and the config history 7601. infoCollectionIns may be null when only the validator is
     * run.
     */
    private static DynamicObject collectOf(String entityName, long id, boolean isNeedApprove, DynamicObject infoCollectionIns) {
        DynamicObject bill = bill(id + 1000, candidate(id + 2000, "C" + id, "1350000" + id), row("bos_org"), "13999999999");
        // Stores the activity-info row that ties the bill to the info-collection activity and to
        // the given activity instance, before the collect row is built.
        store(row("hom_activeinfobody", "id", id + 3000, "onbrdid", bill, "activity", INFO_COLLECTION, "activityins", infoCollectionIns));
        // isNeedApprove goes onto a stored config-history row that the collect row references, so
        // each test chooses the approval path through this flag.
        return collect(entityName, id, bill, store(row("hom_collectconfighis", "id", id + 4000, "isneedapprove", isNeedApprove)));
    }

    /**
     * Passing a plug-in makes the stub service run the plug-in's added validators first, and then
     * its transaction and after-transaction events for the passing rows only.
     */
    private static OperationResult submit(DynamicObject dataEntity) {
        return OperationServiceHelper.executeOperate(new SubmitOp(), new DynamicObject[]{dataEntity});
    }

    @Test
    void forcedPassSubmit() {
        // Activity instance 3301 is the one this submit is expected to finish: its taskstatus must
        // read "2" afterwards.
        DynamicObject instance = activityIns(3301L, row("bos_user", "id", USER_ID));
        DynamicObject collect = collectOf("hom_collect", 3601L, true, instance);
        assertTrue(submit(collect).isSuccess());
        // Reads the row back from the shared store; the stub ignores the empty select string.
        DynamicObject saved = COLLECT_HELPER.queryOne("", 3601L);
        assertEquals(CollectManageStatusEnum.FINISH.getStatus(), saved.getString("collectstatus"));
        assertEquals("1", saved.getString("submitpro"));
        // The bill id is the collect id plus 1000. The assertions expect the bill to carry the
        // candidate's phone and an email built from "C3601".
        DynamicObject bill = new HRBaseServiceHelper("hom_onbrdinfo").queryOne("", 4601L);
        assertEquals("13500003601", bill.getString("phone"));
        assertEquals("C3601@example.com", bill.getString("peremail"));
        // "2" is the finished status that the stub cross-app consent sets on a processing
        // instance, which has "1".
        assertEquals("2", instance.getString("taskstatus"));
    }

    @Test
    void approveRejectSubmit() {
        DynamicObject instance = activityIns(3302L, row("bos_user", "id", USER_ID));
        // With approval off and the approve-reject entity, the submit is expected to leave the row
        // approving with submitpro "2", rather than finishing it.
        assertTrue(submit(collectOf("hom_collectapprovereject", 3602L, false, instance)).isSuccess());
        // The row is read from the hom_collect store, although it was built under the
        // approve-reject entity name.
        DynamicObject saved = COLLECT_HELPER.queryOne("", 3602L);
        assertEquals(CollectApproveStatusEnum.APPROVING.getStatus(), saved.getString("approvestatus"));
        assertEquals("2", saved.getString("submitpro"));
        // On this path the instance stays at "1", processing.
        assertEquals("1", instance.getString("taskstatus"));
    }

    @Test
    void approvePassCheck() {
        // A null plug-in runs only the given validator and fires no transaction event, so the null
        // activity instance is never touched.
        assertTrue(OperationServiceHelper.executeOperate(null, new DynamicObject[]{collectOf("hom_collect", 3603L, true, null)},
            new ApprovePassValidator()).isSuccess());
    }

    @Test
    void endedOnboardingIsRefused() {
        DynamicObject onboarded = collectOf("hom_collect", 3604L, true, null);
        // An onboarding already marked as onboarded must be refused by the validator on its own.
        onboarded.getDynamicObject("onboard").set("enrollstatus", OnbrdStatusEnum.HAS_ONBRD.toString());
        assertEquals(Collections.singletonList(ENDED), OperationServiceHelper.executeOperate(null, new DynamicObject[]{onboarded},
            new ApprovePassValidator()).getAllErrorOrValidateInfo());
        // A broken-up onboarding goes through the full submit. The row fails validation, so the
        // stub skips the plug-in's transaction events, and the message appears exactly once.
        DynamicObject brokenUp = collectOf("hom_collect", 3605L, true, null);
        brokenUp.getDynamicObject("onboard").set("enrollstatus", OnbrdStatusEnum.BREAK_UP.toString());
        assertEquals(Collections.singletonList(ENDED), submit(brokenUp).getAllErrorOrValidateInfo());
        // No row was saved under id 3605, because the failed row never reached the transaction
        // events.
        assertNull(COLLECT_HELPER.queryOne("", 3605L));
    }
}
