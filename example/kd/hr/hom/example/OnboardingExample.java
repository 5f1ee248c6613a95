/*
 * Builds a small onboarding data set, then drives each operation or validator once through
 * OperationServiceHelper and prints every OperationResult. At the end it prints the state the jobs
 * left on the shared bills and activity instances, and the messages that were sent. The jobs share
 * the saved bills, the config snapshot and the activity instances. The public static builders are
 * also imported by the tests, so changing their defaults changes test data as well. The sign-in
 * must come first, because the stored instances name USER_ID as their handler.
 */
package kd.hr.hom.example;

import java.math.BigDecimal;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.message.MessageServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hom.common.enums.ActivityNumberEnum;
import kd.hr.hom.common.enums.ActivityStatusEnum;
import kd.hr.hom.common.enums.CollectApproveStatusEnum;
import kd.hr.hom.common.enums.CollectManageStatusEnum;
import kd.hr.hom.opplugin.collect.activehandle.SubmitOp;
import kd.hr.hom.opplugin.collect.approve.OneClickNoticeOp;
import kd.hr.hom.opplugin.validate.approve.ApprovePassValidator;
import kd.hr.hom.opplugin.validate.collectmanage.OneClickNoticeValidator;
import kd.hr.hom.opplugin.web.config.OnbrdGuideConfigSaveValidator;
import kd.hr.hom.opplugin.web.config.WelcomeLetterSaveValidator;
import kd.hr.hom.opplugin.web.validate.OnbrdPlaceValidator;

/**
 * description: 扮演宿主平台：登录、存入数据，经操作服务各运行一次 8 个作业
 */
public class OnboardingExample {

    /**
     * Signed-in user id, and the handler given to the instances built in main; SubmitOpTest shows
     * that a handler other than the current user (2002) is refused, so the two must agree.
     */
    public static final long USER_ID = 1001L;

    public static void main(String[] args) throws Exception {
        signIn();
        DynamicObject user = row("bos_user", "id", USER_ID);
        DynamicObject org = row("bos_org", "id", 1L, "number", "ORG01");
        DynamicObject sign = row("hom_activity", "id", 71L, "number", "sign", "name", "签署协议");
        DynamicObject infoCollection = row("hom_activity", "id", 72L, "number", ActivityNumberEnum.INFOCOLLECTION.getNumber(), "name", "信息采集");
        // Bill 101's phone 13900000001 differs from its candidate's 13800000001, while bill 102
        // matches its candidate. HcfDataDomainServiceImpl copies a candidate's phone onto its
        // bill, so the final printout of bill 101's phone shows whether that copy ran.
        DynamicObject bill1 = bill(101L, candidate(201L, "C001", "13800000001"), org, "13900000001");
        DynamicObject bill2 = bill(102L, candidate(202L, "C002", "13800000002"), org, "13800000002");
        DynamicObject instance1 = activityIns(301L, user);
        DynamicObject instance2 = activityIns(302L, user);
        // Saved row linking bill 101 to the info-collection activity with instance 303.
        // ActivityDomainServiceImpl.batchConsentTask for bill 101 and INFOCOLLECTION finds
        // instance 303 through this row. Bill 102 has no such row, so the same lookup for it
        // returns a failed result.
        store(row("hom_activeinfobody", "id", 503L, "onbrdid", bill1, "activity", infoCollection, "activityins", activityIns(303L, user)));
        // Saved snapshot that requires approval, so CollectServiceImpl.getSubmitPro returns "1"
        // for rows that point at it.
        DynamicObject configHis = store(row("hom_collectconfighis", "id", 401L, "isneedapprove", true));

        // Both rows use processing instances handled by the current user. SubmitOpTest shows that
        // such a submit leaves task status "2", which the final printout reads from instance1 and
        // instance2.
        print("1 activity submit", OperationServiceHelper.executeOperate(new SubmitOp(), new DynamicObject[]{
            row("hom_activeinfobody", "id", 501L, "onbrdid", bill1, "activity", sign, "activityins", instance1),
            row("hom_activeinfobody", "id", 502L, "onbrdid", bill2, "activity", sign, "activityins", instance2)}));
        print("2 one-click notice", OperationServiceHelper.executeOperate(new OneClickNoticeOp(), new DynamicObject[]{
            collect("hom_collect", 601L, bill1, configHis), collect("hom_collect", 602L, bill2, configHis)}));
        // Job 3 sends one row under each entity name through the same approve SubmitOp:
        // hom_collect for bill 101 and hom_collectapprovereject for bill 102, both pointing at
        // snapshot 401.
        print("3 collect submit, forced pass", OperationServiceHelper.executeOperate(new kd.hr.hom.opplugin.collect.approve.SubmitOp(),
            new DynamicObject[]{collect("hom_collect", 603L, bill1, configHis)}));
        print("3 collect submit, approve reject", OperationServiceHelper.executeOperate(new kd.hr.hom.opplugin.collect.approve.SubmitOp(),
            new DynamicObject[]{collect("hom_collectapprovereject", 604L, bill2, configHis)}));
        print("4 approve pass check", OperationServiceHelper.executeOperate(null,
            new DynamicObject[]{collect("hom_collect", 605L, bill2, configHis)}, new ApprovePassValidator()));
        print("5 collect manage notice check", OperationServiceHelper.executeOperate(null,
            new DynamicObject[]{collect("hom_collect", 606L, bill2, configHis)}, new OneClickNoticeValidator()));
        print("6 guide config save check", OperationServiceHelper.executeOperate(null, new DynamicObject[]{row("hom_onbrdguideconfig",
            "id", 701L, "bakimageabstract", "5", "abstractpicture", "abstract.png", "bakimagerad", "1", "guidecontent_tag", "入职指引")},
            new OnbrdGuideConfigSaveValidator()));
        print("7 welcome letter save check", OperationServiceHelper.executeOperate(null, new DynamicObject[]{row("hom_welcomeletter",
            "id", 702L, "bakimagerad", "5", "custompicture", "welcome.png", "welcomecontent_tag", "欢迎加入")},
            new WelcomeLetterSaveValidator()));
        print("8 onboarding place save check", OperationServiceHelper.executeOperate(null, new DynamicObject[]{place(801L, 0L, 11L)},
            new OnbrdPlaceValidator()));

        // Waits for background tasks so their work is finished before the printout; SubmitOpTest
        // likewise checks sent notifications only after this wait.
        ThreadPools.awaitTasks();
        System.out.println("activity instances: " + instance1.getString("taskstatus") + ", " + instance2.getString("taskstatus"));
        System.out.println("bill 101 phone after collect submit: " + bill1.getString("phone"));
        System.out.println("message channel sent:");
        MessageServiceHelper.getSentMessages().forEach(message -> System.out.println("  " + message));
    }

    public static void signIn() {
        RequestContext.getOrCreate().setCurrUserId(USER_ID);
    }

    /**
     * Builds an unsaved row from alternating name/value arguments; e.g. row("bos_org", "id", 1L,
     * "number", "ORG01") sets id 1 and number ORG01. Keys must be Strings and the argument count
     * even, or the cast or properties[i + 1] throws.
     */
    public static DynamicObject row(String entityName, Object... properties) {
        DynamicObject dataEntity = new DynamicObject(entityName);
        for (int i = 0; i < properties.length; i += 2) {
            dataEntity.set((String) properties[i], properties[i + 1]);
        }
        return dataEntity;
    }

    /**
     * Saves under the entity name taken from the row's own type and returns the same instance, so
     * calls nest as store(row(...)).
     */
    public static DynamicObject store(DynamicObject dataEntity) {
        new HRBaseServiceHelper(dataEntity.getDataEntityType().getName()).save(new DynamicObject[]{dataEntity});
        return dataEntity;
    }

    public static DynamicObject candidate(long id, String number, String phone) {
        return store(row("hcf_candidate", "id", id, "number", number, "phone", phone, "peremail", number + "@example.com"));
    }

    public static DynamicObject bill(long id, DynamicObject candidate, DynamicObject org, String phone) {
        return store(row("hom_onbrdinfo", "id", id, "candidate", candidate, "org", org, "phone", phone,
            "peremail", "bill" + id + "@example.com", "enrollstatus", "WAIT_ONBRD"));
    }

    /**
     * Saves a PROCESSING ("1") instance whose handlers collection holds one entry, pointing at the
     * given user through fbasedataId.
     */
    public static DynamicObject activityIns(long id, DynamicObject handler) {
        DynamicObjectCollection handlers = new DynamicObjectCollection();
        handlers.add(row("hrcs_activityins_handlers", "fbasedataId", handler));
        return store(row("hrcs_activityins", "id", id, "taskstatus", ActivityStatusEnum.PROCESSING.getValue(), "handlers", handlers));
    }

    /**
     * Builds an unsaved collect row with template result "1", approve status REJECT and collect
     * status SUBMIT; OneClickNoticeOpTest shows these defaults pass both notice checks. The entity
     * name is a parameter, so the same shape serves hom_collect and hom_collectapprovereject.
     */
    public static DynamicObject collect(String entityName, long id, DynamicObject bill, DynamicObject configHis) {
        return row(entityName, "id", id, "onboard", bill, "templateresult", "1", "collectconfighis", configHis,
            "approvestatus", CollectApproveStatusEnum.REJECT.getStatus(), "collectstatus", CollectManageStatusEnum.SUBMIT.getStatus());
    }

    public static DynamicObject place(long id, long masterId, long cityId) {
        return row("hom_placeentry", "id", id, "masterid", masterId, "issetgpsinfo", true, "longitude", new BigDecimal("121.47"),
            "latitude", new BigDecimal("31.23"), "effectradius", new BigDecimal("500"), "isdefaultaddress", true,
            "city", row("bd_admindivision", "id", cityId));
    }

    private static void print(String job, Object result) {
        System.out.println("== job " + job + ": " + result);
    }
}
